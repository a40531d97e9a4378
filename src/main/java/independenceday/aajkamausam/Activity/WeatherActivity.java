/*
 * Shows weather in three swipeable tabs whose fragments read coordinates and a unit flag from
 * static fields on FirstFragment. Coordinates arrive in one of two ways: from LocationBaseActivity
 * through getLocation and onLocationChanged, or from LocationActivity through onActivityResult.
 * Each path stores them in preferences and static fields and then sets a new pager adapter so the
 * tabs are rebuilt with the new values. The unit dialog works the same way. Two ad networks run
 * alongside: the AdMob interstitial is built and loaded in onCreate and shown on tab changes and
 * on back, and the Facebook one is reloaded on every resume and shown by a delayed runnable.
 */
package independenceday.aajkamausam.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.yayandroid.locationmanager.base.LocationBaseActivity;
import com.yayandroid.locationmanager.configuration.Configurations;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import independenceday.aajkamausam.R;
import independenceday.aajkamausam.adapter.interfaceclass;
import independenceday.aajkamausam.extra.ConnectionDetector;
import independenceday.aajkamausam.extra.PreferenceHelper;
import independenceday.aajkamausam.extra.UpdateReceiver;
import independenceday.aajkamausam.fragments.FirstFragment;
import independenceday.aajkamausam.fragments.SecondFragment;
import independenceday.aajkamausam.fragments.ThirdFragment;
import independenceday.aajkamausam.widgets.CustomTextView;
import independenceday.aajkamausam.widgets.DefaultIndicatorController;
import independenceday.aajkamausam.widgets.IndicatorController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class WeatherActivity extends LocationBaseActivity implements interfaceclass {
    /**
     * Static; assigned in Init from getSupportFragmentManager, so it holds the manager of the most
     * recently initialised instance.
     */
    public static FragmentManager fragmentManager;
    /**
     * Static title view inside the toolbar; tab selection rewrites its text, and onDestroy clears
     * it only if it still belongs to this instance's toolbar.
     */
    public static CustomTextView tvTitle;
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Static suffix appended to every tab title set in PageChangeListener.
     */
    public static String cityName = "";
    Toolbar mToolbar;
    Context mContext;
    ViewPager pager;
    TabLayout sliding_tabs;
    int count = 0;
    FrameLayout indicatorContainer;
    Boolean isInternetPresent = false;

    /**
     * Created in Init only when null, and moved to the selected page index on every page change.
     */
    protected IndicatorController mController;
    protected int slidesNumber;
    ConnectionDetector cd;
    UpdateReceiver updateReceiver;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    Handler handler = new Handler();
    /**
     * Cleared once the Facebook interstitial is dismissed, so later runs of the runnable in this
     * instance skip showing it.
     */
    boolean fbshow = true;
    /**
     * Posted from onResume with a 4000 ms delay and removed in onPause and on ad dismissal.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (fbshow) {
                showFBInterstitial();
            }
        }
    };

    /**
     * Offers to open the system location settings; the result comes back with request code 589,
     * which onActivityResult here does not handle beyond calling super.
     */
    @SuppressLint("WrongConstant")
    public static void displayPromptForEnablingGPS(
            final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Do you want open GPS setting?";
        builder.setMessage(message)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface d,
                                    @SuppressWarnings("unused") final int id) {
                                activity.startActivityForResult(new Intent(
                                        action), 589);
                                d.dismiss();
                            }
                        })
                .setNegativeButton("Cancel",
                        new CancelClickListener());
        builder.create().show();


    }

    /**
     * Cancels the prompt dialog without opening settings.
     */
    static class CancelClickListener implements DialogInterface.OnClickListener {
        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
            dialog.cancel();


        }
    }


    /**
     * Supplies the three tabs. A new instance is set on the pager after every location or unit
     * change, which makes the fragments get created again and read the current static values.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // getCount returns 3, so the pager only asks for positions 0 to 2 and the default
            // branch is not reached through it.
            switch (position) {

                case 0:
                    return FirstFragment.newInstance("FirstFragment, Instance 1");
                case 1:
                    return SecondFragment.newInstance("SecondFragment, Instance 1");
                case 2:
                    return ThirdFragment.newInstance("ThirdFragment, Instance 1");
                default:
                    return ThirdFragment.newInstance("ThirdFragment, Default");

            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {

                case 0:
                    return mContext.getString(R.string.FirstFragment);
                case 1:
                    return mContext.getString(R.string.SecondFragment);
                case 2:
                    return mContext.getString(R.string.ThirdFragment);
                default:
                    return null;

            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Hides the action bar's own title so only the custom tvTitle text shows, starting with the
     * app name.
     */
    private void setToolbarData() {
        mToolbar = findViewById(R.id.mtoolbar1);

        mToolbar.setBackgroundColor(getResources().getColor(R.color.color_trancspernt));
        tvTitle = mToolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        // mInterstitialAdMob must be assigned before loadAdmobAd, which dereferences it without a
        // null check.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before Init so the location failure toasts and the tab titles have a context.
        mContext = this;
        Init();
    }

    /**
     * Leaves the pager without an adapter; tabs appear only after success, onLocationChanged,
     * onActivityResult or a unit save sets one.
     */
    private void Init() {
        setToolbarData();
        // Every new screen starts with isCtype set to true, whatever was chosen before.
        FirstFragment.isCtype = true;

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        fragmentManager = getSupportFragmentManager();
        pager = findViewById(R.id.viewPager);
        sliding_tabs = findViewById(R.id.sliding_tabs);
        // Tabs are linked before any adapter exists; TabLayout fills them in once an adapter is
        // set.
        sliding_tabs.setupWithViewPager(pager);


        if (mController == null) {
            mController = new DefaultIndicatorController();
        }


        // Location is requested only when connected at start-up; otherwise only a toast is shown.
        if (isInternetPresent) {

            GetlatlongLogin();


        } else {

            Toast.makeText(getApplicationContext(), getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }

        pager.addOnPageChangeListener(new PageChangeListener());
        // A screen started offline gets its pages when the connection comes back.
        updateReceiver = new UpdateReceiver(this);
        registerReceiver(updateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of Init.
        unregisterReceiver(updateReceiver);
        // Let go of the title view unless a newer screen has already taken the field.
        if (tvTitle == mToolbar.findViewById(R.id.toolbar_title)) tvTitle = null;
        super.onDestroy();
    }


    @Override
    public void success(boolean isSuccess) {
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps neighbouring tabs alive, so swiping among the three does not recreate
        // them.
        pager.setOffscreenPageLimit(3);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_location) {
            // Request code 101 is the one onActivityResult checks for a picked location.
            startActivityForResult(new Intent(this, LocationActivity.class), 101);
        } else if (id == R.id.action_unit) {
            Log.e("newactvitiy", "newactivity" + new Random().nextInt(2));
            showUnitDialog();
        }
        // Both branches fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity, tries the AdMob interstitial (shown only if already loaded), then
        // closes this screen.
        startActivity(new Intent(this, MainActivity.class));
        showAdmobInterstitial();

        finish();
    }

    /**
     * Starts the LocationBaseActivity lookup; its outcome arrives in onLocationChanged or
     * onLocationFailed.
     */
    public void GetlatlongLogin() {

        getLocation();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from LocationActivity (code 101) is acted on; cancelled results
        // and other codes leave the tabs unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // The coordinates come back as string extras named Latitude and Longitude.
                String latitude = data.getStringExtra("Latitude");
                String longitude = data.getStringExtra("Longitude");


                // A picked location goes under the find* keys, separate from the
                // latitude/longitude keys written by onLocationChanged, and into the fields that
                // the tabs read.
                PreferenceHelper.saveToUserDefaults(getApplicationContext(), "findlatitude", latitude + "");
                PreferenceHelper.saveToUserDefaults(getApplicationContext(), "findlongitude", longitude + "");
                FirstFragment.findLATITUDE = latitude;
                FirstFragment.findLONGITUDE = longitude;
                pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                pager.setOffscreenPageLimit(3);

            }
        }
    }


    @SuppressLint("WrongConstant")
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Opens the unit chooser with the radio button matching the current isCtype value. Touching
     * outside does not close it, so the user has to use save or back.
     */
    private void showUnitDialog() {
        final Dialog unitDialog = new Dialog(this);
        unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unitDialog.setContentView(R.layout.dialog_converter);
        unitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final RadioGroup rdGroup = unitDialog.findViewById(R.id.radioGroup);
        final RadioButton rbC = unitDialog.findViewById(R.id.rb_c_type);
        final RadioButton rbF = unitDialog.findViewById(R.id.rb_f_type);
        CustomTextView tvSave = unitDialog.findViewById(R.id.tv_save);
        unitDialog.setCanceledOnTouchOutside(false);
        // Both branches keep isCtype as it was and only preselect the matching button.
        if (FirstFragment.isCtype) {
            FirstFragment.isCtype = true;
            rbC.setChecked(true);
        } else {
            FirstFragment.isCtype = false;
            rbF.setChecked(true);
        }

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checked id is only logged; the choice is read from the two buttons directly.
                int pos = rdGroup.getCheckedRadioButtonId();
                Log.e("newactvitiy", "newactivity" + new Random().nextInt(2));
                // Saving sets isCtype and sets a new adapter so every tab redraws in the chosen
                // unit. If neither button is checked, the dialog stays open.
                if (rbC.isChecked()) {
                    FirstFragment.isCtype = true;
                    pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                    pager.setOffscreenPageLimit(3);
                    unitDialog.dismiss();
                    Log.e("TAG", "onClick:  rbC");
                } else if (rbF.isChecked()) {
                    FirstFragment.isCtype = false;
                    pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                    pager.setOffscreenPageLimit(3);
                    unitDialog.dismiss();
                    Log.e("TAG", "onClick: rbF");
                } else {
                    // Nothing is selected
                    Log.e("TAG", "onClick: null");
                }


                Log.e("TAG", "onClick: " + pos);

            }
        });
        unitDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        PreferenceHelper.saveToUserDefaults(getApplicationContext(), "latitude", location.getLatitude() + "");
        PreferenceHelper.saveToUserDefaults(getApplicationContext(), "longitude", location.getLongitude() + "");
        FirstFragment.findLONGITUDE = String.valueOf(location.getLongitude());
        FirstFragment.findLATITUDE = String.valueOf(location.getLatitude());
        // Setting a new adapter makes the fragments get created again and read the coordinates
        // just stored.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        pager.setOffscreenPageLimit(3);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onLocationFailed(int locationFailType) {
        // Each failure code listed here maps to its own toast; any other code is ignored silently.
        switch (locationFailType) {
            case 1:
                Toast.makeText(mContext, "Couldn't get location, and timeout!", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                Toast.makeText(mContext, "Couldn't get location, because user didn't give permission!", Toast.LENGTH_SHORT).show();
                break;

            case 3:
                Toast.makeText(mContext, "Couldn't get location, because network is not accessible!", Toast.LENGTH_SHORT).show();
                break;

            case 4:
                Toast.makeText(mContext, "Couldn't get location, because Google Play Services not available!", Toast.LENGTH_SHORT).show();
                break;

            case 5:
                Toast.makeText(mContext, "Couldn't get location, because Google Play Services connection failed!", Toast.LENGTH_SHORT).show();
                break;

            case 6:
                Toast.makeText(mContext, "Couldn't display settingsApi dialog!", Toast.LENGTH_SHORT).show();
                break;

            case 7:
                Toast.makeText(mContext, "Couldn't get location, because user didn't activate providers via settingsApi!", Toast.LENGTH_SHORT).show();
                break;

            case 8:
                Toast.makeText(mContext, "Couldn't get location, because in the process view was detached!", Toast.LENGTH_SHORT).show();
                break;

            case 9:
                Toast.makeText(mContext, "Couldn't get location, because view wasn't sufficient enough to fulfill given configuration!", Toast.LENGTH_SHORT).show();
                break;

            case -1:
                Toast.makeText(mContext, "Ops! Something went wrong!", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }


    }

    @Override
    public LocationConfiguration getLocationConfiguration() {
        // The first text is the permission rationale and the second the prompt to turn on GPS,
        // both shown by the location library.
        return Configurations.defaultConfiguration("Live Weather needs location permission to get current location!", "Would you mind to turn GPS on?");
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Moves the indicator and tries the AdMob interstitial on tabs 0 to 2, then sets a title
         * per tab with cityName appended: the app name, today's date as day, short month and year,
         * or the tool_next5 text.
         */
        @Override
        public void onPageSelected(int position) {
            mController.selectPosition(position);
            if (position == 0) {
                showAdmobInterstitial();
                tvTitle.setText(getString(R.string.app_name)+cityName);
            } else if (position == 1) {
                showAdmobInterstitial();
                String date = new SimpleDateFormat("dd MMM, yyyy").format(Calendar.getInstance().getTime());
                tvTitle.setText(date+cityName);
            } else if (position == 2) {
                showAdmobInterstitial();
                tvTitle.setText(getString(R.string.tool_next5)+cityName);
            } else {
                tvTitle.setText(getString(R.string.app_name)+cityName);
            }


        }
    }


    /**
     * Creates a new Facebook ad object on each resume and starts loading it; showFBInterstitial
     * shows it only after loading finishes.
     */
    private void loadFBInterstitialAd() {

        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // Set listeners for the Interstitial Ad
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                fbshow = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("eroor", adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        interstitialAdFB.loadAd();
    }

    /**
     * Does nothing when the ad was never created or has not finished loading.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // The ad shows only if it finishes loading within the 4000 ms delay. showFBInterstitial
        // skips it otherwise, and the runnable is not re-posted. A pause cancels it.
        handler.postDelayed(runnable, 4000);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(runnable);
        super.onPause();
    }


    /**
     * Only creates the AdMob interstitial and attaches its listener; loading happens in
     * loadAdmobAd and showing in showAdmobInterstitial.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
        });
        return interstitial;

    }

    private void loadAdmobAd() {
        // Uses a default request; isLoaded turns true only after this load finishes.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Safe to call at any time from the tab and back handlers: it shows nothing unless an ad is
     * loaded, so early tab changes pass without an ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


}
