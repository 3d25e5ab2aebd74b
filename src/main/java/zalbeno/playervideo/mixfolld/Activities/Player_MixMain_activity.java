/*
 * Hosts the main screen: a toolbar with a navigation drawer, a search box and a container where
 * home, folder and video-list fragments are swapped. On creation it starts a background scan that
 * fills the static videos and folders lists and sorts folders by name, then puts the home fragment
 * in the container. Drawer and toolbar choices replace the container's fragment, some after
 * showing an ad. The search box filters through the video-list fragment's static adapter. Back
 * closes the drawer first, then leaves an opened folder, and otherwise finishes the activity.
 */
package zalbeno.playervideo.mixfolld.Activities;

import zalbeno.playervideo.mixfolld.PlayerState;
import zalbeno.playervideo.mixfolld.R;
import zalbeno.playervideo.mixfolld.Utils.MediaLoader;
import zalbeno.playervideo.mixfolld.adapter.FolderInfo;
import zalbeno.playervideo.mixfolld.videos.FoldersFragment;
import zalbeno.playervideo.mixfolld.videos.HomeFragment;
import zalbeno.playervideo.mixfolld.videos.VideoListFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Also acts as the drawer's item listener, which setupDrawer registers.
 */
public class Player_MixMain_activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * A single flag held in an array, false from the start. When it is true, a back press with the
     * drawer closed finishes the activity.
     */
    private final boolean[] exitOnBack = { false };
    /**
     * folders holds the folders that have videos and videos every video. LoadVideosTask refills
     * both.
     */
    public static List<FolderInfo> folders = new ArrayList<>();
    public static List<VideoItem> videos = new ArrayList<>();
    /**
     * fragment, fragmentClass and fragmentTag carry the choice from each switch to the shared
     * replace code that follows it.
     */
    Fragment fragment = null;
    Class fragmentClass;
    String fragmentTag = "";
    private NavigationView navigationView;
    EditText searchBox;
    private ProgressBar progressBar;
    public boolean paused;
    /**
     * checkPermissions checks these one by one and requests only those not yet granted, under
     * request code 100.
     */
    String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS
    };


    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixmain);
        searchBox = findViewById(R.id.editTextSearch);
        // Needs the inflated layout. It also sets navigationView, which setCheckedMenuItem depends
        // on.
        setupDrawer();
        progressBar = findViewById(R.id.loading);
        // Stays hidden until LoadVideosTask's onPreExecute shows it; showHomeFragment hides it
        // again.
        progressBar.setVisibility(View.INVISIBLE);
        // false makes the task put the home fragment in the container once the scan ends.
        loadVideos(false);
        // Both callbacks filter with the whole box text, so each keystroke filters twice. Until a
        // video list has been shown there is no adapter, and typing does nothing.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (VideoListFragment.adapter != null) {
                    VideoListFragment.adapter.filterVideos(searchBox.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (VideoListFragment.adapter != null) {
                    VideoListFragment.adapter.filterVideos(searchBox.getText().toString());
                }
            }
        });



    }

    public void setToolbarTitle(String title) {
        // Relies on setupDrawer having installed the toolbar as the action bar.
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    public void loadVideos(boolean showHomeOnLoad) {
       // Each call starts a new task, and the flag travels as the task's single parameter to
       // loadData.
       new LoadVideosTask().execute(new Boolean[]{showHomeOnLoad});
    }



    /**
     * Collects every listed permission not yet granted. If there are any, it asks for them in one
     * request with code 100 and returns false; it returns true only when all are already granted.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = android.support.v4.content.ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result is checked. An empty result or a denied first permission runs
            // checkPermissions again, which asks again for whatever is still missing.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Check Permissions Again
                checkPermissions();
            }
        }
    }

    /**
     * doInBackground runs loadData on a worker thread, while onPreExecute and onPostExecute run on
     * the main thread around it, so the progress bar and fragment changes happen on the UI thread.
     */
    private class LoadVideosTask extends AsyncTask {


        /**
         * Written in loadData on the worker thread and read later in showHomeFragment.
         */
        boolean showHomeOnLoad;

        @Override
        protected Object doInBackground(Object[] param) {
            // loadVideos passes a Boolean[], so this array cast holds.
            return loadData((Boolean[]) param);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPostExecute(Object result) {
            showHomeFragment((Void)result);
        }

        @Override
        @SuppressLint("WrongConstant")
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        protected Void loadData(Boolean... params) {
            showHomeOnLoad = params[0];
            MediaLoader ml = new MediaLoader(Player_MixMain_activity.this);
            try {
                // Each list is replaced whole. If a load throws, the exception is dropped and any
                // list not yet replaced keeps its earlier contents; for example, videos is new and
                // folders old when only the folder load fails.
                videos = ml.loadVideoItems();
                folders = ml.loadFolderInfos();
            } catch (Exception e) {
            }
            // Runs outside the try, so folders is sorted even after a failed load.
            Collections.sort(folders, new NameComparator());
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void showHomeFragment(Void result) {
            progressBar.setVisibility(View.INVISIBLE);
            // With false, as onCreate passes, the container gets a fresh home fragment tagged
            // "home". With true, the current fragment stays.
            if (!showHomeOnLoad) {
                try {
                    // Committed even after the state was saved, so home shows when the user comes
                    // back; any other exception from the transaction is dropped.
                    getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, HomeFragment.newInstance(), "home").commitAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        }

        class NameComparator implements Comparator {
            public int compare(Object a, Object b) {
                return compareNames((FolderInfo) a, (FolderInfo) b);
            }

            public int compareNames(FolderInfo a, FolderInfo b) {
                // String.compareTo orders by character code, so "Movies" sorts before "camera"
                // because uppercase letters come first.
                return a.getName().compareTo(b.getName());
            }
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Consumed without doing anything.
        if (id == R.id.action_favorite) {
            return true;
        } else if (id == R.id.list) {
            // List sets the list-view flag to true and grid sets it to false. Both then show a
            // new VideoListFragment tagged "videos".
            PlayerState.listView = true;

            fragmentClass = VideoListFragment.class;
            fragmentTag = "videos";
            try {
                // On failure the stack trace is printed and fragment keeps its previous value.
                fragment = (Fragment) fragmentClass.newInstance();
                if (fragmentTag == "history") {
                    Bundle bundle = new Bundle();
                    bundle.putString("history", "history");
                    fragment.setArguments(bundle);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            FragmentManager fragmentManager = getFragmentManager();
            // Fades the new fragment in and replaces the container's content without adding it to
            // the back stack.
            fragmentManager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, 0).replace(R.id.flyt_show_frag, fragment, fragmentTag).commit();

            return true;
        } else if (id == R.id.grid) {
            // Grid shows a StartApp ad before switching; list does not.
            StartAppAd.showAd(this);

            PlayerState.listView = false;

            fragmentClass = VideoListFragment.class;
            fragmentTag = "videos";
            try {
                fragment = (Fragment) fragmentClass.newInstance();
                if (fragmentTag == "history") {
                    Bundle bundle = new Bundle();
                    bundle.putString("history", "history");
                    fragment.setArguments(bundle);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, 0).replace(R.id.flyt_show_frag, fragment, fragmentTag).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps a tag to a drawer entry by menu position: "videos" checks item 0, "home" item 1 and
     * "folders" item 2. Any other string changes nothing.
     */
    public void setCheckedMenuItem(String item) {
        switch (item) {
            case "home":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(1).getItemId());
                break;
            case "folders":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(2).getItemId());
                break;

            case "videos":
                navigationView.setCheckedItem(navigationView.getMenu().getItem(0).getItemId());
                break;
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is handled first, so a back press never leaves the screen while the
        // drawer is showing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (exitOnBack[0]){
            super.onBackPressed();
            finish();
        } else if (getFragmentManager().findFragmentByTag("open_folder") != null) {
            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.flyt_show_frag)).commit();
            getFragmentManager().popBackStack();

        }else if (getFragmentManager().findFragmentByTag("home")==null){
            super.onBackPressed();
            finish();

        } else {
            super.onBackPressed();
            finish();
        }
    }

    private void setupDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The drawer fills its parent and is pushed down by the action bar height less 70 px; for
        // example, a 168 px action bar gives a 98 px top margin. If the attribute does not
        // resolve, the margin stays 0.
        CoordinatorLayout.LayoutParams params =
                new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

            params.topMargin = actionBarHeight -70;

        }
        drawer.setLayoutParams(params);

        // The toggle links the toolbar's navigation icon to the drawer, and syncState sets the
        // icon to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        navigationView =  findViewById(R.id.nav_view);
        // Routes drawer selections to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    @SuppressLint({"InlinedApi", "WrongConstant", "ResourceType"})
    public boolean onNavigationItemSelected(MenuItem item) {
        // Fragment entries only set the class and tag, then reach the shared replace code below.
        // The rate, more and share entries start an activity and return early, leaving the
        // container unchanged and the drawer open.
        switch (item.getItemId()) {

            case R.id.nav_home:
                fragmentClass = HomeFragment.class;
                fragmentTag = "home";
                break;
            case R.id.video_all:
                // Both video entries show an interstitial with the application context; the folder
                // entry shows a StartApp ad instead.
                InterstitialAds.showInterstitialAd(getApplicationContext());
                fragmentClass = VideoListFragment.class;
                fragmentTag = "videos";
                break;
            case R.id.history_watch:
                InterstitialAds.showInterstitialAd(getApplicationContext());
                fragmentClass = VideoListFragment.class;
                // History reuses VideoListFragment; its tag makes the shared code below add a
                // "history" argument.
                fragmentTag = "history";
                break;
            case R.id.folder_menu:
                StartAppAd.showAd(this);

                fragmentClass = FoldersFragment.class;
                fragmentTag = "folders";
                break;
            case R.id.menu_rate:
                // Opens this app's store page, built from the running package name.
                Intent intentPlay = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intentPlay);
                return true;
            case R.id.nav_more:
                Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl));
                startActivity(intentMore);
                return true;
            case R.id.menu_share:
                String packageName = getPackageName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Sends a plain-text message carrying this app's store link through ACTION_SEND.
                intent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id="
                        + packageName);
                intent.setType("text/plain");
                startActivity(intent);
                return true;
            default:
                // Unknown ids show the video list but keep whatever tag the previous choice left.
                fragmentClass = VideoListFragment.class;

        }
        try {
            fragment = (Fragment) fragmentClass.newInstance();
            if (fragmentTag == "history") {
                Bundle bundle = new Bundle();
                bundle.putString("history","history");
                fragment.setArguments(bundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, 0).replace(R.id.flyt_show_frag, fragment, fragmentTag).commit();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
