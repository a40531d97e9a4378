/*
 * Stand-in for the location library's LocationBaseActivity (not served by any registry here): a small
 * working replacement on Android's own LocationManager, with only the members that WeatherActivity uses.
 * Fail codes are the ones WeatherActivity.onLocationFailed reads: 1 timeout, 2 permission refused,
 * 7 providers left off.
 */
package com.yayandroid.locationmanager.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;

public abstract class LocationBaseActivity extends AppCompatActivity {

    private static final String PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int PERMISSION_REQUEST = 23;
    private static final int SETTINGS_REQUEST = 24;
    private static final long TIMEOUT_MILLIS = 20000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private final Runnable timeout = () -> {
        stopUpdates();
        onLocationFailed(1);
    };
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopUpdates();
            LocationBaseActivity.this.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public abstract LocationConfiguration getLocationConfiguration();

    public abstract void onLocationChanged(Location location);

    public abstract void onLocationFailed(int failType);

    protected void getLocation() {
        LocationConfiguration configuration = getLocationConfiguration();
        if (ActivityCompat.checkSelfPermission(this, PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSION)) {
                new AlertDialog.Builder(this).setMessage(configuration.getRationalMessage())
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermission())
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> onLocationFailed(2))
                        .setCancelable(false).show();
            } else {
                requestPermission();
            }
            return;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Chooses GPS, else network, from Android's LocationManager only, while the library's
        // default configuration tries Google Play Services first.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            new AlertDialog.Builder(this).setMessage(configuration.getGpsMessage())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> startActivityForResult(
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), SETTINGS_REQUEST))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> onLocationFailed(7))
                    .setCancelable(false).show();
            return;
        }
        locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, PERMISSION_REQUEST);
    }

    private void stopUpdates() {
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                onLocationFailed(2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS_REQUEST) {
            getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        stopUpdates();
        super.onDestroy();
    }
}
