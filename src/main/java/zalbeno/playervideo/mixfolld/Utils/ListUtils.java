/*
 * Each change reads the whole list, edits it in memory and writes it all back: both addToList and
 * removeFromHistory run loadHistory, then withoutFile, then save. The list is Java-serialized,
 * Base64-encoded and stored as one string under KEY in the private "history" preferences file.
 */
package zalbeno.playervideo.mixfolld.Utils;

import zalbeno.playervideo.mixfolld.Activities.VideoItem;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The watch history, most recent first, kept in the "history" preferences as the serialized list.
 */
public class ListUtils {
    private static final String KEY = "videos";

    /**
     * Puts a played video first; an earlier entry of the same file is dropped.
     */
    public static void addToList(Context context, VideoItem video) {
        // Removing first keeps one entry per path. For example, history [A, B] with B played again
        // becomes [B, A].
        ArrayList<VideoItem> history = withoutFile(loadHistory(context), video.getPath());
        history.add(0, video);
        save(context, history);
    }

    public static ArrayList<VideoItem> loadHistory(Context context) {
        String stored = prefs(context).getString(KEY, null);
        if (stored != null) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)))) {
                return (ArrayList<VideoItem>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Drops every entry of this file.
     */
    public static void removeFromHistory(Context context, String path) {
        save(context, withoutFile(loadHistory(context), path));
    }

    private static ArrayList<VideoItem> withoutFile(ArrayList<VideoItem> history, String path) {
        // The loop walks backward, so removing index i never shifts the entries still to be
        // checked.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getPath().equals(path)) {
                history.remove(i);
            }
        }
        // Returns the same list it was given, now changed in place.
        return history;
    }

    private static void save(Context context, ArrayList<VideoItem> history) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(history);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new string, so an immediate loadHistory sees it.
        prefs(context).edit().putString(KEY, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("history", Context.MODE_PRIVATE);
    }
}
