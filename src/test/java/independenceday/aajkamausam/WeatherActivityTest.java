/*
 * Runs WeatherActivity against the test weather server on Robolectric, with the default time zone
 * set to UTC and location granted before each test. Most tests build the activity, push one GPS
 * position and wait for all three tabs, then check text, list rows, the title, units, the place
 * picker and page switches. Others replace the server with one made in the test, go offline and
 * reconnect, refuse permission or answer the GPS prompt. The expected numbers come from the New
 * Delhi entry: 305.65 K for the current temperature.
 */
package independenceday.aajkamausam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.sun.net.httpserver.HttpServer;

import independenceday.aajkamausam.Activity.LocationActivity;
import independenceday.aajkamausam.Activity.WeatherActivity;
import independenceday.aajkamausam.adapter.HourlyWeatherAdapter;
import independenceday.aajkamausam.extra.PreferenceHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    // New Delhi in stubs/weather/places.csv: 305.65 K (32.5 °C), "clear sky".
    private static final double LAT = 28.61, LON = 77.21;
    /**
     * Each test builds its own activity here; JUnit makes a new test instance per test.
     */
    private WeatherActivity activity;

    @Before
    public void setUp() throws IOException {
        // With UTC as default, dates built here from LocalDate.now(UTC) and SimpleDateFormat match
        // what the activity formats.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Points weather.api back at the shared server each time, undoing the one test that sets
        // its own URL.
        Phone.useWeatherServer();
        Phone.allowLocation();
    }

    /**
     * Order matters: the activity must be resumed and listening before the position is pushed, and
     * tabs are read only after waitForTabs.
     */
    private void startWithFix() throws InterruptedException {
        activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        Phone.deliverFix(LAT, LON);
        Phone.waitForTabs(activity);
    }

    private String title() {
        // tvTitle is static on WeatherActivity, so this reads whichever instance set it last.
        return WeatherActivity.tvTitle.getText().toString();
    }

    @Test
    public void locationFixFillsThreeTabsTitledFromStrings() throws InterruptedException {
        startWithFix();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.FirstFragment), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.SecondFragment), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.ThirdFragment), tabs.getTabAt(2).getText());
        // The position is stored as text, so 28.61 is compared as "28.61".
        assertEquals(String.valueOf(LAT), PreferenceHelper.getFromUserDefaults(activity, "latitude"));
        assertEquals(String.valueOf(LON), PreferenceHelper.getFromUserDefaults(activity, "longitude"));
    }

    @Test
    public void currentTabShowsWeatherAndTitleGetsPlace() throws InterruptedException {
        startWithFix();
        // 305.65 − 273.15 = 32.5, and the screen shows 32, so the half degree is dropped.
        assertEquals("32°C", Phone.text(activity, R.id.current_temperature));
        assertEquals("New Delhi", Phone.text(activity, R.id.location_name));
        // The reply's "clear sky" appears with a capital first letter.
        assertEquals("Clear sky", Phone.text(activity, R.id.tv_weather_type));
        // Today's date in UTC, in the day, short month, year form.
        assertEquals(new SimpleDateFormat("dd MMM, yyyy").format(new Date()), Phone.text(activity, R.id.tv_date));
        assertEquals("Weather - New Delhi", title());
    }

    @Test
    public void hourlyTabListsRowsOneHourApart() throws InterruptedException {
        startWithFix();
        String first = Phone.rowText(activity, R.id.hourly_list, 0, R.id.tv_time);
        // Turns the first row's 12-hour text back into a 24-hour hour: "03:00 PM" gives 3 + 12 =
        // 15, "12:00 PM" stays 12, and "00:00 AM" gives 0.
        int hour = Integer.parseInt(first.substring(0, 2)) + (first.endsWith("PM") && !first.startsWith("12") ? 12 : 0);
        for (int row = 0; row < 24; row++) {
            // Wraps past midnight, so starting at 22 the row hours run 22, 23, 0, 1.
            int h = (hour + row) % 24;
            // Hour 0 prints "00:00 AM", 12 prints "12:00 PM" and 13 prints "01:00 PM", the forms
            // hourlyTimesUseTwelveHourClock checks.
            assertEquals(String.format("%02d:00 %s", h > 12 ? h - 12 : h, h >= 12 ? "PM" : "AM"),
                    Phone.rowText(activity, R.id.hourly_list, row, R.id.tv_time));
            // Every one of 24 rows must exist and show Celsius, with a space before the unit.
            assertTrue(Phone.rowText(activity, R.id.hourly_list, row, R.id.tv_weather).endsWith(" °C"));
        }
    }

    @Test
    public void dailyTabListsNextDaysWithMinAndMax() throws InterruptedException {
        startWithFix();
        // Exactly six day rows are expected.
        assertEquals(6, Phone.rows(activity, R.id.daily_list));
        for (int row = 0; row < 6; row++) {
            // Row 0 is tomorrow, so today is not in the daily list; the day name uses the default
            // locale.
            assertEquals(LocalDate.now(ZoneOffset.UTC).plusDays(row + 1).format(DateTimeFormatter.ofPattern("EEEE")),
                    Phone.rowText(activity, R.id.daily_list, row, R.id.tv_day));
        }
        assertEquals("Clear sky", Phone.rowText(activity, R.id.daily_list, 0, R.id.tv_weather_type));
        // The first day's minimum and maximum in Celsius, with a space before the unit as in the
        // hourly list.
        assertEquals("27 °C", Phone.rowText(activity, R.id.daily_list, 0, R.id.tv_weather_min));
        assertEquals("37 °C", Phone.rowText(activity, R.id.daily_list, 0, R.id.tv_weather_max));
    }

    @Test
    public void unitDialogTurnsEveryTabToFahrenheitAndStaysOpenWithNoChoice() throws InterruptedException {
        startWithFix();
        // The unit menu item opens a dialog with one radio button per unit and a Save view.
        shadowOf(activity).clickMenuItem(R.id.action_unit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_f_type).performClick();
        dialog.findViewById(R.id.tv_save).performClick();
        // A Save with a choice made closes the dialog.
        assertFalse(dialog.isShowing());
        // The tabs reload after the change, so the test waits for °F on the current tab and rows
        // in both lists.
        Phone.waitFor(() -> Phone.text(activity, R.id.current_temperature).endsWith("°F")
                && Phone.rows(activity, R.id.hourly_list) > 0 && Phone.rows(activity, R.id.daily_list) > 0);
        // 32.5 °C is 32.5 × 9 / 5 + 32 = 90.5 °F, shown as 90.
        assertEquals("90°F", Phone.text(activity, R.id.current_temperature));
        assertTrue(Phone.rowText(activity, R.id.hourly_list, 0, R.id.tv_weather).endsWith(" °F"));
        // The daily tab switches as well, to 81 and 99 °F.
        assertEquals("81 °F", Phone.rowText(activity, R.id.daily_list, 0, R.id.tv_weather_min));
        assertEquals("99 °F", Phone.rowText(activity, R.id.daily_list, 0, R.id.tv_weather_max));

        shadowOf(activity).clickMenuItem(R.id.action_unit);
        dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radioGroup)).clearCheck();
        dialog.findViewById(R.id.tv_save).performClick();
        // Save with no choice leaves the dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void switchingTabsSetsTitle() throws InterruptedException {
        startWithFix();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 1's title is today's date followed by the place.
        pager.setCurrentItem(1);
        assertEquals(new SimpleDateFormat("dd MMM, yyyy").format(new Date()) + " - New Delhi", title());
        pager.setCurrentItem(2);
        // Page 2 is titled "Next days", and going back to page 0 restores "Weather".
        assertEquals("Next days - New Delhi", title());
        pager.setCurrentItem(0);
        assertEquals("Weather - New Delhi", title());
    }

    @Test
    public void hourlyRowsKeepTheRealThreeHourTemperatures() throws Exception {
        // Builds nine entries three hours apart, dt 0, 10800, …, 86400 seconds, with temperatures
        // 300, 303, …, 324 K.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            list.append(i == 0 ? "" : ",").append("{\"dt\":").append(i * 10800).append(",\"main\":{\"temp\":")
                    .append(300 + 3 * i).append("},\"weather\":[{\"id\":800}],\"sys\":{}}");
        }
        // A reply with code "200" and those nine entries, read by the hourly tab.
        byte[] body = ("{\"cod\":\"200\",\"list\":[" + list + "]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer forecast = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only the three-hourly path gets the built body.
        forecast.createContext("/data/2.5/forecast", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // HttpServer picks the longest matching path, so daily requests come here and get 404 with
        // no body (-1 length).
        forecast.createContext("/data/2.5/forecast/daily", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        forecast.start();
        // Sends the app's requests to this server; the next test's setUp points them back.
        System.setProperty("weather.api", "http://127.0.0.1:" + forecast.getAddress().getPort());
        try {
            activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
            Phone.deliverFix(LAT, LON);
            // Only the hourly list is awaited, since the daily request fails.
            Phone.waitFor(() -> Phone.rows(activity, R.id.hourly_list) > 0);
            for (int row = 0; row < 6; row++) {
                // 300 K is 26.85 °C, shown as 26; each hourly row is one kelvin warmer, so rows 0
                // and 3 match the entries at 300 and 303 K as 26 and 29.
                assertEquals((26 + row) + " °C", Phone.rowText(activity, R.id.hourly_list, row, R.id.tv_weather));
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            forecast.stop(0);
        }
    }

    @Test
    public void hourlyTimesUseTwelveHourClock() {
        // Seconds are read in UTC from setUp: 0 is midnight and shows "00:00 AM", 12 × 3600 is
        // noon and shows "12:00 PM", 15 × 3600 = 54000 shows "03:00 PM".
        assertEquals("00:00 AM", HourlyWeatherAdapter.getDate(0, "dd/mm/yyyy HH"));
        assertEquals("12:00 PM", HourlyWeatherAdapter.getDate(12 * 3600, "dd/mm/yyyy HH"));
        assertEquals("03:00 PM", HourlyWeatherAdapter.getDate(15 * 3600, "dd/mm/yyyy HH"));
    }

    /** Robolectric's geocoder, given the places that a test knows. */
    @Implements(Geocoder.class)
    public static class KnownPlacesGeocoder {
        /**
         * Only "London" gives an address, at 51.5, -0.12; any other name gives an empty list,
         * which LocationActivity treats as not found; maxResults is ignored.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (name.equals("London")) {
                Address address = new Address(Locale.getDefault());
                address.setLocality("London");
                address.setLatitude(51.5);
                address.setLongitude(-0.12);
                found.add(address);
            }
            return found;
        }
    }

    @Test
    @Config(shadows = KnownPlacesGeocoder.class)
    public void pickedPlaceFillsTheTabs() throws InterruptedException {
        startWithFix();
        // The location menu item starts LocationActivity for a result, with request code 101.
        shadowOf(activity).clickMenuItem(R.id.action_location);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);

        // The picker is built from the same intent the weather screen started.
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, started.intent).setup().get();
        EditText city = picker.findViewById(R.id.et_city);
        // An empty search only sets an error on the field.
        picker.findViewById(R.id.btn_search).performClick();
        assertNotNull(city.getError());
        city.setText("Atlantis");
        picker.findViewById(R.id.btn_search).performClick();
        // An unknown place shows the toast and keeps the picker open.
        assertEquals("Couldn't find Atlantis", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        city.setText("London");
        picker.findViewById(R.id.btn_search).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // code and data are handed over here.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until the current tab shows London, then checks the title uses it too.
        Phone.waitFor(() -> Phone.text(activity, R.id.location_name).equals("London"));
        assertEquals("Weather - London", title());
    }

    @Test
    public void offlineStartToastsAndTheReturningConnectionFillsThePager() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        // No active network makes ConnectionDetector report offline when the activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(activity.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        // While offline no pages are set up.
        assertNull(pager.getAdapter());

        // A connected Wi-Fi network becomes the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast, delivered on the idle below, leads the activity to set up
        // its three pages.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void refusedPermissionToasts() {
        // Only fine location is refused; the activity then asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The test answers the permission request itself with a denial, and a toast is expected.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Couldn't get location, because user didn't give permission!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsPromptOkOpensLocationSettingsAndCancelCloses() {
        activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // The prompt is a static method that takes the activity to show the dialog on.
        WeatherActivity.displayPromptForEnablingGPS(activity);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The positive button opens the system location settings with request code 589.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(589, started.requestCode);

        WeatherActivity.displayPromptForEnablingGPS(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
