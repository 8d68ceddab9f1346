/*
 * Robolectric tests that start the app's launcher activity before each test, then drive
 * RequestPermission's static calls and the activity's permission-result callback. They check what
 * would reach the game by reading the log under the tag "Unity", where the UnityPlayer stub writes
 * each message as object.method(message). ShadowLog and UnityPlayer.currentActivity are static, so
 * each test relies on launchApp running first.
 */
package com.tordalix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.unity3d.player.UnityPlayer;

import jp.tordalix.girlstribe.Manifest;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionTest {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String OK = "GameSystem.CallbackPermit(OK)";

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void launchApp() throws Exception {
        // The launcher entry in the merged manifest picks the activity, so the test starts
        // whatever class the app really launches; with no launcher entry, launch is null and setup
        // fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> main = Class.forName(launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(main.asSubclass(Activity.class), launch).setup().get();
    }

    /**
     * Gives the messages sent to Unity so far, in order, such as "GameSystem.CallbackPermit(OK)".
     */
    private static List<String> sent() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launcherStartsTheUnityActivity() {
        assertTrue(activity instanceof sevenUnityActivity);
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void appDeclaresItsMessagePermission() throws Exception {
        PermissionInfo info = app.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(app.getPackageName(), info.packageName);
    }

    @Test
    public void requestSendsOkWhenGrantedAndAsksOtherwise() {
        // Granted already: the call answers at once with OK and opens no system dialog, so no
        // request is recorded.
        shadowOf(app).grantPermissions(STORAGE);
        RequestPermission.requestPermission(STORAGE);
        assertEquals(Arrays.asList(OK), sent());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Clearing the log keeps the OK above from being counted in the denied half.
        ShadowLog.clear();
        shadowOf(app).denyPermissions(STORAGE);
        RequestPermission.requestPermission(STORAGE);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        // The request is made with code 0, the same code the result handler answers to in the next
        // test.
        assertEquals(0, request.requestCode);
        assertTrue(sent().isEmpty());
    }

    @Test
    public void answerSendsOkOnlyForAGrantedFirstResult() {
        String[] asked = {STORAGE};
        // Four results give three messages: granted with code 0 gives OK, denied and an empty
        // result both give NG, and code 1 gives nothing.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(0, asked, new int[0]);
        activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        String ng = "GameSystem.CallbackPermit(NG)";
        assertEquals(Arrays.asList(OK, ng, ng), sent());
    }

    @Test
    public void hasPermissionFollowsTheGrant() {
        shadowOf(app).grantPermissions(STORAGE);
        assertTrue(RequestPermission.hasPermission(STORAGE));
        shadowOf(app).denyPermissions(STORAGE);
        assertFalse(RequestPermission.hasPermission(STORAGE));
    }
}
