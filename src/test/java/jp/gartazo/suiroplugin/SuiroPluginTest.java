/*
 * Tests SuiroPlugin's device facts after Awake, with the advertising ID coming from the stub
 * client, which keeps it in SharedPreferences. Because that ID outlives a single plugin, a second
 * plugin must report the same value.
 */
package jp.gartazo.suiroplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuiroPluginTest {

    private static SuiroPlugin awake(SuiroPlugin plugin) throws InterruptedException {
        plugin.Awake(RuntimeEnvironment.getApplication());
        // Polls for at most 500 × 10 ms = 5 seconds, then returns even if Awake has not finished,
        // so the assertions then fail rather than hang.
        for (int i = 0; i < 500 && !plugin.isAwakeFinish(); i++) {
            Thread.sleep(10);
        }
        return plugin;
    }

    @Test
    public void awakeGivesAKeptAdvertisingId() throws Exception {
        SuiroPlugin plugin = awake(new SuiroPlugin());
        assertFalse(plugin.getIDFA().isEmpty());
        assertEquals("false", plugin.getLimitTrackingStatus());
        assertEquals(plugin.getIDFA(), awake(new SuiroPlugin()).getIDFA());
    }

    @Test
    public void factsFollowTheAppAndLocale() throws Exception {
        // Language "ja" and country "JP" below come from this default locale.
        Locale.setDefault(Locale.JAPAN);
        SuiroPlugin plugin = new SuiroPlugin();
        // The version is empty until Awake has read it from the app.
        assertEquals("", plugin.getAppVersion());
        assertEquals("1.0", awake(plugin).getAppVersion());
        assertEquals("android", plugin.getOSName());
        assertEquals("ja", plugin.getLanguage());
        assertEquals("JP", plugin.getCountry());
    }
}
