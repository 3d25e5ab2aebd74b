/*
 * Tests the screens shown before the main one under Robolectric: the consent screen, the start
 * screen and the exit screen. An AppListServer runs for each test, supplies the apps both grids
 * show and counts the one-time post from a new install. Each check works through clicks and back
 * presses. It then reads the last intent started, the stored consent flag, toasts, requested
 * permissions and whether the screen is finishing.
 */
package zalbeno.playervideo.mixfolld.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalbeno.playervideo.mixfolld.TestHost.lastStarted;
import static zalbeno.playervideo.mixfolld.TestHost.run;
import static zalbeno.playervideo.mixfolld.TestHost.tapChild;
import static zalbeno.playervideo.mixfolld.TestHost.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import standin.AppListServer;
import zalbeno.playervideo.mixfolld.R;
import zalbeno.playervideo.mixfolld.TestHost;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private static final String PACKAGE = "zalbeno.playervideo.mixfolld";
    /**
     * Store page prefix used by the start screen; the exit screen's grid is expected to use the
     * http form instead.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private AppListServer server;

    @Before
    public void start() throws Exception {
        TestHost.freshStart();
        // A fresh server for each test; stop() skips it when a test has already stopped it and
        // cleared the field.
        server = AppListServer.start();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static <T extends Activity> T launch(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.setupActivity(screen);
        RecyclerView grid = activity.findViewById(R.id.recycle_view_exit);
        // The grid gets its adapter only after the app list loads, so launch waits for it; screens
        // without this grid skip the wait.
        if (grid != null) waitFor(() -> grid.getAdapter() != null);
        return activity;
    }

    @Test
    public void acceptWithTheBoxTickedStoresConsentAndOpensTheStartScreen() {
        UserConsentActivity activity = Robolectric.setupActivity(UserConsentActivity.class);
        Button accept = activity.findViewById(R.id.button);
        // The button's text color is read before and after ticking: ticked, it turns colorBlack,
        // and it must differ from the unticked color.
        int untickedColor = accept.getCurrentTextColor();
        activity.findViewById(R.id.checkBox).performClick();
        assertEquals(activity.getResources().getColor(R.color.colorBlack), accept.getCurrentTextColor());
        assertFalse(untickedColor == accept.getCurrentTextColor());

        accept.performClick();
        // Accepting writes firstTime false in the First preferences; true is the default read when
        // nothing is stored.
        assertFalse(activity.getSharedPreferences("First", Context.MODE_PRIVATE).getBoolean("firstTime", true));
        assertEquals(FirstAppActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptWithTheBoxUntickedShowsTheToastAndStays() {
        UserConsentActivity activity = Robolectric.setupActivity(UserConsentActivity.class);
        activity.findViewById(R.id.button).performClick();
        assertEquals("you have to accept privacy policies first !", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bothPrivacyLinksOpenThePrivacyAddress() {
        UserConsentActivity activity = Robolectric.setupActivity(UserConsentActivity.class);
        // Both the link view and text2 must open the same privacy address with ACTION_VIEW.
        for (int link : new int[]{R.id.link, R.id.text2}) {
            activity.findViewById(link).performClick();
            Intent intent = lastStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(AppConstants.privacyPolicyUrl), intent.getData());
        }
    }

    @Test
    public void storedConsentGoesStraightToTheStartScreen() {
        // commit writes synchronously, so the stored consent exists before the activity is
        // created, and the activity finishes at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("First", Context.MODE_PRIVATE).edit()
                .putBoolean("firstTime", false).commit();
        UserConsentActivity activity = Robolectric.setupActivity(UserConsentActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(FirstAppActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void startScreenShowsTheServersAppsInThreeColumnsAndATapOpensTheStorePage() throws Exception {
        FirstAppActivity activity = launch(FirstAppActivity.class);
        RecyclerView grid = activity.findViewById(R.id.recycle_view_exit);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Four apps from the server fill four visible cells across three columns.
        assertEquals(4, grid.getChildCount());
        assertEquals("Music Box", ((TextView) grid.getChildAt(0).findViewById(R.id.appName1)).getText().toString());
        ImageView icon = grid.getChildAt(3).findViewById(R.id.appIcon1);
        // Waits until the fourth app's icon has been loaded.
        waitFor(() -> icon.getDrawable() != null);

        // The result is read and thrown away, so the check after the tap concerns only the tap's
        // intent.
        lastStarted();
        tapChild(grid, 1);
        assertEquals(Uri.parse(STORE + "example.photo.frame"), lastStarted().getData());
    }

    @Test
    public void startScreenButtonsOpenTheMainScreenTheStorePageAndTheDeveloperPage() throws Exception {
        FirstAppActivity activity = launch(FirstAppActivity.class);
        lastStarted();
        activity.findViewById(R.id.txtfirst).performClick();
        assertEquals(Player_MixMain_activity.class.getName(), lastStarted().getComponent().getClassName());
        activity.findViewById(R.id.txtrate).performClick();
        assertEquals(Uri.parse(STORE + PACKAGE), lastStarted().getData());
        activity.findViewById(R.id.txtmore).performClick();
        assertEquals(Uri.parse(AppConstants.developerUrl), lastStarted().getData());
    }

    @Test
    public void firstLaunchOfAnInstallPostsSaveCountOnce() throws Exception {
        launch(FirstAppActivity.class);
        // The first launch posts once. The second waits 300 ms and runs pending work, so a second
        // post would have been counted, yet the count stays 1.
        waitFor(() -> server.count(PACKAGE) == 1);
        launch(FirstAppActivity.class);
        Thread.sleep(300);
        run();
        assertEquals(1, server.count(PACKAGE));
    }

    @Test
    public void startScreenAsksForStorageAndOpensTheWriteSettingsScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the write-settings operation denied, launching asks for both storage permissions
        // and opens the write-settings screen for this package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), PACKAGE, AppOpsManager.MODE_ERRORED);
        FirstAppActivity activity = launch(FirstAppActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        Intent settings = lastStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + PACKAGE), settings.getData());
    }

    @Test
    public void backOnTheStartScreenOpensTheExitScreen() throws Exception {
        FirstAppActivity activity = launch(FirstAppActivity.class);
        // Back finishes the start screen and opens the exit screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ExitAppActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void exitScreenShowsTheAppsBackDoesNothingAndNoReturnsToTheStartScreen() throws Exception {
        ExitAppActivity activity = launch(ExitAppActivity.class);
        RecyclerView grid = activity.findViewById(R.id.recycle_view_exit);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        // Child 2 opens its store page in the http form.
        tapChild(grid, 2);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=example.note.pad"), lastStarted().getData());

        // Back is ignored on the exit screen; only No returns to the start screen and finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_no).performClick();
        assertEquals(FirstAppActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesOnTheExitScreenEndsTheProcess() throws Exception {
        ExitAppActivity activity = launch(ExitAppActivity.class);
        // System.exit would end the test JVM, so this manager turns it into a SecurityException
        // that carries the status. checkPermission allows everything else, including restoring
        // null in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> activity.findViewById(R.id.btn_yes).performClick());
            // Yes exits with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void withTheServerStoppedBothGridsAreEmpty() throws Exception {
        // Cleared so that stop() does not stop the server a second time.
        server.stop();
        server = null;
        for (Class<? extends Activity> screen : Arrays.asList(FirstAppActivity.class, ExitAppActivity.class)) {
            RecyclerView grid = launch(screen).findViewById(R.id.recycle_view_exit);
            // A failed load still sets an adapter with zero items on both screens.
            assertNotNull(grid.getAdapter());
            assertEquals(0, grid.getAdapter().getItemCount());
        }
    }
}
