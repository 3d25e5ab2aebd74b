/*
 * A FoldersFragment shown under the home drawer item; only its toolbar title differs, and the
 * constructor sets it.
 */
package zalbeno.playervideo.mixfolld.videos;

import zalbeno.playervideo.mixfolld.R;

/**
 * What the main screen shows once the scan ends: the folder list, under the drawer's home item.
 */
public class HomeFragment extends FoldersFragment {
    public HomeFragment() {
        titleId = R.string.home;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
}
