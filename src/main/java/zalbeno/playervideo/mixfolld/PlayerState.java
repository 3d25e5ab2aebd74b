/*
 * Keeps player settings and UI state in public static fields, so every class in the process reads
 * and writes one shared copy.
 */
package zalbeno.playervideo.mixfolld;

// ====================================
// 狀態管理類別
// ====================================
public class PlayerState {
    public static int mode = 1;
    public static String appName = "Vedio Player";

    public static int leaveBottomSpace = 0;
    public static int originalLeavesBottomSpace = 0;
    public static int controlsShown = 0;
    public static int pausedByUser = 0;
    public static int screenLock = 0;
    public static String videoPath = null;
    public static boolean stayPaused = false;
    public static boolean listView = false;
    public static int pausePosition = 0;
    public static String lastUrl = null;
}
