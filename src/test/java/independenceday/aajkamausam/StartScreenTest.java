/*
 * Checks the start screen: the manifest's launcher is MainActivity, its first app row shows the
 * app's name, Start opens the weather screen and finishes, a row opens its link or shows a toast
 * when nothing can open it, and back from the weather screen returns here.
 */
package independenceday.aajkamausam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import independenceday.aajkamausam.Activity.MainActivity;
import independenceday.aajkamausam.Activity.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not MainActivity, before any other check runs.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private View firstRow(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_apps);
        // A RecyclerView creates no child views until it is measured and laid out; 480 by 800 just
        // gives it room for rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // With no scrolling, child 0 is the first row of the list.
        return list.getChildAt(0);
    }

    @Test
    public void launcherShowsTheAppsRowAndStartOpensWeather() {
        MainActivity main = launch();
        assertEquals(main.getString(R.string.app_name), ((TextView) firstRow(main).findViewById(R.id.txtname)).getText().toString());
        main.findViewById(R.id.btn_start).performClick();
        // Start must both launch WeatherActivity and finish this screen.
        assertEquals(WeatherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappingARowOpensItsLinkElseToasts() {
        MainActivity main = launch();
        View row = firstRow(main);
        // The first tap starts a VIEW intent for this app's own store page.
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=independenceday.aajkamausam", opened.getDataString());

        // With this on, starting an activity nothing can handle throws, so the second tap takes
        // the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromWeatherBringsTheStartScreen() {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Back from the weather screen starts MainActivity and finishes the weather screen.
        weather.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(weather).getNextStartedActivity().getComponent().getClassName());
        assertTrue(weather.isFinishing());
    }
}
