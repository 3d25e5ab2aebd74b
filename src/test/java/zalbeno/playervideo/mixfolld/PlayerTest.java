/*
 * Drives the video player screen end to end under Robolectric: each test builds PlayerVideoView
 * from an intent, lets TestHost.run() finish the queued background and main-looper work, then acts
 * through clicks, dialog items, seek-bar callbacks and swipes. It then checks the shadowed
 * MediaPlayer, on-screen texts, AudioManager and system settings. The @Before method resets shared
 * state with TestHost.freshStart() and fills a MediaStoreStandIn with three files, so it must run
 * before any player is built. Videos reach the player either as a list plus an index, or as a bare
 * ACTION_VIEW uri.
 */
package zalbeno.playervideo.mixfolld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalbeno.playervideo.mixfolld.TestHost.run;
import static zalbeno.playervideo.mixfolld.TestHost.swipe;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import standin.MediaStoreStandIn;
import standin.Playback;
import zalbeno.playervideo.mixfolld.Activities.VideoItem;
import zalbeno.playervideo.mixfolld.Utils.ListUtils;
import zalbeno.playervideo.mixfolld.Utils.MediaLoader;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private ArrayList<VideoItem> videos;
    private PlayerVideoView player;
    private player_CustomVideoView video;

    @Before
    public void library() throws Exception {
        // freshStart must come first: it installs the paused AsyncTask executor and clears the
        // PlayerState statics an earlier test may have left.
        TestHost.freshStart();
        MediaStoreStandIn store = MediaStoreStandIn.register();
        File folder = storage.newFolder("Movies");
        String[] names = {"one.mp4", "two.mp4", "three.mp4"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            // 1572864 bytes is 1.5 * 1024 * 1024, which the info dialog must show as 1.5 MB.
            Files.write(file.toPath(), new byte[1572864]);
            // Each later file is one minute older than the one before it.
            file.setLastModified(1700000000000L - i * 60000L);
            // Every file is 600000 ms (10:00) long and grows with i, so one.mp4 is 640*360,
            // two.mp4 1280*720 and three.mp4 1920*1080.
            store.addVideo(file, 600000, 640 * (i + 1), 360 * (i + 1));
        }
        // The tests rely on this order: the info dialog must report 1920*1080 for index 2 and
        // 640*360 for index 0.
        videos = new MediaLoader(context).loadVideoItems();
    }

    private void play(Intent intent) {
        // setup() takes the activity through create, start and resume; run() then finishes the
        // loading work that queued, so callers can check playback at once.
        player = Robolectric.buildActivity(PlayerVideoView.class, intent).setup().get();
        video = player.findViewById(R.id.video_view);
        Playback.createSurface(video);
        run();
    }

    private void playFromList(int index) {
        Bundle info = new Bundle();
        info.putInt("video_index", index);
        // The list and the index travel together inside one Bundle under "video_info".
        info.putSerializable("video_list", videos);
        play(new Intent(context, PlayerVideoView.class).putExtra("video_info", info));
    }

    private DataSource source() {
        // The video view keeps its MediaPlayer in a private field, so it is read by reflection and
        // its shadow tells which source it was given.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(video, "mMediaPlayer");
        return shadowOf(mediaPlayer).getDataSource();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        run();
    }

    private void swipeVideo(float dx, float dy) {
        swipe(video, 100, 200, dx, dy, 10);
    }

    /** What the user has chosen for the app's grant to write system settings. */
    private void writeSettings(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), context.getPackageName(), mode);
    }

    private static String dialogTexts(View view) {
        // Depth first: a TextView gives its text and a newline, a ViewGroup the texts of its
        // children in order, and any other view nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(dialogTexts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void openedFromAListItPlaysTheChosenVideoShowsItsTimesAndRecordsIt() {
        // Index 1 is two.mp4.
        playFromList(1);
        assertEquals(DataSource.toDataSource(videos.get(1).getPath()), source());
        assertTrue(video.isPlaying());
        // 600000 ms shows as 10:00 and becomes the seek bar's maximum.
        assertEquals("10:00", text(R.id.end));
        assertEquals(600000, ((SeekBar) player.findViewById(R.id.seekBar1)).getMax());
        // Two seconds of looper time move the start label to 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("00:02", text(R.id.start));
        assertEquals(videos.get(1).getPath(), ListUtils.loadHistory(context).get(0).getPath());

        // Eleven more minutes run past the 10-minute end, so playback has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertFalse(video.isPlaying());
        SeekBar seekBar = player.findViewById(R.id.seekBar1);
        // fromUser true makes this a user seek, which must land exactly on 300000 ms even after
        // the end.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 300000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(300000, video.getCurrentPosition());
    }

    @Test
    public void playPauseTogglesPlaybackAndItsPictureAndTheSeekBarSeeks() {
        playFromList(0);
        // Pausing swaps the button's picture to play; the second click resumes and shows pause
        // again.
        click(R.id.puaseplay);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.play, shadowOf(player.findViewById(R.id.puaseplay).getBackground()).getCreatedFromResId());
        click(R.id.puaseplay);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(player.findViewById(R.id.puaseplay).getBackground()).getCreatedFromResId());

        // A new player for another video plays at once; the user's earlier pause does not carry
        // over to it.
        playFromList(1);
        assertTrue(video.isPlaying());
        click(R.id.puaseplay);
        SeekBar seekBar = player.findViewById(R.id.seekBar1);
        // Seeking while paused moves the position straight to 300000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 300000, true);
        run();
        assertEquals(300000, video.getCurrentPosition());
        playFromList(2);
        assertTrue(video.isPlaying());
    }

    @Test
    public void nextAndPreviousStepOneFromTheChosenVideoAndWrapAround() {
        playFromList(1);
        // Starting at 1: two nexts give 2, then 0 by wrapping; four previous give 2 (wrapping back
        // from 0), 1, 0 and 2.
        int[] order = {2, 0, 2, 1, 0, 2};
        for (int step = 0; step < order.length; step++) {
            // The first two steps press next, the rest previous.
            click(step < 2 ? R.id.btnnext : R.id.btnprevise);
            assertEquals(videos.get(order[step]).getName(), text(R.id.songname));
            assertEquals(DataSource.toDataSource(videos.get(order[step]).getPath()), source());
        }
        assertTrue(video.isPlaying());
    }

    @Test
    public void infoShowsTheFilesNameFolderSizeDateAndTheVideosResolutionAndLength() {
        playFromList(2);
        click(R.id.btnpro);
        // All texts of the dialog are gathered from its view tree, so the checks do not depend on
        // which TextView holds which line.
        String info = dialogTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        File file = new File(videos.get(2).getPath());
        assertTrue(info, info.contains("File:\t\t\t" + file.getName()));
        assertTrue(info, info.contains("Location: \t" + file.getParent()));
        assertTrue(info, info.contains("1.5 MB"));
        // Only the date's shape is checked, two digits, two digits and four digits split by
        // slashes, so the time zone does not matter.
        assertTrue(info, info.matches("(?s).*Date: \t+\\d\\d/\\d\\d/\\d{4} .*"));
        // three.mp4 was stored at 1920*1080 and 600000 ms.
        assertTrue(info, info.contains("Resolution: \t\t1920*1080\n\t\tLength: \t\t\t\t10:00"));

        // Next wraps from index 2 to one.mp4, whose dialog must show its own 640*360 rather than
        // the previous video's.
        click(R.id.btnnext);
        click(R.id.btnpro);
        info = dialogTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(info, info.contains("Resolution: \t\t640*360"));
    }

    @Test
    public void theAudioTrackDialogMutesAndUnmutesTheMediaSound() {
        playFromList(0);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Item 1 mutes STREAM_MUSIC and item 0 unmutes it; muting first proves that item 0 undoes
        // it.
        for (int item : new int[]{1, 0}) {
            click(R.id.btnaudio);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            assertEquals(item == 1, audio.isStreamMute(AudioManager.STREAM_MUSIC));
        }
    }

    @Test
    public void sizeChoicesResizeTheVideoView() {
        playFromList(0);
        int width = player.getResources().getDisplayMetrics().widthPixels;
        // Expected sizes for items 1, 2, 3, 4 and 0 in that order, since the loop clicks (choice +
        // 1) % 5: 350*350, then full width at 500, 800 and 1500 high, then the whole display.
        int[][] sizes = {{350, 350}, {width, 500}, {width, 800}, {width, 1500},
                {width, player.getResources().getDisplayMetrics().heightPixels}};
        for (int choice = 0; choice < sizes.length; choice++) {
            click(R.id.zoominout);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem((choice + 1) % 5);
            // run() lets a layout pass measure the view before its size is read.
            run();
            assertEquals(sizes[choice][0], video.getMeasuredWidth());
            assertEquals(sizes[choice][1], video.getMeasuredHeight());
        }
    }

    @Test
    public void theBrightnessBarWritesTheSystemBrightnessAndKeepsItWhenUnmoved() throws Exception {
        playFromList(0);
        // Starting at 120 tells an unchanged value apart from a written one.
        Settings.System.putInt(context.getContentResolver(), "screen_brightness", 120);
        // Without the grant, moving the bar must leave 120 in place and instead start the system
        // screen that asks for it, aimed at this package.
        writeSettings(AppOpsManager.MODE_DEFAULT);
        click(R.id.btnplayerbrithness);
        SeekBar refused = player.brightnessView.findViewById(R.id.seekBar12);
        refused.setProgress(200);
        shadowOf(refused).getOnSeekBarChangeListener().onStopTrackingTouch(refused);
        assertEquals(120, Settings.System.getInt(context.getContentResolver(), "screen_brightness"));
        Intent grant = TestHost.lastStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals(Uri.parse("package:" + context.getPackageName()), grant.getData());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        click(R.id.btnplayerbrithness);
        SeekBar unmoved = player.brightnessView.findViewById(R.id.seekBar12);
        // Letting go of an unmoved bar must not write over the system value, even with the grant.
        shadowOf(unmoved).getOnSeekBarChangeListener().onStopTrackingTouch(unmoved);
        assertEquals(120, Settings.System.getInt(context.getContentResolver(), "screen_brightness"));

        click(R.id.btnplayerbrithness);
        SeekBar bar = player.brightnessView.findViewById(R.id.seekBar12);
        bar.setProgress(200);
        // With the grant, a moved bar writes its progress, 200, and closes the dialog.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(200, Settings.System.getInt(context.getContentResolver(), "screen_brightness"));
        assertFalse(player.brightnessDialog.isShowing());
    }

    @Test
    public void lockHidesTheBarsUntilUnlockAndTapsChangeNothingMeanwhile() {
        playFromList(0);
        View top = player.findViewById(R.id.linearlayouttop), bottom = player.findViewById(R.id.linearlayoutbottm);
        View unlock = player.findViewById(R.id.unsreecnlock);
        click(R.id.screenlock);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, unlock.getVisibility());
        // A tap, which otherwise toggles the bars, leaves them hidden while locked.
        swipeVideo(0, 0);
        assertEquals(View.GONE, bottom.getVisibility());
        click(R.id.unsreecnlock);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, unlock.getVisibility());
    }

    @Test
    public void gesturesToggleTheBarsStepThroughTheVideoAndChangeTheVolume() {
        playFromList(0);
        View bottom = player.findViewById(R.id.linearlayoutbottm);
        // A tap without movement hides the bottom bar and a second tap shows it again.
        swipeVideo(0, 0);
        assertEquals(View.GONE, bottom.getVisibility());
        swipeVideo(0, 0);
        assertEquals(View.VISIBLE, bottom.getVisibility());

        // Ten seconds in and paused, so the position changes only through the gestures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(R.id.puaseplay);
        int position = video.getCurrentPosition();
        // A mostly horizontal swipe of 150 px steps 3000 ms; the label shows the new time and the
        // step in seconds, -3.0 to the left and +3.0 to the right.
        swipeVideo(-150, 10);
        assertEquals(position - 3000, video.getCurrentPosition());
        assertEquals(" " + PlayerVideoView.formatTime(position - 3000, true) + "\n-3.0", text(R.id.txtScalView));
        swipeVideo(150, -10);
        assertEquals(position, video.getCurrentPosition());
        assertEquals(" " + PlayerVideoView.formatTime(position, true) + "\n+3.0", text(R.id.txtScalView));

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A mostly vertical swipe upward raises the music volume by one step and shows the new
        // level; downward lowers it and leaves the volume bar shown.
        swipeVideo(10, -150);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("" + (volume + 1), text(R.id.txtScalView));
        swipeVideo(-10, 150);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.findViewById(R.id.seekVolume).getVisibility());
    }

    @Test
    public void openedByAnotherAppItPlaysTheUriAndStepsThreeSeconds() {
        Uri uri = Uri.fromFile(new File(videos.get(0).getPath()));
        // The player is given the uri string, not a path, so the uri itself is registered with
        // Playback.
        Playback.addVideo(uri.toString(), 600000, 1280, 720);
        play(new Intent(Intent.ACTION_VIEW).setClass(context, PlayerVideoView.class).setDataAndType(uri, "video/mp4"));
        assertEquals(DataSource.toDataSource(uri.toString()), source());
        assertTrue(video.isPlaying());
        // With no list behind it, the info button is hidden.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.btnpro).getVisibility());

        click(R.id.puaseplay);
        int position = video.getCurrentPosition();
        // Without a list, next and previous step 3000 ms within the video instead of changing it.
        click(R.id.btnnext);
        assertEquals(position + 3000, video.getCurrentPosition());
        click(R.id.btnprevise);
        assertEquals(position, video.getCurrentPosition());

        // A title extra must not change which source is played.
        play(new Intent(Intent.ACTION_VIEW).setClass(context, PlayerVideoView.class).setDataAndType(uri, "video/mp4")
                .putExtra(Intent.EXTRA_TITLE, "one"));
        assertEquals(DataSource.toDataSource(uri.toString()), source());
        assertTrue(video.isPlaying());
    }

    @Test
    public void backClosesThePlayer() {
        playFromList(0);
        click(R.id.btnback);
        assertTrue(player.isFinishing());
    }
}
