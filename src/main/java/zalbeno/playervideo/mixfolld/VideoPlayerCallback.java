package zalbeno.playervideo.mixfolld;

// ====================================
// 回調接口
// ====================================
public interface VideoPlayerCallback {
    /**
     * The player's gesture listener; no method carries a position or other data.
     */
    void onRewind();
    void onForward();
    void onVolumeDown();
    void onVolumeUp();
    void onPause();
    void onSingleTap();
}
