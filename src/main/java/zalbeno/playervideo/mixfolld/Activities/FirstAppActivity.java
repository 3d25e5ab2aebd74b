/*
 * Runs the app's start screen, which shows ads, asks for storage and system-settings permissions,
 * and links to the player, the store page and a developer page. onCreate starts background work
 * and ad loads and wires the buttons; the results arrive later through callbacks. The
 * AppGridLoader task fetches a JSON list of apps from a server, and showAppGrid turns it into
 * ItemInfo objects shown by AppGridAdapter in a three-column grid. On the very first launch,
 * checkAndMarkFirstLaunch writes a flag to shared preferences and SaveCountTask sends the package
 * name to a second endpoint once. The interstitial gates the route to Player_MixMain_activity: its
 * close callback does the navigation.
 */
package zalbeno.playervideo.mixfolld.Activities;

import zalbeno.playervideo.mixfolld.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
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
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstAppActivity extends AppCompatActivity
{
    /**
     * Assigned in onCreate and first used in showAppGrid, which always runs on the main thread
     * after onCreate has returned.
     */
    RecyclerView recyclerView;

    /**
     * Created in onCreate and reloaded after each close, so the play button can show it again on a
     * later press.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept in a field so onAdLoaded can check that the loaded ad is the current request.
     */
    private com.facebook.ads.NativeAd nativeAd;

    private LinearLayout adContainer;
    private LinearLayout nativeAdView;
    /**
     * Created anew on each play press while an interstitial is ready, and dismissed by the delayed
     * runnable.
     */
    private ProgressDialog progressDialog;

    /**
     * Requests one native ad and, only on success, fills and registers the native_ad_unit layout;
     * a failed load leaves native_ad_container empty.
     */
    private void loadNativeAd() {
        nativeAd = new com.facebook.ads.NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ignores callbacks for an ad that is no longer the current nativeAd.
                if (nativeAd == null || nativeAd != ad) {return;}
                // Clears any earlier view registration before registerViewForInteraction is called
                // again below.
                nativeAd.unregisterView();
                adContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(FirstAppActivity.this);
                // Inflated with attachToRoot false so the layout parameters come from adContainer,
                // then added to it explicitly.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, adContainer, false);
                adContainer.addView(nativeAdView);

                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(FirstAppActivity.this, nativeAd, true);
                // Inserted at index 0 so the AdChoices icon comes before any other child of that
                // container.
                adChoicesContainer.addView(adChoicesView, 0);

                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Only the title and the call-to-action button react to clicks; the media and icon
                // views are passed separately.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {}

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {}
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {}
        });
        nativeAd.loadAd();
    }

    /**
     * Returns true only when both read and write storage are already granted; otherwise it asks
     * for just the missing ones, with request code 1, and returns false at once before the user
     * answers.
     */
    private boolean requestStoragePermissions() {
        int result1 = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        int result2 = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (result1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (result2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // An empty list means nothing is missing, so no dialog is shown.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        } else {
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adfirst);

        // The SDK is initialized before startAppAd.show is called further down.
        StartAppSDK.init(this, getString(R.string.startapp_id), true);
        // Runs in the background; its onPostExecute is queued on the main thread and so runs only
        // after onCreate finishes.
        new AppGridLoader().execute(new String[0]);
        requestStoragePermissions();
        interstitialAd = new InterstitialAd(this);

        OneSignal.startInit(this).init();

        recyclerView=findViewById(R.id.recycle_view_exit);

        // startAppAd is a field initializer, so it exists at this point even though it is declared
        // lower in the class.
        startAppAd.show();

        TextView play=findViewById(R.id.txtfirst);
        ImageView rate=findViewById(R.id.txtrate);
        ImageView more=findViewById(R.id.txtmore);

        loadNativeAd();

         // checkAndMarkFirstLaunch returns false only on the first launch, so the count is sent
         // once per install while the preference survives.
         if (!checkAndMarkFirstLaunch(FirstAppActivity.this)) {
            new SaveCountTask().execute(new String[0]);
          }


        // The ad unit ID is set before the first loadAd call below.
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
       interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // On close, the user goes to the player; CLEAR_TOP brings an existing instance of
                // it forward and removes activities above it.
                Intent intent = new Intent(FirstAppActivity.this, Player_MixMain_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // A new request is loaded so a later press of play finds an ad ready.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad is ready, a non-cancelable dialog shows for 1200 ms, then the ad
                // appears and onAdClosed does the navigation; when none is ready, the player opens
                // at once.
                if (interstitialAd.isLoaded()) {
                    progressDialog = new ProgressDialog(FirstAppActivity.this);
                    progressDialog.setMessage("Please wait.. Ads is load..");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                            progressDialog.dismiss();
                        }
                    },1200);
                } else {
                // Same intent as in onAdClosed, used when no interstitial is ready.
                Intent intent = new Intent(FirstAppActivity.this, Player_MixMain_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
             }
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer page with whatever app handles ACTION_VIEW for that address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerUrl)));
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(   "https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        // canWrite exists only from API 23; below that, writing system settings needs no runtime
        // grant.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                if (!android.provider.Settings.System.canWrite(getBaseContext())) {
                    // Checked on every onCreate, so the settings screen opens each launch until
                    // the user allows this app to change system settings.
                    Toast.makeText(getApplicationContext(), "Please give the permission to change brightness. \n Thanks", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
        }

    }


    /**
     * Key of the boolean flag kept in the preferences file named after the package.
     */
    private static String installPrefKey = "new_installApp";

    // Returns whether the app was launched before and marks the current launch.
    public static boolean checkAndMarkFirstLaunch(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        boolean launchedBefore = sharedPrefs.getBoolean(installPrefKey, false);
        if (!launchedBefore) {
            // commit writes synchronously, so the flag is stored before this method returns; later
            // calls read true and skip this write.
            sharedPrefs.edit().putBoolean(installPrefKey, true).commit();
        }
        return launchedBefore;
    }

    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Filled by showAppGrid and read by the item click handler, so positions in the grid map to
     * indexes in this list.
     */
    private ArrayList<ItemInfo> appList;
    private AppGridAdapter appAdapter = null;


    /**
     * super finishes this activity, and ExitAppActivity is then started in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(FirstAppActivity.this, ExitAppActivity.class));

    }




    /**
     * Raw AsyncTask: fetches the app list off the main thread, then builds the grid on it.
     */
    private class AppGridLoader extends AsyncTask{

        String response;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute received a String[] as its varargs array, so params really is a String[] and
            // this cast holds; with new String[0] it is empty.
            return  fetchAppGrid((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showAppGrid((String) result);
        }

        /**
         * Stores the server reply for this package in the response field and returns null, so the
         * data reaches showAppGrid through the field.
         */
        protected String fetchAppGrid(String... addtlurl){
            String pkgName = getApplicationContext().getPackageName();
            response = ApiClient.fetchResponse(FirstAppActivity.this, "https://appserver.example/api/AppGridData.php",pkgName);
            Log.i("response_login", "response_login:" + response);
            return null;
        }

        /**
         * Builds the grid from the response field set in the background; the result argument is
         * the null returned by fetchAppGrid.
         */
        protected void showAppGrid(String result){
            Log.i("res_que","res_que : " + response);
            appList = new ArrayList<>();
            // With no response the list stays empty and the adapter below shows an empty grid.
            if (response != null) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if(obj.getJSONArray("data") != null){
                        JSONArray dataArray = obj.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            // Each entry must be an object with appName, appIcon and
                            // appPackageName strings; a missing key throws JSONException.
                            JSONObject dataobj = (JSONObject) dataArray.get(i);

                            String appName=dataobj.getString("appName");
                            String appImage=dataobj.getString("appIcon");
                            String appPathName=dataobj.getString("appPackageName");

                            // The package name goes in as the second argument; the click handler
                            // later reads getPath for the store link.
                            appList.add(new ItemInfo(appName,appPathName,appImage));
                        }
                    }
                } catch (JSONException e) {
                    // Entries parsed before a failing one stay in appList, so a bad element
                    // shortens the grid rather than emptying it.
                    e.printStackTrace();
                }
            }
            appAdapter = new AppGridAdapter(getApplicationContext(), appList);
            recyclerView.setHasFixedSize(true);
            // Three columns: for example, seven apps give rows of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(appAdapter);
            recyclerView.addOnItemTouchListener(new AppGridAdapter.RecyclerItemTouchListener(getApplicationContext(), recyclerView, new AppGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {


                    // position comes from the touched child, matching the index used by
                    // onBindViewHolder.
                    String url = appList.get(position).getPath();
                    // The package name is URI-encoded before it is appended as the id query value.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+Uri.encode(url))));

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }

    }

    /**
     * Same flow as AppGridLoader, but the reply is only logged.
     */
    private class SaveCountTask extends AsyncTask{

        String response;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return  sendSaveCount((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            logSaveResponse((String) result);
        }

        /**
         * Sends this app's package name to the save-count endpoint and keeps the reply in the
         * response field.
         */
        protected String sendSaveCount(String... addtlurl){
            String pkgName = getApplicationContext().getPackageName();
            response = ApiClient.fetchResponse(FirstAppActivity.this, "https://appserver.example/api/SaveCount.php",pkgName);
            Log.i("response_login", "response_login:" + response);
            return null;
        }

        /**
         * Logs the response field; nothing on screen changes.
         */
        protected void logSaveResponse(String result){
            Log.i("res_que","res_que : " + response);
        }
    }

    /**
     * Static, so it holds no reference to the activity; it gets a context only for Picasso.
     */
    public static class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {
        private ArrayList<ItemInfo> apps;
        private Context context;

        public class AppViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private ImageView iconView;

            public AppViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.appName1);
                iconView = itemView.findViewById(R.id.appIcon1);
            }

        }

        /**
         * Leaves apps null, so only the two-argument constructor gives a usable adapter.
         */
        public AppGridAdapter() {
        }

        public AppGridAdapter(Context context, ArrayList<ItemInfo> apps) {
            this.apps = apps;
            this.context = context;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.aditem, viewGroup, false);
            return new AppViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AppViewHolder appViewHolder, int i) {
            appViewHolder.nameView.setText(apps.get(i).getTitle());
            // A TextView set to marquee scrolls only while selected, so long titles can scroll
            // here.
            appViewHolder.nameView.setSelected(true);
            // Picasso loads the icon address into the view.
            Picasso.with(context).load(apps.get(i).getThumbnail()).into(appViewHolder.iconView);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
            void onItemLongClick(View view, int position);
        }

        /**
         * Turns raw touches on the RecyclerView into item taps and long presses for an
         * OnItemClickListener.
         */
        public static class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
            private OnItemClickListener itemClickListener;
            private GestureDetector gestureDetector;

            public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
                itemClickListener = listener;
                gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    // Returning true makes gestureDetector.onTouchEvent report true on the
                    // finger-up of a tap, which is what onInterceptTouchEvent checks.
                    @Override public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                    // Long presses go to the constructor's listener argument, captured by this
                    // anonymous class.
                    @Override public void onLongPress(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && listener != null) {
                            listener.onItemLongClick(child, recyclerView.getChildPosition(child));
                        }
                    }
                });
            }
            @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Every event is fed to the detector; a click fires only for a tap that lands on a
                // child.
                if (child != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
                    itemClickListener.onItemClick(child, rv.getChildPosition(child));
                }
                // Never intercepts, so the RecyclerView keeps handling scrolls and its children's
                // own touches.
                return false;
            }

            @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        }
    }


}
