package zalbeno.playervideo.mixfolld.adapter;

import zalbeno.playervideo.mixfolld.Activities.VideoItem;

import android.widget.Filter;

import java.util.ArrayList;

 /**
  * Filter over adapter.allVideos; adapter has to be assigned before filtering, since nothing here
  * sets it. performFiltering runs on a worker thread and publishResults on the UI thread.
  */
 class VideoFilter extends Filter {
    VideoAdapter adapter;
    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        if (charString.isEmpty()) {
            adapter.videos.clear();
            adapter.videos.addAll(adapter.allVideos);
        } else {
            ArrayList<VideoItem> filteredList = new ArrayList<>();
            for (VideoItem item : adapter.allVideos) {
                // name matches
                if (item.getTitle().contains(charString) ) {
                    // Unlike filterVideos, this match is case-sensitive.
                    filteredList.add(item);
                }
            }
            // A non-empty query swaps in a new list, while an empty query refills the existing
            // list in place.
            adapter.videos = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.videos;
        return filterResults;
    }
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.videos = (ArrayList<VideoItem>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
