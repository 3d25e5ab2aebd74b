/*
 * Adapts a list of folders to a RecyclerView. Each row shows a folder's name and its video count,
 * and is highlighted when selected. selectedItems holds the positions of selected rows only.
 * toggleSelection, clearSelection and removeItem keep it in step with the rows and tell the
 * RecyclerView which rows to bind again. bindItem reads it to pick each row's background. The
 * folder list belongs to the caller and is read again on every bind.
 */
package zalbeno.playervideo.mixfolld.adapter;

import zalbeno.playervideo.mixfolld.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FolderInfo> folders;
    /**
     * Keys are adapter positions, and a key is present only while its row is selected.
     * toggleSelection deletes a key rather than storing false, so size() is the selected count.
     */
    private SparseBooleanArray selectedItems;
    public FolderAdapter(Context context, List<FolderInfo> folders){
        selectedItems = new SparseBooleanArray();
        this.context = context;
        // The list is kept as given, so changes made to it elsewhere need a notify call before
        // they show.
        this.folders = folders;
    }
    /**
     * The list passed to the constructor is changed directly, and only the removed row is notified
     * so it animates out. Selected rows after it move up with it; the removed row's selection goes.
     */
    public void removeItem(int position) {
        folders.remove(position);
        notifyItemRemoved(position);
        // Example: with {1, 3, 5} selected, removing row 3 keeps 1, drops 3 and turns 5 into 4,
        // giving {1, 4}.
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
        // Every row is bound again because any of them may have been highlighted.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * keyAt walks the keys in ascending order, so the positions come back sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }
    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((FolderViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type. Every row uses the same layout, so createHolder
        // ignores it.
        return createHolder(viewGroup, position);
    }

    public void bindItem(FolderViewHolder holder, int position){
        FolderInfo folder = folders.get(position);
        holder.nameView.setText(folder.getName());
        // The count is appended straight after the R.string.total text, with no separator added
        // here.
        holder.totalVideosView.setText(context.getString(R.string.total)+folder.getVideoCount());
        // change the row state to activated
        if (selectedItems.get(position, false)) {
            // Both branches set the background, so a recycled holder never keeps the highlight of
            // the row it showed before.
            holder.highlight();
        }
        else {
            holder.resetHighlight();
        }
    }

    public FolderViewHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.player_folder_item,parent,false);
        return new FolderViewHolder(view);
    }
    static class FolderViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout layout;
        TextView nameView;
        TextView totalVideosView;
        FolderViewHolder(View itemView){
            super(itemView);
            layout = itemView.findViewById(R.id.folder_item_layout);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            totalVideosView = itemView.findViewById(R.id.tv_total_videos);
        }

        public void highlight(){
            layout.setBackgroundResource(R.drawable.selected_item);
        }
        public void resetHighlight(){
            layout.setBackgroundResource(R.color.white);
        }
    }
}
