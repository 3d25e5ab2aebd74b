/*
 * Full-screen Android video player screen that plays one clip at a time, either a URI handed in by
 * an ACTION_VIEW intent or an entry picked from a serialized list in the video_info bundle.
 * onCreate reads the intent, wires every control, and passes a URI or file path to the video view;
 * the prepared listener then sizes the seek bar to the duration and starts a one-second progress
 * loop. Previous and next walk the list with wraparound, each installing a fresh prepared
 * listener, while a single VIEW clip seeks 3 s instead. Gesture callbacks step the volume or seek
 * by 1/200 of the duration and show a two-second overlay through AsyncTasks. Static flags in
 * PlayerState (pausedByUser, stayPaused, pausePosition, screenLock, controlsShown,
 * leaveBottomSpace) carry pause, lock and bar state between the listeners and onResume.
 */
package zalbeno.playervideo.mixfolld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import zalbeno.playervideo.mixfolld.Activities.VideoItem;
import zalbeno.playervideo.mixfolld.Utils.FileUriHelper;
import zalbeno.playervideo.mixfolld.Utils.ListUtils;
import zalbeno.playervideo.mixfolld.VideoPlayer.VerticalProgressBar;

/**
 * Implements VideoPlayerCallback; onCreate hands this activity to the GestureTouchListener set on
 * the video view, and the callback methods below act on the same views and PlayerState flags as
 * the buttons.
 */
