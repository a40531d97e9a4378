/*
 * Shared static helpers for the Robolectric tests and the start example. One weather server lives
 * for the whole JVM; each test points the weather.api property at it, grants location, pushes GPS
 * positions, then polls the main Looper until the screen shows what it expects. Reading helpers
 * return "" or 0 instead of failing when a view or adapter is absent.
 */
package independenceday.aajkamausam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import weatherstub.WeatherServer;

/**
 * The phone's part, for the tests and the start example: the stand-in weather server, the location
 * permission, the GPS provider and its fixes, waiting on the main Looper and reading the screen.
 */
public final class Phone {

    /**
     * Created on first use and never stopped, so every test in the same JVM shares one server.
     */
    private static WeatherServer server;

    private Phone() {
    }

    /** Starts the stand-in weather server once and points the app's weather.api setting at it. */
    public static void useWeatherServer() throws IOException {
        // The null check keeps a second call from opening another server on another port.
        if (server == null) {
            server = new WeatherServer();
        }
        // Set on every call, not only when the server starts, because a test may point weather.api
        // elsewhere; the next setUp points it back here.
        System.setProperty("weather.api", server.url());
    }

    public static void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse permission are granted, so the activity's permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The provider must be enabled, or simulated positions are not handed to listeners.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    public static void deliverFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The current time gives the position a present timestamp.
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        // Idling runs the listener callbacks posted on the main thread before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main Looper until the condition holds, ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A deadline of 10000 ms, checked after each attempt, so the condition is always tried at
        // least once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before checking so work that background threads posted to the main thread runs
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep lets network threads progress between polls.
            Thread.sleep(20);
        }
    }

    /** Waits until the three tabs show their replies. */
    public static void waitForTabs(Activity activity) throws InterruptedException {
        // All three must hold: current temperature text is not empty, and both the hourly and
        // daily lists have at least one row.
        waitFor(() -> !text(activity, R.id.current_temperature).isEmpty()
                && rows(activity, R.id.hourly_list) > 0 && rows(activity, R.id.daily_list) > 0);
    }

    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view gives "" rather than a NullPointerException, so conditions can be polled
        // before a tab exists.
        return view == null ? "" : view.getText().toString();
    }

    public static int rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // A missing list or adapter counts as zero rows.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The text of one view of a list's row, as the list's adapter binds it. */
    public static String rowText(Activity activity, int listId, int row, int textId) {
        ListView list = activity.findViewById(listId);
        // Passing null as convertView makes the adapter build a fresh row; unlike rows, this
        // throws if the list or adapter is absent.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(textId)).getText().toString();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
