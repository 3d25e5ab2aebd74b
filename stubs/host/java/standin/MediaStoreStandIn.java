// Stand-in for the device's media store (stubs/, the host's part): a ContentProvider for the
// authority "media" over an in-memory SQLite table with the MediaStore.Video columns the app reads.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    private static final String[] MIME_TYPES = {"mp4", "video/mp4", "m4v", "video/mp4", "3gp", "video/3gpp",
            "mkv", "video/x-matroska", "webm", "video/webm", "avi", "video/x-msvideo", "mov", "video/quicktime"};
    private SQLiteDatabase db;

    /** Registers a fresh, empty media store with the running Robolectric application. */
    public static MediaStoreStandIn register() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, _size INTEGER, duration INTEGER, date_added INTEGER, datetaken INTEGER,"
                + " mime_type TEXT, resolution TEXT)");
        return true;
    }

    /** Adds one row for a video file, as the device's media scanner would; returns its id. */
    public long addVideo(File file, int durationMs, int width, int height) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        // Each instance gets a fresh in-memory database, so the store starts empty on every run,
        // unlike a device's store, which persists.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.TITLE, dot > 0 ? name.substring(0, dot) : name);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType(name));
        if (width > 0) values.put(MediaStore.Video.Media.RESOLUTION, width + "x" + height);
        Playback.addVideo(file.getAbsolutePath(), durationMs, width, height);
        return ContentUris.parseId(insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
    }

    /** Scans a folder and its subfolders for video files, reading length and size from MP4 headers. */
    public void scan(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (mimeType(file.getName()) != null) {
                int[] header = Mp4Header.read(file);
                addVideo(file, header[0], header[1], header[2]);
            }
        }
    }

    static String mimeType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (int i = 0; i < MIME_TYPES.length; i += 2) {
            if (MIME_TYPES[i].equals(extension)) return MIME_TYPES[i + 1];
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored, so every query reads the video table, where the device's store picks
        // its table by uri.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("video", null, values));
    }

    /** Deletes the row of the id at the end of the uri, and its file, as a device's media store does. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the id at the end of the uri counts; selection and selectionArgs are ignored,
        // unlike on a device.
        String[] id = {uri.getLastPathSegment()};
        try (Cursor cursor = db.query("video", new String[]{"_data"}, "_id = ?", id, null, null, null)) {
            if (cursor.moveToFirst()) new File(cursor.getString(0)).delete();
        }
        return db.delete("video", "_id = ?", id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always 0 and nothing changes, where the device's store updates the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, where the device's store answers a MIME type.
        return null;
    }

    /** Reads the length (mvhd) and the video track's size (tkhd) from an MP4 file's boxes. */
    static class Mp4Header {
        static int[] read(File file) throws IOException {
            int[] header = new int[3];
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                walk(in, 0, in.length(), header);
            }
            return header;
        }

        private static void walk(RandomAccessFile in, long start, long end, int[] header) throws IOException {
            long position = start;
            while (position + 8 <= end) {
                in.seek(position);
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "US-ASCII");
                if (size < 8 || position + size > end) return;
                if (type.equals("moov") || type.equals("trak")) {
                    walk(in, position + 8, position + size, header);
                } else if (type.equals("mvhd")) {
                    boolean wide = in.readByte() == 1;
                    in.skipBytes(3 + (wide ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = wide ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    if (timescale > 0) header[0] = (int) (duration * 1000 / timescale);
                } else if (type.equals("tkhd") && header[1] == 0) {
                    in.seek(position + size - 8);
                    header[1] = in.readInt() >>> 16;
                    header[2] = in.readInt() >>> 16;
                }
                position += size;
            }
        }
    }
}
