/*
 * Filters a VideoAdapter's videos by title. performFiltering builds the matches from
 * adapter.allVideos on the filter's worker thread. publishResults puts them into adapter.videos
 * and refreshes the list. The adapter field must be set before filtering starts.
 */
package zalbeno.playervideo.mixfolld.adapter;

import zalbeno.playervideo.mixfolld.Activities.VideoItem;

import android.widget.Filter;

import java.util.ArrayList;

 class VideoFilter extends Filter {
    VideoAdapter adapter;
    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        // A new list is built here, on the worker thread; the one on screen is only swapped in
        // publishResults.
        ArrayList<VideoItem> filteredList = new ArrayList<>();
        if (charString.isEmpty()) {
            filteredList.addAll(adapter.allVideos);
        } else {
            for (VideoItem item : adapter.allVideos) {
                // name matches
                if (item.getTitle().contains(charString) ) {
                    filteredList.add(item);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The adapter's list reference is replaced rather than refilled, so afterwards the adapter
        // no longer shares the list given to its constructor.
        adapter.videos = (ArrayList<VideoItem>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
