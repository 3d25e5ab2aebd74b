/*
 * Formats byte counts as readable sizes through a single stateless static method.
 */
package zalbeno.playervideo.mixfolld.Utils;

import java.util.Locale;

public class FileSizeFormatter {
    /**
     * A byte count with one decimal in the largest unit that fits: steps of 1000 (kB, MB) when si is
     * set, else steps of 1024 (KiB, MiB). Example: 1536 gives "1.5 KiB", or "1.5 kB" with si.
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // exp counts the whole unit steps. For 1536 bytes with unit 1024, the log ratio is about
        // 1.06, so exp is 1 and the prefix is K.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
