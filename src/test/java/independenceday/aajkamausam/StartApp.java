/*
 * Runs the app on Robolectric as a user would and prints a text report of the weather screen. It
 * launches whatever activity the manifest names as launcher, taps Start, builds the weather
 * activity from the intent that tap started, pushes one GPS position, waits for all three tabs,
 * then reads each tab's views and list rows into one report. Standard output is muted while the
 * app runs and restored only to print the report.
 */
package independenceday.aajkamausam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.OutputStream;
import java.io.PrintStream;

import independenceday.aajkamausam.Activity.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example: Robolectric is the phone. Run by mvn -q test -Dtest=StartApp [-Dlat=.. -Dlon=..];
 * it launches the launcher activity, taps Start, delivers one location fix and prints what each tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PrintStream console = System.out;
        // The original stream is kept in console so it can be restored before printing.
        System.setOut(new PrintStream(OutputStream.nullOutputStream())); // the app's own prints stay out of the report
        // Both steps must come before the activities are built, so the first request finds a
        // server and the location check passes.
        Phone.useWeatherServer();
        Phone.allowLocation();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest rather than named, so the example starts
        // wherever the app starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        launcher.findViewById(R.id.btn_start).performClick();
        // Robolectric only records started activities, so the weather activity is built here from
        // the intent that Start sent.
        Activity weather = Robolectric.buildActivity(WeatherActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get();
        // Without -Dlat and -Dlon the position defaults to 28.6139, 77.2090.
        Phone.deliverFix(Double.parseDouble(System.getProperty("lat", "28.6139")),
                Double.parseDouble(System.getProperty("lon", "77.2090")));
        // Reading before this would catch empty tabs, since replies arrive on other threads.
        Phone.waitForTabs(weather);

        // The title is read from WeatherActivity's static tvTitle, not from a view of this
        // activity.
        StringBuilder report = new StringBuilder(WeatherActivity.tvTitle.getText() + "\n");
        report.append("Now: " + Phone.text(weather, R.id.current_temperature) + ", " + Phone.text(weather, R.id.location_name)
                + ", " + Phone.text(weather, R.id.tv_weather_type) + ", " + Phone.text(weather, R.id.tv_date)).append("\nHourly:\n");
        // Each hourly row gives its time and its temperature text.
        for (int row = 0; row < Phone.rows(weather, R.id.hourly_list); row++) {
            report.append("  ").append(Phone.rowText(weather, R.id.hourly_list, row, R.id.tv_time)).append("  ")
                    .append(Phone.rowText(weather, R.id.hourly_list, row, R.id.tv_weather)).append("\n");
        }
        report.append("Daily:\n");
        // Each daily row gives day, conditions, and minimum over maximum.
        for (int row = 0; row < Phone.rows(weather, R.id.daily_list); row++) {
            report.append("  ").append(Phone.rowText(weather, R.id.daily_list, row, R.id.tv_day)).append("  ")
                    .append(Phone.rowText(weather, R.id.daily_list, row, R.id.tv_weather_type)).append("  ")
                    .append(Phone.rowText(weather, R.id.daily_list, row, R.id.tv_weather_min)).append(" / ")
                    .append(Phone.rowText(weather, R.id.daily_list, row, R.id.tv_weather_max)).append("\n");
        }
        // Restoring before printing is needed; writing earlier would go to the muted stream.
        System.setOut(console);
        console.print(report);
    }
}
