/*
 * Queries the media store's external video collection and turns each row into a VideoItem, sorted
 * by date added, newest first. The private query method is the only reader. Whole-library loads
 * pass no selection. Folder loads pass a path pattern and then drop rows from subfolders. Folder
 * summaries group the whole-library result by parent directory. Deletion looks up each file's path
 * by id, removes the file, then removes the store row.
 */
package zalbeno.playervideo.mixfolld.Utils;

import zalbeno.playervideo.mixfolld.Activities.VideoItem;
import zalbeno.playervideo.mixfolld.PlayerVideoView;
import zalbeno.playervideo.mixfolld.adapter.FolderInfo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and deletes the device's videos through the media store, newest first.
 */
public class MediaLoader {
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * Column order matters because query reads the cursor by index, from 0 for _ID to 8 for SIZE;
     * inserting or reordering a column shifts every read.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE};
    private Context context;

    public MediaLoader(Context context) {
        this.context = context;
    }

    public ArrayList<VideoItem> loadVideoItems() {
        return query(null, null);
    }

    /**
     * The videos that lie directly in folderPath, not in its subfolders.
     */
    public ArrayList<VideoItem> getFolderVideos(String folderPath) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        // The LIKE pattern also matches files in nested folders, and in folders whose names only
        // match as a pattern, so the parent check keeps exact children only: for folderPath
        // /sdcard/Movies, /sdcard/Movies/a.mp4 stays and /sdcard/Movies/old/b.mp4 is dropped.
        for (VideoItem video : query(MediaStore.Video.Media.DATA + " LIKE ?", new String[]{folderPath + "/%"})) {
            if (folderPath.equals(new File(video.getPath()).getParent())) {
                videos.add(video);
            }
        }
        return videos;
    }

    /**
     * One entry per folder that holds videos, with its video count and their total size.
     */
    public List<FolderInfo> loadFolderInfos() {
        // Insertion order is kept, and the loaded list is newest first, so each folder appears
        // where its newest video first shows up.
        Map<String, FolderInfo> folders = new LinkedHashMap<>();
        for (VideoItem video : loadVideoItems()) {
            File folder = new File(video.getPath()).getParentFile();
            FolderInfo info = folders.get(folder.getPath());
            if (info == null) {
                info = new FolderInfo();
                info.setName(folder.getName());
                info.setPath(folder.getPath());
                folders.put(folder.getPath(), info);
            }
            info.incrementVideoCount();
            info.addSize(video.getSizeBytes());
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * Deletes each video's file and its media store row.
     */
    public void deleteVideos(List<Long> ids) {
        ContentResolver resolver = context.getContentResolver();
        for (long id : ids) {
            // The path must be read before the row is deleted, because only the row holds it.
            try (Cursor cursor = resolver.query(VIDEOS, new String[]{MediaStore.Video.Media.DATA},
                    MediaStore.Video.Media._ID + " = ?", new String[]{String.valueOf(id)}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    new File(cursor.getString(0)).delete();
                }
            }
            // The row is removed even when no path was found.
            resolver.delete(ContentUris.withAppendedId(VIDEOS, id), null, null);
        }
    }

    private ArrayList<VideoItem> query(String selection, String[] selectionArgs) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try (Cursor cursor = context.getContentResolver().query(VIDEOS, COLUMNS, selection, selectionArgs,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once, so the result is an empty list.
            while (cursor != null && cursor.moveToNext()) {
                long bytes = cursor.getLong(8);
                videos.add(new VideoItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), dateFormat.format(new Date(cursor.getLong(4) * 1000)),
                        cursor.getString(5), cursor.getString(6), PlayerVideoView.formatTime(cursor.getInt(7), true),
                        FileSizeFormatter.formatSize(bytes, false), bytes));
            }
        }
        return videos;
    }
}
