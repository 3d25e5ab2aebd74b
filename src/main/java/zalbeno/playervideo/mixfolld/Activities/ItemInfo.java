/*
 * Read-only holder of a title, a path and a thumbnail string. The empty constructor leaves all
 * three null, and nothing can set them later.
 */
package zalbeno.playervideo.mixfolld.Activities;

public class ItemInfo {
    private String title,path,thumbnail;

    public ItemInfo() {
        super();
    }

    public String getPath() {
        return path;
    }

    public ItemInfo(String title, String path, String thumbnail) {
        this.title = title;
        this.path = path;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
