/*
 * Checks that PreferenceHelper stores and reads back string, int, boolean and long values on the
 * Robolectric application, that a missing string reads as "", and that clearPreference removes
 * every key so a read falls back to the default.
 */
package independenceday.aajkamausam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import independenceday.aajkamausam.extra.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void storesEachKindOfValueUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // Each kind of value goes through its own setter and then its own getter below.
        PreferenceHelper.setValue(context, "name", "Delhi");
        PreferenceHelper.setIntValue(context, "count", 3);
        PreferenceHelper.setBooleanValue(context, "celsius", true);
        // 1L << 40 is 1099511627776, beyond int range, so only storage as a long keeps it intact.
        PreferenceHelper.setLongValue(context, "time", 1L << 40);
        assertEquals("Delhi", PreferenceHelper.getFromUserDefaults(context, "name"));
        assertEquals(3, PreferenceHelper.getIntValue(context, "count", 0));
        assertTrue(PreferenceHelper.getBooleanValue(context, "celsius", false));
        assertEquals(1L << 40, PreferenceHelper.getLongValue(context, "time", 0));
        // A key never written reads as the empty string, not null.
        assertEquals("", PreferenceHelper.getFromUserDefaults(context, "missing"));
        assertTrue(PreferenceHelper.contains(context, "count"));

        // Clearing removes all keys, not just one, so "name" is gone below.
        PreferenceHelper.clearPreference(context);
        assertFalse(PreferenceHelper.contains(context, "name"));
        // After clearing, getValue returns its third argument.
        assertEquals("fallback", PreferenceHelper.getValue(context, "name", "fallback"));
    }
}
