package zalbeno.playervideo.mixfolld.Activities;

import a.u;
import a.v;
import a.y;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class ApiClient {
    /**
     * Sends sPackageName under the key "packageName" to url and returns the response text. Returns
     * null if an IOException is thrown.
     */
    public static String fetchResponse(Context context, String url, String sPackageName) {

        String responseStr = null;
        try {
            u.a_2 builder = new u.a_2().a(u.e).a("packageName", sPackageName);

            final u formBody = builder.a();
            y request = new y.a_2().a(url).a(formBody).a();
            v client = new v();
            responseStr = client.a(request).a().e().d();
            Log.i("responseStr", "responseStr:" + responseStr);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseStr;
    }


}
