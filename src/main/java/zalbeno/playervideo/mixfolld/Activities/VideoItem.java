/*
 * An immutable value holder for one video. The constructor takes every field and only getters
 * follow, so an instance never changes after creation. ListUtils serializes lists of these into
 * preferences, so the field set is also the stored history format. With no declared
 * serialVersionUID, changing the fields makes stored history fail to load, and loadHistory then
 * returns an empty list.
 */
package zalbeno.playervideo.mixfolld.Activities;

import java.io.Serializable;

/**
 * One video of the media store, with its figures already formatted for display; the player gets a
 * list of these through an Intent, so it is Serializable.
 */
public class VideoItem implements Serializable {
    private long id;
    private String title, name, path, dateAdded, mimeType, resolution, duration, size;
    /**
     * The only size figure kept as a number, next to its text form in size.
     */
    private long sizeBytes;

    /**
     * Stores each argument as given, with no null or range checks. ListUtils calls equals on the
     * stored path, so a null path here would throw there.
     */
    public VideoItem(long id, String title, String name, String path, String dateAdded, String mimeType,
                     String resolution, String duration, String size, long sizeBytes) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.path = path;
        this.dateAdded = dateAdded;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.duration = duration;
        this.size = size;
        this.sizeBytes = sizeBytes;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
