/*
 * Adapts a list of videos to a RecyclerView. Each row shows its title, duration, resolution and a
 * thumbnail that is resolved on a background thread. A tap on a row opens the player. The options
 * button offers Delete and Details. filterVideos refills the shown list from allVideos, a snapshot
 * taken in the constructor. Taps and menu actions index into VideoListFragment.videos and remove
 * rows through VideoListFragment.adapter. One interstitial ad serves all rows, and
 * selectedPosition carries the tapped row to the ad's close listener, which then starts the
 * player.
 */
package zalbeno.playervideo.mixfolld.adapter;

import zalbeno.playervideo.mixfolld.Activities.Player_MixMain_activity;
import zalbeno.playervideo.mixfolld.Activities.VideoItem;
import zalbeno.playervideo.mixfolld.PlayerState;
import zalbeno.playervideo.mixfolld.PlayerVideoView;
import zalbeno.playervideo.mixfolld.R;
import zalbeno.playervideo.mixfolld.Utils.DensityUtils;
import zalbeno.playervideo.mixfolld.Utils.FileUriHelper;
import zalbeno.playervideo.mixfolld.Utils.ListUtils;
import zalbeno.playervideo.mixfolld.Utils.MediaLoader;
import zalbeno.playervideo.mixfolld.videos.VideoListFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the list passed to the constructor. filterVideos clears and refills this same
     * object, so the caller's list changes with it.
     */
    ArrayList<VideoItem> videos;
    /**
     * This snapshot is taken once, in the constructor. filterVideos reads from it, and removeItem
     * does not change it.
     */
    ArrayList<VideoItem> allVideos;
    private SparseBooleanArray selectedItems;
    InterstitialAd interstitialAd;
    /**
     * Set on each tap and read when the interstitial closes, so the player opens at the tapped
     * row.
     */
    int selectedPosition;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos){
        selectedItems = new SparseBooleanArray();
        this.context = context;
        this.videos = videos;
        allVideos =new ArrayList<>();
        allVideos.addAll(videos);
        interstitialAd= new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial));
    }
    public void filterVideos(String text) {

        // Both the text and each title are lowercased, so "cat" matches "My CAT.mp4". Empty text
        // brings back every video in allVideos.
        text = text.toLowerCase();
        videos.clear();
        if(text.length()==0)
        {
            videos.addAll(allVideos);
            notifyDataSetChanged();
        }
        else
        {
            for(VideoItem item:allVideos)
            {
                // case-insensitive match on the video title
                if(item.getTitle().toLowerCase().contains(text) )
                {
                    videos.add(item);
                }
            }
            notifyDataSetChanged();
        }

    }
    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseViewHolder((VideoViewHolder) holder);
    }

    public void bindItem(final VideoViewHolder holder, final int position){
        final VideoItem video = this.videos.get(position);
        holder.titleView.setText(video.getTitle());
        holder.durationView.setText(video.getDuration());
        holder.resolutionView.setText(video.getResolution());

        final Uri imgUri = FileUriHelper.getUri(this.context, new File(video.getPath()));

        final ThumbnailRequest thumbRequest = new ThumbnailRequest();
        thumbRequest.source = imgUri;



        // When the interstitial closes, open the selected video and load the next ad
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intentvideoplay = new Intent(context, PlayerVideoView.class);
                if (VideoListFragment.videos.get(selectedPosition).getPath() != null) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("video_index", selectedPosition);
                    bundle.putSerializable(
                            "video_list", (Serializable) VideoListFragment.videos);
                    intentvideoplay.putExtra("video_info", bundle);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity.
                    intentvideoplay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentvideoplay.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    context.startActivity(intentvideoplay);
                }

                // A fresh ad is requested after each close, so a later tap can show one too.
                AdRequest adReq = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
                interstitialAd.loadAd(adReq);

            }

            @Override
            public void onAdLoaded() {
            }
        });


        AdRequest adReq = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adReq);

        thumbRequest.target = holder.thumbView;

        // A recycled holder may still have a task running for the row it showed before. Cancelling
        // that task makes showThumbnail skip, so the old thumbnail does not land on this row. An
        // AsyncTask can be executed only once, so each bind creates a new task.
        if(holder.loadTask == null) {
            holder.loadTask = new ThumbnailLoadTask();
        }
        else {
            holder.loadTask.cancel(true);
            holder.loadTask = new ThumbnailLoadTask();
        }
        holder.loadTask.execute(thumbRequest);
        if (selectedItems.get(position, false)) {
            holder.select();
        }
        else {
            holder.deselect();
        }
        // Only the last row gets these card margins: 3dp above and below and 10dp on each side,
        // converted to pixels by DensityUtils.dpToPx.
        if (position == (videos.size() - 1)){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int top = (int)DensityUtils.dpToPx(3,context);
            int left = (int)DensityUtils.dpToPx(10,context);
            params.topMargin = top;
            params.leftMargin = left;
            params.rightMargin = left;
            params.bottomMargin = top;
            holder.card.setLayoutParams(params);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's position now; rows removed above it since binding have changed it.
                int position = holder.getAdapterPosition();
                selectedPosition = position;
                // Every other item shows the loaded interstitial first; the video opens when it closes
                if (interstitialAd.isLoaded() && position % 2 == 0) {
                    final Toast toast = Toast.makeText(context, "Please Wait Ads is Loading", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // The Handler is created on the UI thread, so show() runs on it one second after
                    // the toast appears.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                        }
                    }, 1000);
                } else {
                    Intent intentvideoplay = new Intent(context, PlayerVideoView.class);
                    if (VideoListFragment.videos.get(position).getPath() != null) {

                        // The bundle carries the tapped index and the whole
                        // VideoListFragment.videos list, cast to Serializable, under the
                        // "video_info" extra.
                        Bundle bundle = new Bundle();
                        bundle.putInt("video_index", position);
                        bundle.putSerializable(
                                "video_list", (Serializable) VideoListFragment.videos);
                        intentvideoplay.putExtra("video_info", bundle);
                        intentvideoplay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentvideoplay.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                        context.startActivity(intentvideoplay);
                    }
                }
            }
        });
        holder.imageContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                VideoListFragment.adapter.getSelectedItems();
                // A one-element array lets the anonymous listener below store a view, since a
                // captured local must be effectively final.
                final View views[] = new View[1];
                PopupMenu popupMenu = new PopupMenu(context, holder.imageContainer);
                popupMenu.getMenuInflater().inflate(R.menu.option_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        // The choice is matched against the item's displayed title, so these
                        // strings must equal the titles in R.menu.option_menu.
                        if(item.getTitle().equals("Delete"))
                        {
                            LayoutInflater inflater  = LayoutInflater.from(context);
                            View delete_dialogbox=inflater.inflate(R.layout.delete_dialogbox, null);

                            TextView title = delete_dialogbox.findViewById(R.id.message);
                            TextView msg = delete_dialogbox.findViewById(R.id.title_text);
                            // The view with id title_text gets the heading and the view with id
                            // message gets the explanation.
                            msg.setText(context.getResources().getString(R.string.delete_video));
                            title.setText(context.getResources().getString(R.string.this_will_delete_video));
                            Button btn_ok = delete_dialogbox.findViewById(R.id.btn_ok);
                            Button btn_cancel = delete_dialogbox.findViewById(R.id.btn_cancel);

                            final Dialog dialog = new Dialog(context , R.style.AppTheme);
                            dialog.setContentView(delete_dialogbox);
                            dialog.show();

                            btn_ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // The id is read before removeItem drops the entry. The file
                                    // deletion runs off the UI thread.
                                    final List<Long> deletedVideoIds = new ArrayList<>();
                                    // The position is read when OK is clicked, so rows removed
                                    // since this row was bound are taken into account.
                                    int selectedIndex = holder.getAdapterPosition();
                                    VideoItem deletedVideo = VideoListFragment.videos.get(selectedIndex);
                                    deletedVideoIds.add(deletedVideo.getId());
                                    VideoListFragment.adapter.removeItem(selectedIndex);
                                    // Only the id is passed to the background task, which deletes
                                    // the video through MediaLoader and then reloads the
                                    // activity's list.
                                    new DeleteVideosTask().execute(deletedVideoIds);
                                    StartAppAd.showAd(context);
                                    dialog.dismiss();

                                }
                            });
                            btn_cancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    dialog.dismiss();
                                }
                            });
                        }
                        if(item.getTitle().equals("Details"))
                        {
                            views[0] = LayoutInflater.from(context).inflate(R.layout.dialog_box_details_video, null);
                            TextView video_title = views[0].findViewById(R.id.video_title);
                            TextView video_name = views[0].findViewById(R.id.video_name);
                            TextView video_path = views[0].findViewById(R.id.video_path);
                            TextView video_date_added = views[0].findViewById(R.id.video_date_added);
                            TextView video_mime = views[0].findViewById(R.id.video_mime);
                            TextView video_resolution = views[0].findViewById(R.id.video_resolution);
                            TextView video_duration = views[0].findViewById(R.id.video_duration);
                            TextView video_size = views[0].findViewById(R.id.video_size);
                            Button btn_ok = views[0].findViewById(R.id.btn_ok);
                            // The position is read when the menu item is clicked, not when the row
                            // was bound.
                            int index = holder.getAdapterPosition();
                            video_title.setText(VideoListFragment.videos.get(index).getTitle());
                            video_name.setText(VideoListFragment.videos.get(index).getName());
                            video_path.setText(VideoListFragment.videos.get(index).getPath());
                            video_date_added.setText(VideoListFragment.videos.get(index).getDateAdded());
                            video_mime.setText(VideoListFragment.videos.get(index).getMimeType());
                            video_resolution.setText(VideoListFragment.videos.get(index).getResolution());
                            video_duration.setText(VideoListFragment.videos.get(index).getDuration());
                            video_size.setText(VideoListFragment.videos.get(index).getSize());


                            final Dialog dialog = new Dialog( context , R.style.AppTheme);
                            dialog.setContentView(views[0]);

                            dialog.show();

                            btn_ok.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    StartAppAd.showAd(context);

                                    dialog.dismiss();
                                }
                            });
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }
    public VideoViewHolder createHolder(ViewGroup parent, int viewType){
        View view;
        // The layout is fixed when a holder is created; holders created earlier keep their layout
        // when PlayerState.listView changes.
        if (PlayerState.listView){
            // When PlayerState.listView is true, rows use the list layout. Otherwise they use the
            // grid layout.
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.maxx_player_video_item, parent,false);

        }
        else {
            view= LayoutInflater.from(parent.getContext()).inflate(R.layout.player_video_item_grid, parent,false);

        }
        return new VideoViewHolder(view);
    }
    public void releaseViewHolder(VideoViewHolder holder){
        super.onViewRecycled(holder);
        // Any pending Picasso load into this view is cancelled so it cannot finish on a reused
        // row. The default image is shown until the next bind.
        Picasso.with(context).cancelRequest(holder.thumbView);
        Picasso.with(context).load(R.drawable.default_video).into(holder.thumbView);
    }
    /**
     * Removes from the shared videos list, notifies that row and rebinds the rows after it.
     * Selected rows after it move up with it; the removed row's selection goes.
     */
    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
        // The rows after the removed one are bound again, because bindItem uses the position, as
        // in the last-row margin check. Example: with 10 rows, removing row 3 leaves 9 and rebinds
        // 6 rows, from position 3 to 8.
        notifyItemRangeChanged(position, videos.size() - position);
        // Example: with {2, 6} selected, removing row 4 keeps 2 and turns 6 into 5.
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < selectedItems.size(); i++) {
            int key = selectedItems.keyAt(i);
            if (key != position) shifted.put(key > position ? key - 1 : key, true);
        }
        selectedItems = shifted;
    }
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        }
        else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }
    public void clearSelection() {

        selectedItems.clear();
        notifyDataSetChanged();
    }
    public int getSelectedCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }
    /**
     * Deletes videos by id through MediaLoader on a background thread, then asks the activity on
     * the UI thread to load its videos again. onDeleteFinished casts context to
     * Player_MixMain_activity, so this path needs the adapter to have been built with that
     * activity.
     */
    public class DeleteVideosTask extends AsyncTask<List<Long>,Object, Void> {
        @Override
        protected void onPreExecute() {

        };
        @SafeVarargs
        protected final Void deleteVideos(List<Long>... videoIds) {
            MediaLoader loader = new MediaLoader(context);
            // Only the first list is used; the delete action passes a single list.
            loader.deleteVideos(videoIds[0]);
            return null;
        };
        @Override
        protected void onPostExecute(Void result) {
            onDeleteFinished(result);
        };
        protected void onDeleteFinished(Void result){
            ((Player_MixMain_activity)context).loadVideos(true);
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<Long>... lists) {
            return deleteVideos(lists);
        }
    }
    /**
     * Carries one thumbnail job: source is set on the UI thread, path is filled in on the worker
     * thread, and target is the view to draw into.
     */
    class ThumbnailRequest {
        Uri source;
        String path;
        ImageView target;
        public ThumbnailRequest() {
        }
    }
    static class VideoViewHolder extends RecyclerView.ViewHolder{
        CardView card;
        RelativeLayout itemLayout;
        TextView titleView;
        TextView durationView;
        TextView resolutionView;
        ImageView thumbView;
        FrameLayout imageContainer;
        ThumbnailLoadTask loadTask;
        VideoViewHolder(View itemView){
            super(itemView);
            card = itemView.findViewById(R.id.video_item);
            itemLayout = itemView.findViewById(R.id.video_item_layout);
            titleView = itemView.findViewById(R.id.tv_title);
            durationView = itemView.findViewById(R.id.tv_duration);
            resolutionView = itemView.findViewById(R.id.tv_resolution);
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            imageContainer =itemView.findViewById(R.id.image);
        }
        void select(){
        }
        void deselect(){
        }
    }
    /**
     * Resolves a video URI back to a file path on a worker thread. Then, on the UI thread, Picasso
     * loads that file into the target view, unless bindItem has cancelled the task by rebinding
     * the holder.
     */
    private class ThumbnailLoadTask extends AsyncTask<ThumbnailRequest, Void, ThumbnailRequest> {

        @Override
        protected void onPreExecute() {

        }

        protected final ThumbnailRequest loadThumbnail(ThumbnailRequest... requests) {
            ThumbnailRequest request = requests[0];
            request.path = FileUriHelper.getPath(context, request.source);

            return request;
        }

        protected void showThumbnail(ThumbnailRequest request) {
            if (!isCancelled()) {
                Uri videoUrl = null;
                // If getPath gave null, the File constructor throws. The exception is printed and
                // videoUrl stays null.
                try {
                    videoUrl = Uri.fromFile(new File(request.path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Picasso.with(context).load(videoUrl).into(request.target);
            }
        }

        @Override
        protected ThumbnailRequest doInBackground(ThumbnailRequest... requests) {
            return loadThumbnail(requests);
        }

        @Override
        protected void onPostExecute(ThumbnailRequest result) {
            showThumbnail(result);
        }

    }

}
