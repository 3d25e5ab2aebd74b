/*
 * Loads one interstitial ad per call, using the ad unit id from string resources, and shows it
 * after loading succeeds. Each call builds a new ad object and keeps nothing between calls. Only
 * onAdLoaded is handled, so a failed load shows nothing.
 */
package zalbeno.playervideo.mixfolld.Activities;

import zalbeno.playervideo.mixfolld.R;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {
    public static void showInterstitialAd(final Context context) {
        // The context is captured by the listener for the toast; the main activity passes the
        // application context here.
        final InterstitialAd interstitial = new InterstitialAd(context);
        // The unit id is set before loadAd, and loadAd runs last, after the listener is attached,
        // so the loaded callback cannot be missed.
        interstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        // Create AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();
        // In this callback a centred toast is shown, and interstitial.show() runs 1200 ms later
        // through a Handler on the callback's thread.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Toast toast = Toast.makeText(context, "Please Wait Ads is Loading", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        interstitial.show();
                    }
                }, 1200);

            }
        });

        // Begin loading your interstitial
        interstitial.loadAd(adRequest);

    }
}
