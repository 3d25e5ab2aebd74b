/*
 * Drives the main screen under Robolectric over a library of three videos: two in a Movies folder
 * and one in a Camera folder. The files are written to a temporary folder and registered with
 * MediaStoreStandIn before each test. Each test opens the activity and lets pending work finish
 * with TestHost.run. It then finds screens by fragment tag and reads their rows, titles, dialogs
 * and started intents. Several checks read static lists and the action mode on
 * Player_MixMain_activity and VideoListFragment, so every test begins with TestHost.freshStart.
 */
package zalbeno.playervideo.mixfolld.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalbeno.playervideo.mixfolld.TestHost.clickText;
import static zalbeno.playervideo.mixfolld.TestHost.lastStarted;
import static zalbeno.playervideo.mixfolld.TestHost.run;
import static zalbeno.playervideo.mixfolld.TestHost.swipe;
import static zalbeno.playervideo.mixfolld.TestHost.tapChild;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.MediaStoreStandIn;
import zalbeno.playervideo.mixfolld.PlayerVideoView;
import zalbeno.playervideo.mixfolld.R;
import zalbeno.playervideo.mixfolld.TestHost;
import zalbeno.playervideo.mixfolld.Utils.ListUtils;
import zalbeno.playervideo.mixfolld.Utils.MediaLoader;
import zalbeno.playervideo.mixfolld.videos.FoldersFragment;
import zalbeno.playervideo.mixfolld.videos.HomeFragment;
import zalbeno.playervideo.mixfolld.videos.VideoListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private MediaStoreStandIn store;
    private File alpha, beta, gamma;
    private Player_MixMain_activity activity;

    @Before
    public void library() throws Exception {
        // Runs before the store is registered and the files are written, so everything below
        // builds on a freshly reset host.
        TestHost.freshStart();
        store = MediaStoreStandIn.register();
        File movies = storage.newFolder("Movies"), camera = storage.newFolder("Camera");
        // Sizes of 2000, 1000 and 3000 bytes also give Gamma the latest modification time, then
        // Alpha, then beta, which is the newest-first order the assertions expect.
        alpha = video(movies, "Alpha.mp4", 2000);
        beta = video(movies, "beta.mp4", 1000);
        gamma = video(camera, "Gamma.mp4", 3000);
    }

    private File video(File folder, String name, int size) throws Exception {
        File file = new File(folder, name);
        // The file's length equals size, and the size checks below rely on this.
        Files.write(file.toPath(), new byte[size]);
        // Each extra byte adds one second, so a larger file counts as newer.
        file.setLastModified(1700000000000L + size * 1000L);
        // A duration of 60000 ms and 640x480 are what the details dialog later shows as 01:00 and
        // 640x480.
        store.addVideo(file, 60000, 640, 480);
        return file;
    }

    private void open() {
        // setupActivity creates, starts and resumes the activity; run then lets the media scan
        // finish.
        activity = Robolectric.setupActivity(Player_MixMain_activity.class);
        run();
    }

    private void openAsList() {
        open();
        // The list menu item opens the all-videos screen under the tag "videos".
        shadowOf(activity).clickMenuItem(R.id.list);
        run();
    }

    private RecyclerView rows(String tag) {
        // Every list screen, whether of folders or videos, puts its rows in a view with id
        // rv_videos.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment.getView().findViewById(R.id.rv_videos);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** Lets the drawer's slide run its frames, as the display would. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms, about one second, each followed by computeScroll so the drawer's
        // slide moves forward.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void selectFirstByLongPress(RecyclerView list) {
        View first = list.getChildAt(0);
        // A press 5 pixels inside the first row's corner, with no movement and a 1000 value passed
        // to swipe, acts as the long press that starts selection; the "1 selected" title later
        // confirms it.
        swipe(list, first.getLeft() + 5, first.getTop() + 5, 0, 0, 1000);
    }

    private void chooseInActionMode(int item) {
        VideoListFragment list = (VideoListFragment) activity.getFragmentManager().findFragmentByTag("videos");
        // The action bar item goes straight to the fragment's handler through the static
        // actionMode, instead of being tapped in the toolbar.
        list.onActionItemClicked(VideoListFragment.actionMode, VideoListFragment.actionMode.getMenu().findItem(item));
        run();
    }

    @Test
    public void openingShowsProgressWhileScanningThenTheFoldersByNameWhichTypingLeavesAlone() {
        activity = Robolectric.setupActivity(Player_MixMain_activity.class);
        // Before run the scan has not finished, so the progress view shows and the home fragment
        // does not exist yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertNull(activity.getFragmentManager().findFragmentByTag("home"));
        run();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
        assertTrue(activity.getFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        RecyclerView folders = rows("home");
        // Camera holds only Gamma; Movies holds Alpha and beta.
        assertEquals("Camera", text(folders.getChildAt(0), R.id.tv_folder_name));
        assertEquals("Videos: 1", text(folders.getChildAt(0), R.id.tv_total_videos));
        assertEquals("Movies", text(folders.getChildAt(1), R.id.tv_folder_name));
        assertEquals("Videos: 2", text(folders.getChildAt(1), R.id.tv_total_videos));
        assertEquals("Home", title());
        ((EditText) activity.findViewById(R.id.editTextSearch)).setText("alp");
        run();
        assertEquals(2, rows("home").getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerItemsShowTheirListsAndSendTheirIntents() {
        Context context = RuntimeEnvironment.getApplication();
        // That folder's videos come newest first, Alpha then beta, so index 1 puts beta in
        // history; loadVideoItems().get(0) then adds Gamma.
        ListUtils.addToList(context, new MediaLoader(context).getFolderVideos(beta.getParent()).get(1));
        ListUtils.addToList(context, new MediaLoader(context).loadVideoItems().get(0));
        open();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Each row holds the drawer label, the fragment tag it opens and the first title expected
        // there; folder screens have no title row to check.
        String[][] screens = {{"All Videos", "videos", "Gamma"}, {"History", "history", "Gamma"},
                {"Folders", "folders", null}, {"Home", "home", null}};
        for (String[] screen : screens) {
            // Opened without animation so the drawer is open at once; settle then lets it close
            // after the click.
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            clickText(navigation, screen[0]);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(screen[0], title());
            assertEquals(screen[0], navigation.getCheckedItem().getTitle().toString());
            // History shows Gamma, the later addition, ahead of beta.
            if (screen[2] != null) assertEquals(screen[2], text(rows(screen[1]).getChildAt(0), R.id.tv_title));
        }
        // The static list still holds the History screen's two videos after the loop has moved on
        // to the folder screens.
        assertEquals(2, VideoListFragment.videos.size());
        assertEquals("beta", VideoListFragment.videos.get(1).getTitle());

        clickText(navigation, "Rate");
        // The three lower drawer items only start intents, so each is checked through the last
        // intent started.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=zalbeno.playervideo.mixfolld"), lastStarted().getData());
        clickText(navigation, "More Apps");
        assertEquals(Uri.parse(AppConstants.developerUrl), lastStarted().getData());
        clickText(navigation, "Share");
        Intent share = lastStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=zalbeno.playervideo.mixfolld"));
    }

    @Test
    public void listAndGridShowOneAndTwoColumnsWithTheirOwnRows() {
        openAsList();
        RecyclerView list = rows("videos");
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        int listImageWidth = list.getChildAt(0).findViewById(R.id.image).getLayoutParams().width;
        // Grid switches the same tag to a two-column GridLayoutManager. Its row image takes width
        // -1, MATCH_PARENT, while the list row image has a fixed positive width.
        shadowOf(activity).clickMenuItem(R.id.grid);
        run();
        RecyclerView grid = rows("videos");
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(-1, grid.getChildAt(0).findViewById(R.id.image).getLayoutParams().width);
        assertTrue(listImageWidth > 0);
    }

    @Test
    public void searchFiltersTheShownVideosByTitleIgnoringCaseAndAllVideosKeepsThemAll() {
        openAsList();
        EditText search = activity.findViewById(R.id.editTextSearch);
        // Upper-case ALP still finds Alpha, so matching ignores case.
        search.setText("ALP");
        run();
        assertEquals(1, rows("videos").getAdapter().getItemCount());
        assertEquals("Alpha", text(rows("videos").getChildAt(0), R.id.tv_title));
        // Choosing list again brings back all three videos although the search box still says ALP,
        // and emptying the box keeps all three.
        shadowOf(activity).clickMenuItem(R.id.list);
        run();
        assertEquals(3, rows("videos").getAdapter().getItemCount());
        search.setText("");
        run();
        assertEquals(3, rows("videos").getAdapter().getItemCount());
    }

    @Test
    public void aTapOnAFolderOpensItsVideosAndBackReturnsToTheFolders() {
        open();
        // Child 1 is Movies, the second folder.
        tapChild(rows("home"), 1);
        assertEquals("Movies", title());
        // Two rows, because only Alpha and beta sit directly in Movies.
        assertEquals(2, rows("open_folder").getAdapter().getItemCount());
        // Back pops the back stack entry added when the folder opened, so the Home title returns
        // and the activity stays.
        activity.onBackPressed();
        run();
        assertNull(activity.getFragmentManager().findFragmentByTag("open_folder"));
        assertEquals("Home", title());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTapOnAVideoOpensThePlayerWithTheListAndItsIndex() {
        openAsList();
        // Row 1 is Alpha; the player intent carries its index and the whole list of three in the
        // video_info bundle.
        rows("videos").getChildAt(1).findViewById(R.id.video_item_layout).performClick();
        Intent player = lastStarted();
        assertEquals(PlayerVideoView.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getBundleExtra("video_info").getInt("video_index"));
        assertEquals(3, ((java.util.List<?>) player.getBundleExtra("video_info").getSerializable("video_list")).size());
    }

    @Test
    public void longPressSelectsAndDetailsShowOneVideoOrTheCountAndSizeOfSeveral() {
        openAsList();
        // The first row is Gamma, the newest video.
        selectFirstByLongPress(rows("videos"));
        assertEquals("1 selected", VideoListFragment.actionMode.getTitle().toString());
        chooseInActionMode(R.id.menu_details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Gamma", text(details.getWindow().getDecorView(), R.id.video_title));
        assertEquals("Gamma.mp4", text(details.getWindow().getDecorView(), R.id.video_name));
        assertEquals(gamma.getAbsolutePath(), text(details.getWindow().getDecorView(), R.id.video_path));
        assertEquals("video/mp4", text(details.getWindow().getDecorView(), R.id.video_mime));
        assertEquals("640x480", text(details.getWindow().getDecorView(), R.id.video_resolution));
        assertEquals("01:00", text(details.getWindow().getDecorView(), R.id.video_duration));
        // 3000 bytes / 1024 = 2.93, shown as 2.9 KiB.
        assertEquals("2.9 KiB", text(details.getWindow().getDecorView(), R.id.video_size));
        assertTrue(text(details.getWindow().getDecorView(), R.id.video_date_added).matches("\\d\\d/\\d\\d/\\d{4} .*"));
        details.findViewById(R.id.btn_ok).performClick();
        assertFalse(details.isShowing());

        // Adds Alpha, row 1, to the selection, so the dialog switches to the count and the summed
        // size: 5000 bytes / 1024 = 4.88, shown as 4.9 KiB.
        VideoListFragment.adapter.toggleSelection(1);
        chooseInActionMode(R.id.menu_details);
        View several = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("2", text(several, R.id.total_selected));
        assertEquals("4.9 KiB", text(several, R.id.video_size));
    }

    @Test
    public void deleteAsksFirstThenRemovesRowsFilesHistoryAndMediaRowsAndScansAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // Gamma and Alpha go into history, so the test can check that the delete drops Gamma from
        // it.
        ListUtils.addToList(context, new MediaLoader(context).loadVideoItems().get(0));
        ListUtils.addToList(context, new MediaLoader(context).loadVideoItems().get(1));
        openAsList();
        selectFirstByLongPress(rows("videos"));
        chooseInActionMode(R.id.menu_delete);
        // Cancel leaves the rows and the file in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(3, rows("videos").getAdapter().getItemCount());
        assertTrue(gamma.exists());

        chooseInActionMode(R.id.menu_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete video", text(confirm.getWindow().getDecorView(), R.id.title_text));
        confirm.findViewById(R.id.btn_ok).performClick();
        // Confirming removes the row, the file, the store row and Gamma's history entry. It also
        // refreshes the static list from a new scan and ends the action mode.
        run();
        assertEquals(2, rows("videos").getAdapter().getItemCount());
        assertFalse(gamma.exists());
        assertEquals(2, new MediaLoader(activity).loadVideoItems().size());
        assertEquals(2, Player_MixMain_activity.videos.size());
        assertNull(VideoListFragment.actionMode);
        assertEquals(1, ListUtils.loadHistory(context).size());
        assertEquals("Alpha", ListUtils.loadHistory(context).get(0).getTitle());

        // Alpha is now first. Its delete is confirmed and home is chosen before any pending work
        // runs, and the deletion and rescan still complete.
        selectFirstByLongPress(rows("videos"));
        chooseInActionMode(R.id.menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_home));
        shadowOf(Looper.getMainLooper()).idle();
        run();
        assertFalse(alpha.exists());
        assertEquals(1, Player_MixMain_activity.videos.size());
        assertEquals("Home", title());
    }

    @Test
    public void thePopupOnAThumbnailShowsDetailsAndDeletesThatVideoAndTheRowsBelowMoveUp() {
        openAsList();
        // Row 1's thumbnail opens a popup; its first item shows details and its second deletes
        // that video.
        rows("videos").getChildAt(1).findViewById(R.id.image).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu items = popup.getMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(0));
        assertEquals("Alpha", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.video_title));

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        run();
        assertFalse(alpha.exists());
        assertEquals(2, rows("videos").getAdapter().getItemCount());
        // beta moves up into row 1, and a tap now passes index 1, so the list given to the player
        // matches the shifted rows.
        assertEquals("beta", text(rows("videos").getChildAt(1), R.id.tv_title));
        rows("videos").getChildAt(1).findViewById(R.id.video_item_layout).performClick();
        assertEquals(1, lastStarted().getBundleExtra("video_info").getInt("video_index"));

        // With Gamma and beta both selected, deleting Gamma from its own popup leaves beta as the
        // one selected video that the details dialog shows.
        selectFirstByLongPress(rows("videos"));
        VideoListFragment.adapter.toggleSelection(1);
        rows("videos").getChildAt(0).findViewById(R.id.image).performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        run();
        chooseInActionMode(R.id.menu_details);
        assertEquals("beta", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.video_title));
    }

    @Test
    public void backClosesTheOpenDrawerFirstThenLeavesTheScreen() {
        open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back closes the open drawer; only the second finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