public class PlayerVideoView extends Activity implements VideoPlayerCallback {
    private AudioManager audioManager;
    TextView startTimeView, endTimeView, titleView, overlayText;
  /**
   * Item checked in the audio-track dialog: 0 leaves STREAM_MUSIC unmuted, 1 is Disable and mutes
   * it. It starts at 0, so the first time the dialog opens the first item is marked.
   */
  public int audioTrackIndex;
    ImageButton playPauseButton, previousButton, nextButton, zoomButton, backButton, brightnessButton,
            unlockButton;
    AlertDialog brightnessDialog;
    player_CustomVideoView videoView;
    SeekBar seekBar;
    private int videoIndex;
    private String videoFileName;
    ImageButton lockButton;
    private VerticalProgressBar volumeSeekbar;
    int videoCount;
    LayoutInflater layoutInflater;
    View brightnessView;
    int unused = 0;
    private int volumeLevel;
    public  int selectedAudioTrack = -1;
    int savedIndex = -1;
    /**
     * Hides the volume bar and the overlay text; onCreate posts it once on the overlay view with a
     * 2000 ms delay.
     */
    private Runnable hideOverlayRunnable = new Runnable() {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            volumeSeekbar.setVisibility(View.GONE);
            if (overlayText.getVisibility() == View.VISIBLE) {
                overlayText.setVisibility(View.GONE);
                volumeSeekbar.setVisibility(View.GONE);
            }
            if (volumeSeekbar.getVisibility() == View.VISIBLE) {
                volumeSeekbar.setVisibility(View.GONE);
            }
        }
    };
    public  int unusedIndex = -1;
    /**
     * Only its title is ever set here: to currentFile in onCreate and to the new path whenever
     * previous or next loads a clip.
     */
    private MediaInfo mediaInfo = new MediaInfo();
    /**
     * Clips to step through. It is replaced by the list from the video_info bundle and stays empty
     * for a VIEW intent, where the previous and next buttons seek instead of switching clips.
     */
    private List<VideoItem> videoList = new ArrayList<>();
    private String currentPath;
    private String currentTitle;
    private Uri videoUri;
    Cursor videoCursor;
    LinearLayout topLayout, bottomLayout;
    int currentIndex;
    String currentFile;

    /**
     * Data URI of an ACTION_VIEW intent; it stays null for any other launch.
     */
    Uri currentUri = null;
    /**
     * Pixel size of the prepared clip, written by each prepared listener and shown as Resolution
     * in the info dialog; both read 0 until a clip has been prepared.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Index of the last size picked in the scale dialog, 0 to 4 in the dialog's item order, used
     * to pre-check that item when the dialog opens again.
     */
    int zoomMode = 0;
    /**
     * Keeps the seek bar and start label on the playback position in milliseconds, the same unit
     * as the max set from getDuration. It reposts itself each second only while playing, so a
     * pause or the end of the clip stops the loop until play or a prepared listener posts it
     * again.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        @SuppressLint("WrongConstant")
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
                startTimeView.setText(formatTime(videoView.getCurrentPosition(), true));
            }
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 1000);
            } else if (PlayerState.pausedByUser != 1) {
                // Ended or stopped: back to the start once; play or the next prepared clip posts
                // this again.
                videoView.seekTo(0);
            }
            // Each tick also hides the volume bar and overlay text, including the final tick after
            // a pause or the end of the clip.
            volumeSeekbar.setVisibility(View.GONE);
            overlayText.setVisibility(View.GONE);
        }
    };
    /**
     * Target position in milliseconds worked out by RewindTask and ForwardTask before they seek.
     */
    private int seekPosition;

    @Override
    @SuppressLint({"NewApi", "WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the status bar is hidden while the
        // player shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lastvideo_activity);
        // A pause belongs to the clip it was made on; a newly opened player starts playing.
        if (savedInstanceState == null) PlayerState.stayPaused = false;

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        System.out.println(action + "  " + type);

        // A VIEW intent carries the clip as its data URI; currentPath keeps its text form, which
        // is logged and later parsed back for setVideoURI.
        if (Intent.ACTION_VIEW.equals(action)) {
            currentUri = intent.getData();
            currentPath = String.valueOf(currentUri);
            Log.e("path", "" + intent.getData());
        }
        System.gc();
        Bundle extras = getIntent().getExtras();
        Bundle videoBundle = getIntent().getBundleExtra("video_info");

        // The in-app route sends the whole list and the picked index; the picked entry's path is
        // what setVideoPath plays at the end of onCreate, and currentIndex starts there for
        // previous and next.
        if (videoBundle != null) {
            videoList = (List<VideoItem>) videoBundle.getSerializable("video_list");
            videoIndex = videoBundle.getInt("video_index");
            currentIndex = videoIndex;
            ListUtils.addToList(this, videoList.get(videoIndex));

            currentPath = videoList.get(videoIndex).getPath();
            currentTitle = videoList.get(videoIndex).getTitle();

            // A null or empty path makes the activity call finish().
            if (currentPath != null && !currentPath.equals("")) {
                videoUri = FileUriHelper.getUri(this, new File(currentPath));
            } else{
                finish();
            }   } else {
            // Without the bundle, videoUri is taken straight from the intent's data.
            videoUri = getIntent().getData();
        }
        // getExtras() returns null when the intent has no extras; the NullPointerException from
        // getString then lands in the catch, which sets currentPath to the text of currentUri.
        try {
            videoFileName = extras.getString("videofilename");
        } catch (Exception e) {
            currentPath=String.valueOf(currentUri);
        }

        Log.e("path2", currentPath);

        bottomLayout = findViewById(R.id.linearlayoutbottm);
        topLayout = findViewById(R.id.linearlayouttop);
        volumeSeekbar = findViewById(R.id.seekVolume);
        // The volume bar is display-only; volume changes come through onVolumeUp and onVolumeDown.
        volumeSeekbar.setClickable(false);
        volumeSeekbar.setOnTouchListener(new ConsumeTouchListener());
        // Clicks on either bar set that bar visible; they never hide it.
        bottomLayout.setOnClickListener(new ShowBottomClickListener());
        topLayout.setOnClickListener(new ShowTopClickListener());
        // Columns read from the MediaStore video table; the query below filters on DATA and orders
        // by DATE_TAKEN, newest first.
        String[] query = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Audio.Media.DATE_ADDED};
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // LIKE pattern with a wildcard on each side, so any row whose DATA path contains
        // PlayerState.videoPath matches. Example: a videoPath of Movies matches
        // /sdcard/Movies/a.mp4.
        String[] selectionArgs = new String[]{"%" + PlayerState.videoPath + "%"};

        // managedQuery hands the cursor to the activity to manage along with its lifecycle; it is
        // moved to currentIndex here and again each time the info dialog opens.
        videoCursor = managedQuery(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                query, MediaStore.Video.Media.DATA + " like"
                        + "?", selectionArgs,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");

        // Number of MediaStore rows that matched the path filter.
        videoCount = videoCursor.getCount();

        overlayText = findViewById(R.id.txtScalView);
        overlayText.setVisibility(View.GONE);
        overlayText.postDelayed(hideOverlayRunnable, 2000);
        videoCursor.getColumnNames();
        videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
        // Puts the cursor on the same index as the entry being played; for a VIEW intent
        // currentIndex is still its default of 0.
        videoCursor.moveToPosition(currentIndex);
      mediaInfo.setTitle(currentFile);

        seekBar = findViewById(R.id.seekBar1);
        titleView = findViewById(R.id.songname);
        zoomButton = findViewById(R.id.zoominout);
        titleView.setText("Mix Video Player");

        unlockButton = findViewById(R.id.unsreecnlock);

 videoView = findViewById(R.id.video_view);

        // applyScreenSize sizes videoView, so it has to run after the view lookup just above.
        applyScreenSize();
        playPauseButton = findViewById(R.id.puaseplay);
        playPauseButton.setOnClickListener(new PlayPauseClickListener());
        nextButton = findViewById(R.id.btnnext);
        nextButton.setOnClickListener(new NextClickListener());
        previousButton = findViewById(R.id.btnprevise);
        previousButton.setOnClickListener(new PreviousClickListener());
        brightnessButton = findViewById(R.id.btnplayerbrithness);
        brightnessButton.setOnClickListener(new BrightnessClickListener());
        backButton = findViewById(R.id.btnback);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        zoomButton = findViewById(R.id.zoominout);
        zoomButton.setOnClickListener(new ScaleClickListener());

        // Both choices in this dialog act on the mute state of STREAM_MUSIC through AudioManager
        // and store the picked index so it is shown checked next time.
        ImageButton audioButton = findViewById(R.id.btnaudio);
        audioButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                final CharSequence[] items = {"Audio track #1 -English"   , "Disable"};

                AlertDialog.Builder alert = new AlertDialog.Builder(
                        PlayerVideoView.this);

                alert.setTitle("Select audio track");
                // -1 leaves nothing checked while building; the saved index is checked once the
                // dialog is shown.
                alert.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int item) {


                        if ((items[item].equals("Audio track #1 -English"))) {
                            audioTrackIndex=item;
                            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
                            dialog.dismiss();
                        }  else{
                            audioTrackIndex=item;
                            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            dialog.dismiss();
                        }
                      }
                });

                AlertDialog dialog = alert.create();

                dialog.show();
                // getListView is used after show(), when the dialog's list exists, to mark
                // audioTrackIndex.
                dialog.getListView().setItemChecked( audioTrackIndex, true );
            }
        });

        ImageButton infoButton = findViewById(R.id.btnpro);
        // For a VIEW intent currentPath holds URI text rather than a file path, and the info
        // dialog reads currentPath as a File, so the button is hidden then.
        if(Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            infoButton.setVisibility(View.INVISIBLE);

        }

        else {
            infoButton.setVisibility(View.VISIBLE);

        }    unlockButton = findViewById(R.id.unsreecnlock);
        // Ends the screen lock: hides itself, plays the show animations that toggleControls uses
        // when controlsShown is 0, and flips both bars.
        unlockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                unlockButton.setVisibility(View.GONE);
                bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up));
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                topLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.top_slide_down));
                if (topLayout.getVisibility() == View.VISIBLE)
                    topLayout.setVisibility(View.GONE);
                else
                    topLayout.setVisibility(View.VISIBLE);
                // screenLock 0 lets taps toggle the bars again; controlsShown 1 matches the show
                // animations just played.
                PlayerState.screenLock = 0;
                PlayerState.controlsShown = 1;
            }
        });

        Activity activity = this;
        // Builds a dialog from facts about the file at currentPath plus the clip size and duration
        // taken from the video view.
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                videoCursor.getColumnNames();
                videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
                videoCursor.moveToPosition(currentIndex);
                File file = new File(currentPath);
                String fileName = file.getName();
                String location = file.getParent();
                // Bytes divided by 1024 twice give megabytes, rounded to two places below.
                // Example: 2,000,000 bytes is about 1.9073, shown as 1.91 MB.
                double fileSize = file.length();
                fileSize = fileSize / 1024;
                fileSize = fileSize / 1024;
                // Formats lastModified, milliseconds since the epoch, as month/day/year with a
                // 24-hour time in the device's time zone.
                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                adb.setTitle("Video Information");
                LinearLayout ll = new LinearLayout(activity);
                ll.setOrientation(LinearLayout.VERTICAL);
                final TextView fileHeading = new TextView(PlayerVideoView.this.getApplicationContext());
                fileHeading.setText("  File:");
                fileHeading.setTextSize(20f);
                fileHeading.setTextColor(Color.parseColor("#111111"));
                ll.addView(fileHeading);

                final TextView fileText = new TextView(PlayerVideoView.this.getApplicationContext());
                fileText.setPadding(20, 0, 0, 0);

                fileText.setText(" \t\t\tFile:\t\t\t" + fileName + "  \n\t\t" + "Location: " + "\t" + location +  "  \n\t\t" + "Player_Size: " + "\t\t\t\t" + (Math.round(fileSize * 100.0) / 100.0) + " " + "MB" + "\n\t\t" + "Date: " + "\t\t\t\t" + dateFormat.format(file.lastModified()));
                fileText.setTextSize(15f);
                fileText.setTextColor(Color.parseColor("#111111"));
                ll.addView(fileText);

                final TextView mediaHeading = new TextView(PlayerVideoView.this.getApplicationContext());
                mediaHeading.setText("  Media:");
                mediaHeading.setTextSize(20f);
                mediaHeading.setTextColor(Color.parseColor("#111111"));
                ll.addView(mediaHeading);

                final TextView mediaText = new TextView(PlayerVideoView.this.getApplicationContext());
                // Length goes through formatTime, so a 754000 ms clip shows as 12:34.
                mediaText.setText("   \t\tResolution: \t\t" + videoWidth + "*" + videoHeight + "\n\t\tLength: \t\t\t\t" + formatTime(videoView.getDuration(), true));
                mediaText.setTextSize(15f);
                mediaText.setTextColor(Color.parseColor("#111111"));

                ll.addView(mediaText);
                // The dialog is not cancelable, so back or an outside tap won't close it; only Ok
                // does.
                adb.setView(ll)
                        .setCancelable(false)
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();

                            }
                        });

                adb.create().show();


            }

        });

        lockButton = findViewById(R.id.screenlock);
        // Starts the screen lock: plays the hide animations that toggleControls uses when
        // controlsShown is 1, flips both bars and shows the unlock button; screenLock 55 then
        // makes taps and onSingleTap leave the controls alone.
        lockButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                if (bottomLayout.getVisibility() == View.VISIBLE)
                    bottomLayout.setVisibility(View.GONE);
                else
                    bottomLayout.setVisibility(View.VISIBLE);

                topLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.top_slide_up));
                if (topLayout.getVisibility() == View.VISIBLE)
                    topLayout.setVisibility(View.GONE);
                else
                    topLayout.setVisibility(View.VISIBLE);
                unlockButton.setVisibility(View.VISIBLE);

                PlayerState.screenLock = 55;
            }
        });

        // The gesture listener gets this activity both as context and as the VideoPlayerCallback
        // whose methods follow below.
        videoView.setOnTouchListener(new GestureTouchListener(this, this));
        videoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The top bar is hidden on every tap before the lock check, so this happens even
                // while the screen is locked.
                topLayout.setVisibility(View.GONE);
                // PlayerState.screenLock is 55 while the screen lock is on; taps then leave the
                // controls alone.
                if (PlayerState.screenLock == 55) {
                } else {
                    toggleControls();
                }

            }
        });

        startTimeView = findViewById(R.id.start);
        endTimeView = findViewById(R.id.end);
        // If playback is already running when the clip is prepared it is paused; otherwise the
        // size is recorded, controlsShown set to 1 and playback started unless stayPaused. Either
        // way the seek bar's range becomes the duration in ms and the progress loop starts.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    PlayerState.controlsShown = 1;
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(cal.getTimeInMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    String xString = sdf.format(cal.getTime());
                    // PlayerState.stayPaused is set true by a user pause, so a clip prepared after
                    // such a pause stays paused instead of auto-starting.
                    if (!PlayerState.stayPaused) {
                        videoView.start();
                    }
                }
                seekBar.setMax(videoView.getDuration());
                endTimeView.setText(formatTime(videoView.getDuration(), true));
                seekBar.postDelayed(progressUpdater, 1000);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only drags by the user seek; progressUpdater's setProgress calls arrive with
            // fromUser false, so they never seek the player.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }
        });

        // A VIEW intent plays the parsed URI; any other launch plays currentPath as a file path.
        // Preparation then fires the prepared listener set above.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            videoView.setVideoURI(Uri.parse(currentPath));
        } else {
            videoView.setVideoPath(currentPath);
        }
    }

    /**
     * PlayerState.controlsShown is the direction flag for the bar animations: 1 while the bars are
     * shown.
     */
    @SuppressLint("WrongConstant")
    private void toggleControls() {
        // Bar visibility is flipped, not set; the flag only chooses which animation pair plays and
        // is inverted at the end.
        if (PlayerState.controlsShown == 0) {
            bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up));
            if (bottomLayout.getVisibility() == View.VISIBLE)
                bottomLayout.setVisibility(View.GONE);
            else
                bottomLayout.setVisibility(View.VISIBLE);

            topLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.top_slide_down));
            if (topLayout.getVisibility() == View.VISIBLE)
                topLayout.setVisibility(View.GONE);
            else
                topLayout.setVisibility(View.VISIBLE);


            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cal.getTimeInMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String xString = sdf.format(cal.getTime());
            PlayerState.controlsShown = 1;
        } else {
            bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down));
            if (bottomLayout.getVisibility() == View.VISIBLE)
                bottomLayout.setVisibility(View.GONE);
            else
                bottomLayout.setVisibility(View.VISIBLE);

            topLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.top_slide_up));
            if (topLayout.getVisibility() == View.VISIBLE)
                topLayout.setVisibility(View.GONE);
            else
                topLayout.setVisibility(View.VISIBLE);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cal.getTimeInMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String time = sdf.format(cal.getTime());
            PlayerState.controlsShown = 0;
        }
    }

    /**
     * Uses the full display width with a fixed 500 px height, whatever the display size; the 50%
     * item in the scale dialog calls it.
     */
    public void setVideoSize500() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        videoView.setVideoSize(displayMetrics.widthPixels, 500);
    }


    public void applyScreenSize() {
        // PlayerState.leaveBottomSpace 1 leaves 500 px free below the video. Example: a 1080x2340
        // display gives 1080x1840; otherwise the full 1080x2340 is used.
        if (PlayerState.leaveBottomSpace == 1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels - 500;
            videoView.setVideoSize(displayMetrics.widthPixels, height);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            videoView.setVideoSize(displayMetrics.widthPixels, height);
        }
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds, padding seconds to two digits
     * and, when toMinutes is true, minutes below 10 as well. Example: 125000 gives 02:05, or 2:05
     * with toMinutes false; 754000 gives 12:34. Leftover milliseconds are dropped, so 1999 shows
     * 00:01.
     */
    public static String formatTime(int time, boolean toMinutes) {
        int minutes = time / 60000;
        int seconds = (time - minutes * 60 * 1000) / 1000;

        String duration = (toMinutes && minutes < 10 ? "0" : "") + minutes + ":";
        if (seconds < 10) {
            return duration + "0" + seconds;
        }
        return duration + seconds;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Moves the index back, then loads that entry; at 0 it wraps to the last entry.
     */
    public void playPreviousVideo() {
        // Example with 4 entries: index 2 becomes 1, while index 0 takes the else branch and
        // becomes 3.
        if (currentIndex > 0) {
            currentIndex--;
            currentPath = videoList.get(currentIndex).getPath();
            mediaInfo.setTitle(currentPath);
            titleView.setText(new File(currentPath).getName());
            // A new prepared listener replaces the one from onCreate so the next clip records its
            // size, auto-starts, is resized and restarts the progress loop.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    // This listener starts playback even when PlayerState.stayPaused is true,
                    // unlike the one set in onCreate.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                    applyScreenSize();
                    seekBar.setMax(videoView.getDuration());
                    endTimeView.setText(formatTime(videoView.getDuration(), true));
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            });
            // The listener is set before setVideoPath so it is in place when the new path finishes
            // preparing.
            videoView.setVideoPath(currentPath);
        } else {
            currentIndex = videoList.size() - 1;
            currentPath = videoList.get(currentIndex).getPath();
            mediaInfo.setTitle(currentPath);
            titleView.setText(new File(currentPath).getName());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                    applyScreenSize();
                    seekBar.setMax(videoView.getDuration());
                    endTimeView.setText(formatTime(videoView.getDuration(), true));
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            });
            videoView.setVideoPath(currentPath);
        }
    }

    /**
     * Moves the index on, then loads that entry; after the last entry it wraps to 0. The list
     * must be non-empty or get() throws.
     */
    public void playNextVideo() {
        // Example with 4 entries: index 1 becomes 2, while index 3 takes the else branch and wraps
        // to 0.
        if (currentIndex < videoList.size() - 1) {
            currentIndex++;
            currentPath = videoList.get(currentIndex).getPath();
            mediaInfo.setTitle(currentPath);
            titleView.setText(new File(currentPath).getName());
            // Same prepared listener as in playPreviousVideo: records the size, starts even when
            // stayPaused is true, resizes and restarts the progress loop.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                    applyScreenSize();
                    seekBar.setMax(videoView.getDuration());
                    endTimeView.setText(formatTime(videoView.getDuration(), true));
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            });
            videoView.setVideoPath(currentPath);
        } else {
            currentIndex = 0;
            currentPath = videoList.get(currentIndex).getPath();
            mediaInfo.setTitle(currentPath);
            titleView.setText(new File(currentPath).getName());
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                    applyScreenSize();
                    seekBar.setMax(videoView.getDuration());
                    endTimeView.setText(formatTime(videoView.getDuration(), true));
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            });
            videoView.setVideoPath(currentPath);
        }
    }

    @Override
    public void onVolumeUp() {
        // Raises STREAM_MUSIC by one step; flag 0 means no system volume panel appears, and the
        // task below shows this screen's own indicator instead.
        volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volumeLevel + 1, 0);
        new VolumeUpTask().execute();
    }

    /**
     * For a VIEW intent there is only one clip and videoList is empty, so the button seeks 3000 ms
     * back; any other launch switches to the previous list entry.
     */
    class PreviousClickListener implements View.OnClickListener {
        PreviousClickListener() {
        }

        public void onClick(View v) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                videoView.getCurrentPosition();
                videoView.seekTo(videoView.getCurrentPosition() - 3000);
                // While paused the progress loop is stopped, so the bar and start label are set
                // here; while playing the next tick updates them.
                if (!videoView.isPlaying()) {
                    seekBar.setProgress(videoView.getCurrentPosition());
                    startTimeView.setText(formatTime(videoView.getCurrentPosition(), true));
                    return;
                }
                return;
            }
            playPreviousVideo();
        }
    }

    class NextClickListener implements View.OnClickListener {
        NextClickListener() {
        }

        public void onClick(View v) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                videoView.getCurrentPosition();
                // For a single VIEW clip this steps 3000 ms ahead instead of switching clips.
                videoView.seekTo(videoView.getCurrentPosition() + 3000);
                if (!videoView.isPlaying()) {
                    seekBar.setProgress(videoView.getCurrentPosition());
                    startTimeView.setText(formatTime(videoView.getCurrentPosition(), true));
                    return;
                }
                return;
            }
            playNextVideo();
        }
    }

    class PlayPauseClickListener implements View.OnClickListener {
        PlayPauseClickListener() {
        }

        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            // Pausing sets the flags that stop the progress loop and keep the clip paused through
            // onResume; playing clears both, so the loop runs again and later clips start.
            if (videoView.isPlaying()) {
                if (videoView != null) {
                    PlayerState.pausedByUser = 1;
                    // Saved so onResume can put the clip back at this position.
                    PlayerState.pausePosition = videoView.getCurrentPosition();
                    PlayerState.stayPaused = true;
                    videoView.pause();
                    // This tick runs after the pause: it sees isPlaying false and pausedByUser 1,
                    // so it updates the bar once, skips the seek to 0 and stops reposting.
                    seekBar.postDelayed(progressUpdater, 1000);
                    playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
                }
                return;
            } else if (videoView != null) {
                PlayerState.pausedByUser = 0;
                PlayerState.stayPaused = false;
                videoView.start();
                seekBar.postDelayed(progressUpdater, 1000);
                playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
                return;
            } else {
                return;
            }
        }
    }

    class BrightnessClickListener implements View.OnClickListener {
        /**
         * Keeps the latest progress value and writes it to the system brightness setting only when
         * the drag ends, then closes the dialog.
         */
        class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
            int progress;

            BrightnessSeekListener() {
                this.progress = 0;
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writes the system-wide brightness setting. From Android 6 this needs the grant to
                // write system settings; without it the screen that gives it opens instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(PlayerVideoView.this)) {
                    Settings.System.putInt(PlayerVideoView.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, this.progress);
                } else {
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                }
                brightnessDialog.dismiss();
            }
        }

        BrightnessClickListener() {
        }

        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            // A fresh brightness layout is inflated on each click; the dialog is stored in
            // brightnessDialog so the seek listener can dismiss it.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            brightnessView = layoutInflater.inflate(R.layout.brithness_xml, null);
            AlertDialog.Builder b = new AlertDialog.Builder(PlayerVideoView.this);
            b.setView(brightnessView);
            SeekBar seekBar = brightnessView.findViewById(R.id.seekBar12);
            float currentBrightness = 0.0f;
            try {
               // SCREEN_BRIGHTNESS is read as the bar's starting value; if the setting is missing
               // the exception is logged and the bar starts at 0.
               currentBrightness = Settings.System.getInt(PlayerVideoView.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            // The listener is set first, so it takes the value the bar starts at.
            seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener());
            seekBar.setProgress((int) currentBrightness);
            brightnessDialog = b.create();
            brightnessDialog.show();
            // The background is set after show(), on the window the dialog now has.
            brightnessDialog.getWindow().setBackgroundDrawableResource(R.color.blue_clr_tra);
        }
    }

    class ShowBottomClickListener implements View.OnClickListener {
        ShowBottomClickListener() {
        }

        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    class ShowTopClickListener implements View.OnClickListener {
        ShowTopClickListener() {
        }

        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning true claims every touch event, so the volume bar never reacts to drags.
     */
    class ConsumeTouchListener implements View.OnTouchListener {
        ConsumeTouchListener() {
        }

        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * Shows the current volume level for two seconds: onPreExecute fills the overlay and volume
     * bar on the UI thread, doInBackground sleeps on a worker thread, and onPostExecute hides both
     * again on the UI thread.
     */
    private class VolumeUpTask extends AsyncTask<Void, Void, Void> {
        private VolumeUpTask() {
        }

        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            // Read after onVolumeUp has changed the volume, so the new level is shown. Example:
            // from level 7, a step up shows 8.
            volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeLevel > 0
                    && volumeLevel < audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3
                    || (volumeLevel > audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3 && volumeLevel < audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2)
                    || volumeLevel == 0) {
            } else {
                int level = volumeLevel;
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }

            overlayText.setVisibility(View.VISIBLE);
            volumeSeekbar.setVisibility(View.VISIBLE);
            overlayText.setText("" + volumeLevel);
            volumeSeekbar.setProgress(volumeLevel);
        }

        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            overlayText.setVisibility(View.GONE);
            volumeSeekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Full display width with a fixed 800 px height; used by the 75% item.
     */
    public void setVideoSize800() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        videoView.setVideoSize(displayMetrics.widthPixels, 800);
    }

    /**
     * Full display width with a fixed 1500 px height; used by the 100% item.
     */
    public void setVideoSize1500() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        videoView.setVideoSize(displayMetrics.widthPixels, 1500);
    }

    @Override
    public void onVolumeDown() {
        // Lowers STREAM_MUSIC by one step and shows the level for two seconds, like onVolumeUp in
        // the other direction.
        volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                volumeLevel - 1, 0);
        new VolumeDownTask().execute();
    }

    /**
     * Offers five sizes; each pick resizes the video view, closes the dialog and stores its
     * position in zoomMode.
     */
    class ScaleClickListener implements View.OnClickListener {
        ScaleClickListener() {
        }

        public void onClick(View v) {
            final CharSequence[] items = {"Orignal", "25%", "50%", "75%", "100%"};
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerVideoView.this);

            builder.setTitle("Select Screen Player_Size");
            builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                @SuppressLint("WrongConstant")
                public void onClick(DialogInterface dialog, int item) {
                    // The == checks compare references; they match because items[item] is the same
                    // literal as the one tested, since Java interns equal string literals.
                    if (items[item] == "Orignal") {
                        // "Orignal" restores the default fit; PlayerState.originalLeavesBottomSpace
                        // decides whether it keeps the 500 px margin used by applyScreenSize.
                        if (PlayerState.originalLeavesBottomSpace == 1) {
                            PlayerState.leaveBottomSpace = 1;
                            applyScreenSize();
                            dialog.dismiss();

                            zoomMode = 0;
                        } else {
                            PlayerState.leaveBottomSpace = 0;
                            applyScreenSize();
                            dialog.dismiss();

                            zoomMode = 0;

                        }

                    } else if (items[item] == "25%") {
                        // 25% is a fixed 350 by 350 px box, whatever the display size.
                        videoView.setVideoSize(350, 350);
                        dialog.dismiss();
                        zoomMode = 1;

                    } else if (items[item] == "50%") {
                        setVideoSize500();
                        dialog.dismiss();
                        zoomMode = 2;
                    } else if (items[item] == "75%") {
                        setVideoSize800();
                        dialog.dismiss();
                        zoomMode = 3;
                    } else if (items[item] == "100%") {
                        setVideoSize1500();
                        dialog.dismiss();
                        zoomMode = 4;


                    }
                }
            });

            AlertDialog alert = builder.create();

            alert.show();
            // Marks the size picked last time, read from zoomMode.
            alert.getListView().setItemChecked( zoomMode, true );
        }
    }

    /**
     * Rewind and forward step by 1/200 of the duration: a 600000 ms clip moves 3000 ms, and the
     * overlay shows the step as 3.0 seconds.
     */
    @Override
    public void onRewind() {
        new RewindTask().execute(new String[0]);
    }

    @Override
    public void onForward() {
        new ForwardTask().execute(new String[0]);

    }

    /**
     * Same two-second volume display as VolumeUpTask, run after onVolumeDown lowers the level.
     */
    private class VolumeDownTask extends AsyncTask<Void, Void, Void> {
        private VolumeDownTask() {
        }

        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeLevel > 0
                    && volumeLevel < audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3
                    || (volumeLevel > audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3 && volumeLevel < audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 2)
                    || volumeLevel == 0) {
            } else {
                int level = volumeLevel;
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
            overlayText.setText("" + volumeLevel);
            overlayText.setVisibility(View.VISIBLE);

            volumeSeekbar.setVisibility(View.VISIBLE);
            volumeSeekbar.setProgress(volumeLevel);
        }

        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            overlayText.setVisibility(View.GONE);

            volumeSeekbar.setVisibility(View.GONE);
        }
    }

    // VideoPlayerCallback declares onPause public, which Activity's protected one cannot satisfy.
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Follows the same lock rule as a tap on the video view, leaves the top bar to toggleControls,
     * and hides the overlay and volume bar as well.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onSingleTap() {
        if (PlayerState.screenLock == 55) {
        } else {
            toggleControls();
            overlayText.setVisibility(View.GONE);

            volumeSeekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Seeks in onPreExecute on the UI thread; doInBackground only waits 2 s so that onPostExecute
     * can hide the overlay afterwards.
     */
    private class RewindTask extends AsyncTask<String, String, String> {
        private RewindTask() {
        }

        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            super.onPreExecute();
            seekPosition = videoView.getCurrentPosition();
            overlayText.setVisibility(View.VISIBLE);
            // Example: at 60000 ms in a 600000 ms clip the step is 3000, so it seeks to 57000 and
            // shows 00:57 above -3.0.
            seekPosition = videoView.getCurrentPosition()
                    - (videoView.getDuration() / 200);
            videoView.seekTo(seekPosition);
            overlayText.setText(" " + formatTime(seekPosition, true) + "\n-" + (videoView.getDuration() / 200) / 1000f);
            // A paused clip gets its bar and label set here, since the progress loop is stopped
            // while paused.
            if (!videoView.isPlaying()) {
                seekBar.setProgress(seekPosition);
                startTimeView.setText(formatTime(seekPosition, true));
            }
        }

        protected String doInBackground(String... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            overlayText.setVisibility(View.GONE);

        }
    }

    /**
     * Mirror of RewindTask that adds the step instead of subtracting it.
     */
    private class ForwardTask extends AsyncTask<String, String, String> {
        private ForwardTask() {
        }

        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            super.onPreExecute();
            seekPosition = videoView.getCurrentPosition();
            overlayText.setVisibility(View.VISIBLE);
            // Example: at 60000 ms in a 600000 ms clip it seeks to 63000 and shows 01:03 above
            // +3.0.
            seekPosition = videoView.getCurrentPosition() + (videoView.getDuration() / 200);
            videoView.seekTo(seekPosition);
            overlayText.setText(" " + formatTime(seekPosition, true) + "\n+" + (videoView.getDuration() / 200) / 1000f);
            if (!videoView.isPlaying()) {
                seekBar.setProgress(seekPosition);
                startTimeView.setText(formatTime(seekPosition, true));
                overlayText.setText(" " + formatTime(seekPosition, true) + "\n+" + (videoView.getDuration() / 200) / 1000f);
            }
        }

        protected String doInBackground(String... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            overlayText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores a pause made with the play/pause button: stays paused at the position saved in
        // PlayerState.pausePosition when it was pressed.
        if (PlayerState.stayPaused) {
            videoView.pause();
            videoView.seekTo(PlayerState.pausePosition);

            // The icon follows whether the view reports playing after the pause call above.
            if (videoView.isPlaying()) {
                playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
            } else {
                playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
            }
        }
    }
}
