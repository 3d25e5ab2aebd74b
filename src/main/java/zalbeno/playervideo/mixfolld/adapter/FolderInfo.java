/*
 * Holds one folder's name and path, plus running totals of its videos and bytes that callers raise
 * one video at a time. Equality and hash code depend on the name alone. Two folders with the same
 * name but different paths therefore count as one in sets and maps.
 */
package zalbeno.playervideo.mixfolld.adapter;

public class FolderInfo {
    private String name = null;
    private String path;

    private long videoCount = 0;
    private long totalSize = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void incrementVideoCount() {
        videoCount++;
    }

    public void addSize(long size) {
        totalSize += size;
    }

    @Override
    public boolean equals(Object o) {
        // isAssignableFrom also accepts subclasses of FolderInfo.
        if(o == null || !FolderInfo.class.isAssignableFrom(o.getClass())) {
            return false;
        }

        FolderInfo compareObj = (FolderInfo) o;
        if(null == name) {
            return compareObj.name == null;
        }

        return name.equals(compareObj.name);
    }

    @Override
    public int hashCode() {
        // From the name alone, as equals is.
        return name == null ? 0 : name.hashCode();
    }
}
