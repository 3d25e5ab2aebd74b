/*
 * Shows videos in a RecyclerView and lets the user play, inspect or delete them. The fragment's
 * arguments choose the source: all videos, the saved history, or one folder's videos. Taps and
 * long presses reach the list through a gesture detector fed from onInterceptTouchEvent. A tap
 * plays a video or, while the contextual action mode is open, toggles its selection, and a long
 * press opens that mode. The adapter's selection drives the details and delete actions; delete
 * removes items from the adapter at once, then deletes by id on a background task and asks the
 * activity to reload. adapter, actionMode, context and videos are static, so every instance shares
 * them.
 */
package zalbeno.playervideo.mixfolld.videos;

import zalbeno.playervideo.mixfolld.Activities.Player_MixMain_activity;
import zalbeno.playervideo.mixfolld.Activities.VideoItem;
import zalbeno.playervideo.mixfolld.Activities.AppConstants;
import zalbeno.playervideo.mixfolld.PlayerState;
import zalbeno.playervideo.mixfolld.PlayerVideoView;
import zalbeno.playervideo.mixfolld.R;
import zalbeno.playervideo.mixfolld.Utils.MyRecyclerView;
import zalbeno.playervideo.mixfolld.Utils.MediaLoader;
import zalbeno.playervideo.mixfolld.Utils.ListUtils;
import zalbeno.playervideo.mixfolld.Utils.FileSizeFormatter;
import zalbeno.playervideo.mixfolld.adapter.VideoAdapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment implements RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {

    /**
     * Static, so each run of onCreateView replaces it and the most recently created adapter is the
     * one every instance uses.
     */
    public static VideoAdapter adapter;

    /**
     * Non-null only while the contextual menu is open; onClick and onLongPress test it to choose
     * between playing, toggling and starting the mode, and onDestroyActionMode resets it to null.
     */
    public static ActionMode actionMode;
    public static Context context;
    /**
     * The list shown by the adapter and indexed by adapter positions; playVideo, the details
     * dialog and delete all read items from it by those positions.
     */
    public static List<VideoItem> videos = new ArrayList();

    private GestureDetectorCompat gestureDetector;
    private MyRecyclerView recyclerView;
    private Bundle arguments;
    private View rootView;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);
        // The banner is created and loaded only when AppConstants.enabled is true; otherwise
        // adViewContainer is left empty.
        if (AppConstants.enabled) {
            RelativeLayout adContainer = rootView.findViewById(R.id.adViewContainer);
            bannerAd = new AdView(context, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        }
        arguments = getArguments();
        // With no arguments the list is a copy of the activity's videos list, which filtering
        // leaves whole. A "history" key selects history. Otherwise "folder_path" selects one
        // folder's videos.
        if (arguments == null) {
            videos = new ArrayList<>(Player_MixMain_activity.videos);
        } else {
            if (arguments.getString("history") != null) {
                List<VideoItem> histories = ListUtils.loadHistory(context);
                if (histories != null) videos = histories;
            } else {
                // Only the folder case creates the interstitial, so interstitialAd stays null when
                // showing all videos or history.
                videos = new MediaLoader(getActivity()).getFolderVideos(arguments.getString("folder_path"));
                interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_inter));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad arg0) {

                    }

                    @Override
                    public void onAdClicked(Ad arg0) {

                    }

                    @Override
                    public void onLoggingImpression(Ad arg0) {

                    }

                    @Override
                    public void onError(Ad arg0, AdError arg1) {
                        // Fall back to a StartApp ad when the interstitial fails
                        StartAppAd.showAd(context);
                    }

                    @Override
                    public void onAdLoaded(Ad arg0) {
                        Toast toast = Toast.makeText(context, "Please Wait Ads is Loading", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // The ad is shown one second after it loads, after the toast; the runnable
                        // checks again at that moment that it is loaded and not invalidated, and
                        // shows nothing otherwise.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    if (!interstitialAd.isAdInvalidated()) {
                                        interstitialAd.show();
                                    }
                                }
                            }
                        }, 1000);

                    }

                    @Override
                    public void onInterstitialDismissed(Ad arg0) {
                    }
                });
                interstitialAd.loadAd();

            }
        }
        // Cast to ArrayList because that is the type VideoAdapter is given; the history list is
        // passed exactly as ListUtils returned it.
        adapter = new VideoAdapter(context, (ArrayList) videos);
        recyclerView = rootView.findViewById(R.id.rv_videos);

        // PlayerState.listView picks a one-column vertical list; otherwise the list is a grid of
        // two columns.
        if (PlayerState.listView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());
        // The fragment itself is the item touch listener and hands each event to gestureDetector
        // in onInterceptTouchEvent.
        recyclerView.addOnItemTouchListener(this);
        return rootView;
    }


    @Override
    public void onPause() {
        // Finishing the mode runs onDestroyActionMode, which nulls actionMode and clears the
        // adapter's selection, so no selection survives the pause.
        if (actionMode != null)
            actionMode.finish();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the same argument keys as onCreateView; each cast requires the host
        // activity to be Player_MixMain_activity, or a ClassCastException is thrown.
        if (arguments == null) {
            ((Player_MixMain_activity) getActivity()).setToolbarTitle(getResources().getString(R.string.all_videos));
        } else if (arguments.getString("history") != null) {
            ((Player_MixMain_activity) getActivity()).setToolbarTitle(context.getResources().getString(R.string.history));
        } else {
            ((Player_MixMain_activity) getActivity()).setToolbarTitle(arguments.getString("folder_name"));
        }
    }

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    @Override
    public void onClick(View view) {
        // view is null when a tap lands outside any item, because findChildViewUnder found no
        // child there.
        if (view != null) {
            if (view.getId() == R.id.video_item) {
                int position = recyclerView.getChildAdapterPosition(view);
                // In action mode a tap toggles the item; invalidate makes the mode call
                // onPrepareActionMode again, and deselecting the last item ends the mode.
                if (actionMode != null) {
                    toggleSelection(position);
                    actionMode.invalidate();
                    if (adapter.getSelectedCount() == 0) actionMode.finish();
                } else {
                    playVideo(position);
                }
            }
        }
    }

    private void playVideo(int position) {
        // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view without a bound
        // position, which this check rejects; isAdded keeps startActivity from being called on a
        // detached fragment, where it would throw.
        if (isAdded() && position >= 0) {
            Intent videoSelectedIntent = new Intent(getActivity(), PlayerVideoView.class);
            if (videos.get(position).getPath() != null) {
                Bundle videoInfo = new Bundle();
                // The player receives the whole list and the tapped index, e.g. video_index 3 with
                // a ten-item video_list, both packed in the single extra video_info.
                videoInfo.putInt("video_index", position);
                videoInfo.putSerializable("video_list", (Serializable) videos);
                videoSelectedIntent.putExtra("video_info", videoInfo);
               startActivity(videoSelectedIntent);
            }
        }
    }

    /**
     * Sets the action mode title from the new count, so actionMode must already exist; onLongPress
     * starts the mode before its first toggle.
     */
    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
        actionMode.setTitle(getString(R.string.selected_count, adapter.getSelectedCount()));
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A single tap is confirmed only after the double-tap timeout passes, then routed to
         * onClick with the item view under the touch point.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onClick(recyclerView.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }

        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A long press while the mode is open, or off any item, does nothing; otherwise the
            // mode starts with this fragment as callback and the pressed item becomes the first
            // selection.
            if (actionMode == null && view != null) {
                actionMode = getActivity().startActionMode(VideoListFragment.this);
                toggleSelection(recyclerView.getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never consumes the event, so RecyclerView still scrolls and handles
        // touches while the detector only watches the stream.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the mode start; taps on the inflated menu's items are dispatched to
        // onActionItemClicked by id.
        mode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (adapter.getSelectedCount() == 1 || adapter.getSelectedCount() == 2)
            return true;
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        // The delete listener below captures this same list object and reads positions from it
        // later, when OK is pressed.
        final List<Integer> selectedPositions = adapter.getSelectedItems();
        switch (item.getItemId()) {
            case R.id.menu_details:
                View viewDialog;
                Button btnOk;
                // With exactly one selection the loop runs once and fills every detail field from
                // that video; any other count shows the number selected and their total size.
                if (adapter.getSelectedCount() == 1) {
                    viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_video, null);
                    TextView titleText = viewDialog.findViewById(R.id.video_title);
                    TextView nameText = viewDialog.findViewById(R.id.video_name);
                    TextView pathText = viewDialog.findViewById(R.id.video_path);
                    TextView dateText = viewDialog.findViewById(R.id.video_date_added);
                    TextView mimeText = viewDialog.findViewById(R.id.video_mime);
                    TextView resolutionText = viewDialog.findViewById(R.id.video_resolution);
                    TextView durationText = viewDialog.findViewById(R.id.video_duration);
                    TextView sizeText = viewDialog.findViewById(R.id.video_size);
                    btnOk = viewDialog.findViewById(R.id.btn_ok);
                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        int selectedPosition = selectedPositions.get(i);
                        titleText.setText(videos.get(selectedPosition).getTitle());
                        nameText.setText(videos.get(selectedPosition).getName());
                        pathText.setText(videos.get(selectedPosition).getPath());
                        dateText.setText(videos.get(selectedPosition).getDateAdded());
                        mimeText.setText(videos.get(selectedPosition).getMimeType());
                        resolutionText.setText(videos.get(selectedPosition).getResolution());
                        durationText.setText(videos.get(selectedPosition).getDuration());
                        sizeText.setText(videos.get(selectedPosition).getSize());
                    }
                } else {
                    viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.multiple_video, null);
                    TextView nameText = viewDialog.findViewById(R.id.video_size);
                    btnOk = viewDialog.findViewById(R.id.btn_ok);
                    TextView countText = viewDialog.findViewById(R.id.total_selected);
                    countText.setText("" + adapter.getSelectedCount());
                    // Sizes are summed as long bytes; e.g. selections of 1500000 and 2500000 bytes
                    // give 4000000, which FileSizeFormatter turns into display text.
                    long fileSize = 0L;
                    for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                        int selectedPosition = selectedPositions.get(i);
                        fileSize += videos.get(selectedPosition).getSizeBytes();
                    }
                    nameText.setText(FileSizeFormatter.formatSize(fileSize, false));
                }
                // Both branches share this dialog; btnOk comes from whichever layout was inflated
                // and only dismisses it.
                final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme);
                dialog.setContentView(viewDialog);
                dialog.show();
                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.menu_delete:
                viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.delete_dialogbox, null);
                TextView messageText = viewDialog.findViewById(R.id.message);
                TextView titleText = viewDialog.findViewById(R.id.title_text);
                btnOk = viewDialog.findViewById(R.id.btn_ok);
                Button btnCancel = viewDialog.findViewById(R.id.btn_cancel);
                titleText.setText(getResources().getString(R.string.delete_video));
                messageText.setText(getResources().getString(R.string.this_will_delete_video));
                // Nothing is removed until OK is pressed; Cancel only closes the dialog and leaves
                // the action mode and selection as they were.
                final Dialog dialog1 = new Dialog(getActivity(), R.style.AppTheme);
                dialog1.setContentView(viewDialog);
                dialog1.show();
                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<Long> videoIds = new ArrayList();
                        // Each id and path are read from videos before removeItem is called for
                        // the same position, so both belong to the item about to be removed.
                        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                            int selectedPosition = selectedPositions.get(i);
                            videoIds.add((videos.get(selectedPosition).getId()));
                            ListUtils.removeFromHistory(context, videos.get(selectedPosition).getPath());
                            adapter.removeItem(selectedPosition);
                        }
                        // The adapter is updated at once on the UI thread while the deletion by id
                        // runs in DeleteVideosTask; mode.finish then clears the selection through
                        // onDestroyActionMode.
                        new DeleteVideosTask().execute(videoIds);
                        dialog1.dismiss();
                        mode.finish();
                    }

                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                // Returning true reports the delete item as handled.
                return true;
        }
        return false;

    }


    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Nulling actionMode lets the next long press start a new mode, and clearing the selection
        // removes the adapter's selection marks.
        actionMode = null;
        adapter.clearSelection();
    }

    /**
     * Deletes the given video ids off the UI thread, then asks the host activity to reload its
     * videos once the deletion is done.
     */
    public class DeleteVideosTask extends AsyncTask<List<Long>, Void, Void> {

        protected void onPreExecute() {

        }

        @SafeVarargs
        protected final Void deleteVideos(List<Long>... ids) {
            // context, not getActivity(), which is null once the user has left this screen.
            MediaLoader mediaLoader = new MediaLoader(context);
            // Only the first argument is used; onActionItemClicked calls execute with a single
            // list of ids.
            mediaLoader.deleteVideos(ids[0]);
            return null;
        }

        @Override
        protected Void doInBackground(List<Long>... ids) {
            return deleteVideos(ids);
        }

        protected void onPostExecute(Void v) {
            // onPostExecute runs on the main thread, so the reload may update views; it casts the
            // static context, which requires that context to be a Player_MixMain_activity.
            onDeleteFinished(v);
        }

        protected void onDeleteFinished(Void v) {
            ((Player_MixMain_activity) context).loadVideos(true);
        }

    }

}
