package zalbeno.playervideo.mixfolld;

// ====================================
// 回調接口
// ====================================
public interface VideoPlayerCallback {
    /**
     * Playback event listener; no method carries a position, error code or other data.
     */
    void onCompletion();
    void onError();
    void onPrepared2();
    void onPlay();
    void onPause();
    void onSingleTap();
}
