package zalbeno.playervideo.mixfolld;

// ====================================
// 狀態管理類別
// ====================================
public class PlayerState {
    /**
     * All fields are static and mutable, so every user of this class shares one copy.
     */
    public static int mode = 1;
    public static String appName = "Vedio Player";

    public static int currentPosition = 0;
    public static int totalDuration = 0;
    public static int volume = 0;
    public static int brightness = 0;
    public static int screenWidth = 0;
    public static String videoPath = null;
    public static boolean isPlaying = false;
    public static boolean isFullscreen = false;
    public static int retryCount = 0;
    public static String lastUrl = null;
}
