/*
 * A runnable walk-through of a game session rather than a check: it launches the app, grants the
 * storage permission through the same callback the system would use, wakes SuiroPlugin with the
 * activity as its context, and prints every fact the plugin reports.
 */
package jp.gartazo.suiroplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tordalix.RequestPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/** The start: Android launches the app, then this makes the Unity game's calls. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's log, including the messages for Unity, to standard output so the run
        // can be followed.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> main = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main.asSubclass(Activity.class), launch).setup().get();

        // The game asks for a permission; the system's dialog grants it.
        RequestPermission.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        // Answering with the recorded request's own code and permissions makes the reply match
        // what was asked, as a real dialog would.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        SuiroPlugin plugin = new SuiroPlugin();
        // The activity serves as the context, as in the game, rather than the bare application.
        plugin.Awake(activity);
        // Unlike the test's helper, this loop has no limit and waits for as long as Awake takes.
        while (!plugin.isAwakeFinish()) {
            Thread.sleep(10);
        }
        System.out.println("IDFA " + plugin.getIDFA() + ", limit tracking " + plugin.getLimitTrackingStatus()
                + ", device " + plugin.getDeviceName() + ", OS " + plugin.getOSName() + " " + plugin.getOSVersion()
                + ", carrier " + plugin.getCarrier() + ", language " + plugin.getLanguage()
                + ", country " + plugin.getCountry() + ", app version " + plugin.getAppVersion());
    }
}
