/*
 * Holds a video's title and three counters that start at zero; only the title has a setter.
 */
package zalbeno.playervideo.mixfolld;

// ====================================
// 影片資訊類別
// ====================================
public class MediaInfo {
    private String title;
    private int count= 0;
    private int position = 0;
    private int duration = 0;

    public void setTitle(String title) {
        this.title = title;
    }
}
