/*
 * Lists the folders from the static Player_MixMain_activity.folders. A tap replaces the current
 * screen with a VideoListFragment for that folder and keeps the change on the back stack. The
 * adapter and the tap handler read the same static list, so a position maps straight to its
 * FolderInfo. On resume the fragment marks its drawer item by its own fragment tag and sets the
 * toolbar title from titleId.
 */
package zalbeno.playervideo.mixfolld.videos;

import zalbeno.playervideo.mixfolld.Activities.FirstAppActivity;
import zalbeno.playervideo.mixfolld.Activities.Player_MixMain_activity;
import zalbeno.playervideo.mixfolld.R;
import zalbeno.playervideo.mixfolld.Utils.MyRecyclerView;
import zalbeno.playervideo.mixfolld.adapter.FolderAdapter;
import zalbeno.playervideo.mixfolld.adapter.FolderInfo;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The folders that hold videos (Player_MixMain_activity.folders); a tap opens that folder's videos.
 */
public class FoldersFragment extends Fragment {
    /**
     * Toolbar title resource; subclasses set it in their constructor, before onResume reads it.
     */
    int titleId = R.string.folders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);
        final MyRecyclerView recyclerView = rootView.findViewById(R.id.rv_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new FolderAdapter(getActivity(), Player_MixMain_activity.folders));
        recyclerView.addOnItemTouchListener(new FirstAppActivity.AppGridAdapter.RecyclerItemTouchListener(getActivity(), recyclerView,
                new FirstAppActivity.AppGridAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        openFolder(Player_MixMain_activity.folders.get(position));
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        return rootView;
    }

    private void openFolder(FolderInfo folder) {
        Bundle arguments = new Bundle();
        // The folder's path and name travel to the video list as arguments under these two keys.
        arguments.putString("folder_path", folder.getPath());
        arguments.putString("folder_name", folder.getName());
        VideoListFragment fragment = VideoListFragment.newInstance();
        fragment.setArguments(arguments);
        // The "open_folder" tag lets the new screen be found by tag, and the back stack entry
        // makes back return to this list.
        getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment, "open_folder")
                .addToBackStack(null).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        Player_MixMain_activity activity = (Player_MixMain_activity) getActivity();
        // The host must be Player_MixMain_activity, because the cast fails otherwise.
        activity.setCheckedMenuItem(getTag());
        activity.setToolbarTitle(getString(titleId));
    }
}
