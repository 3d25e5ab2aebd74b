/*
 * Shows an exit screen that asks the user to confirm leaving, with a Facebook native ad and a
 * three-column grid of other apps. onCreate sets the layout, starts the ad load and LoadAppsTask,
 * and wires the two buttons. The ad views are filled in only later, inside the onAdLoaded
 * callback. LoadAppsTask fetches a JSON list off the main thread into its response field. showApps
 * then parses that list into appList and builds the AppGridAdapter and its touch listener. appList
 * is shared by the parser and the click handler, which looks up the tapped position in it to open
 * a Play Store page.
 */
package zalbeno.playervideo.mixfolld.Activities;

import zalbeno.playervideo.mixfolld.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitAppActivity extends AppCompatActivity {
    /**
     * Created in loadNativeAd and released in onDestroy; onAdLoaded renders only when the
     * callback's ad is this same instance.
     */
    private NativeAd facebookNativeAd;
    /**
     * This field and nativeAdView are assigned only inside onAdLoaded, so both stay null until an
     * ad arrives.
     */
    private LinearLayout adContainer;
    private LinearLayout nativeAdView;


    private RecyclerView recyclerView;
    /**
     * Rebuilt in showApps; the click handler indexes it by adapter position, so it must be the
     * same list the adapter shows.
     */
    private ArrayList<ItemInfo> appList;
    /**
     * Stays null until showApps runs after the background fetch finishes.
     */
    private AppGridAdapter adapter = null;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Creates the ad with the fb_native id and registers the callback; all ad view inflation
     * happens inside onAdLoaded.
     */
    private void loadNativeAd() {
        facebookNativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // The identity check ignores callbacks for any other ad object. unregisterView
                // clears any earlier registration before the views are bound again.
                if (facebookNativeAd != null && facebookNativeAd == ad) {
                    facebookNativeAd.unregisterView();
                    adContainer = findViewById(R.id.native_ad_container);
                    // Inflated with attachToRoot false so the container's layout params apply,
                    // then added explicitly on the next line.
                    nativeAdView = (LinearLayout) LayoutInflater.from(ExitAppActivity.this).inflate(R.layout.native_ad_unit, adContainer, false);
                    adContainer.addView(nativeAdView);
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(ExitAppActivity.this, facebookNativeAd, true);
                    // Index 0 places the AdChoices view before any other child already in its
                    // container.
                    adChoicesContainer.addView(adChoicesView,0);
                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
                    nativeAdBody.setText(facebookNativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
                    sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    facebookNativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                }
            }

            // Errors are ignored, so after a failed load the ad container simply stays empty.
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        // Loading is asynchronous: this call returns at once, and onAdLoaded runs later.
        facebookNativeAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        recyclerView = findViewById(R.id.recycle_view_exit);

        // The ad and the app list load in parallel, and neither waits for the other.
        loadNativeAd();
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole process with status 0, not only this activity.
                System.exit(0);
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to FirstAppActivity. finish() removes this screen so it is not left on
                // the back stack.
                startActivity(new Intent(ExitAppActivity.this, FirstAppActivity.class));
                finish();
            }
        });
        // Runs with no arguments, because fetchApps uses a fixed endpoint and not its parameters.
        new LoadAppsTask().execute();
    }

    // Back navigation is disabled; the user must choose one of the buttons.
    @Override
    public void onBackPressed() {

    }

    // The native ad holds this screen and its callback, so it is released with it.
    @Override
    protected void onDestroy() {
        facebookNativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Binds ItemInfo entries to grid cells built from the aditem layout. It keeps the caller's
     * list by reference rather than copying it.
     */
    public static class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {
        private ArrayList<ItemInfo> apps;
        private Context context;

        public AppGridAdapter() {
        }

        public AppGridAdapter(Context context, ArrayList<ItemInfo> apps) {
            this.apps = apps;
            this.context = context;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Inflates without attaching to parent, because RecyclerView adds the item view itself.
         */
        public AppViewHolder createItemHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aditem, parent, false);
            return new AppViewHolder(view);

        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        public void bindItemHolder(AppViewHolder holder, int position) {
            holder.appName.setText(apps.get(position).getTitle());
            // Selecting the TextView is what lets a title with marquee ellipsizing scroll.
            holder.appName.setSelected(true);
            // Picasso loads the thumbnail asynchronously; a recycled holder's earlier request for
            // the same ImageView is replaced by this one.
            Picasso.
                    with(context).load(apps.get(position).getThumbnail()).into(holder.appIcon);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }


        public class AppViewHolder extends RecyclerView.ViewHolder {
            private TextView appName;
            private ImageView appIcon;

            public AppViewHolder(View view) {
                super(view);
                appName = view.findViewById(R.id.appName1);
                appIcon = view.findViewById(R.id.appIcon1);
            }
        }

        /**
         * Both callbacks receive the child view under the touch point and that child's adapter
         * position.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }

        /**
         * Turns raw touches into item taps and long presses without consuming them, so the list
         * still scrolls normally.
         */
        public static class AppTouchListener implements RecyclerView.OnItemTouchListener {

            private GestureDetector gestureDetector;
            private OnItemClickListener listener;

            public AppTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {

                this.listener = listener;

                gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                        // Finds the child at the press location; the result is null when the press
                        // lands between cells.
                        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());


                        if (view != null && listener != null) {

                            listener.onItemLongClick(view, recyclerView.getChildPosition(view));

                        }

                    }

                });

            }


            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                View view = rv.findChildViewUnder(e.getX(), e.getY());

                // Every event goes to the detector. The click fires only when a child is under the
                // finger and the detector reports a single tap, which is on the up event.
                if (view != null && listener != null && gestureDetector.onTouchEvent(e)) {

                    listener.onItemClick(view, rv.getChildPosition(view));

                }

                // Always false, so RecyclerView never routes the gesture to onTouchEvent and keeps
                // handling its own scrolling.
                return false;
            }


            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        }
    }

    /**
     * doInBackground runs fetchApps off the main thread. onPostExecute runs showApps on the main
     * thread, where views may be changed.
     */
    private class LoadAppsTask extends AsyncTask<String, Void, String> {
        /**
         * Carries the fetched text from the background thread to showApps; the String passed
         * between the two methods is null.
         */
        String response;

        @Override
        protected String doInBackground(String... f_url) {
            return fetchApps(f_url);
        }

        @Override
        protected void onPostExecute(String s) {
            showApps(s);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchApps(String... strings) {
            String packageName = getApplicationContext().getPackageName();

            // Sends this app's package name to the fixed endpoint; the result, which may be null,
            // is stored in response.
            response = ApiClient.fetchResponse(
                    ExitAppActivity.this,
                    "http://appgrid.example/AppGridData.php",
                    packageName);
            Log.i("response_login", "response_login:" + response);
            return null;
        }

        protected void showApps(String result) {
            Log.i("res_que", "res_que : " + response);
            // A fresh list is made on each call. If response is null or cannot be parsed, the grid
            // is still set up, just empty.
            appList = new ArrayList<ItemInfo>();
            if (response != null) {
                try {
                    // getJSONArray throws JSONException when "data" is missing or not an array,
                    // and the catch below handles that.
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getJSONArray("data") != null) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Expects entries shaped like {"appName":…, "appIcon":…,
                        // "appPackageName":…}. A missing key throws and stops the loop.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataObject = (JSONObject) jsonArray.get(i);
                            String appName = dataObject.getString("appName");
                            String appImage = dataObject.getString("appIcon");
                            String appUrl = dataObject.getString("appPackageName");
                            appList.add(new ItemInfo(appName, appUrl, appImage));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            adapter = new AppGridAdapter(getApplicationContext(), appList);
            recyclerView.setHasFixedSize(true);
            // Three columns filled row by row; for example, 7 apps give rows of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(
                    new AppGridAdapter.AppTouchListener(getApplicationContext(), recyclerView, new AppGridAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // position indexes appList directly; this matches the grid because the
                            // adapter was given this same list.
                            String playStorePath = appList.get(position).getPath();
                            // Builds a Play Store details link from the package name, e.g.
                            // details?id=com.example.app, and hands it to whichever app handles
                            // ACTION_VIEW.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + playStorePath)));
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    }));
        }
    }
}
