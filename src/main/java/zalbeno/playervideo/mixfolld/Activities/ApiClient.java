/*
 * Sends one multipart form POST with the given package name in its packageName field to the given
 * URL, then logs the reply body and returns it as text.
 */
package zalbeno.playervideo.mixfolld.Activities;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class ApiClient {
    public static String fetchResponse(Context context, String url, String sPackageName) {

        String responseStr = null;
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("packageName", sPackageName);

            final MultipartBody formBody = builder.build();
            Request request = new Request.Builder().url(url).post(formBody).build();
            OkHttpClient client = new OkHttpClient();
            // execute() blocks the calling thread until the reply arrives, and string() reads the
            // whole body. On an IOException the trace is printed and null is returned.
            responseStr = client.newCall(request).execute().body().string();
            Log.i("responseStr", "responseStr:" + responseStr);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseStr;
    }


}
