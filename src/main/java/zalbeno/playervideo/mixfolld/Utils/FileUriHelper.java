/*
 * Converts between a File and a file-scheme Uri. Neither method reads its Context.
 */
package zalbeno.playervideo.mixfolld.Utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Turns a video file into the Uri that the lists hand around, and back.
 */
public class FileUriHelper {
    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    public static String getPath(Context context, Uri uri) {
        // Returns the Uri's path part, which is a filesystem path only for file Uris like those
        // from getUri.
        return uri.getPath();
    }
}
