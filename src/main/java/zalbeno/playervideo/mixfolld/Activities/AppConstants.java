/*
 * Holds shared string and flag values: the developer store page, the privacy-policy address, and
 * that same address wrapped in an HTML anchor.
 */
package zalbeno.playervideo.mixfolld.Activities;

public class AppConstants {
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
   public static boolean enabled = true;

    public static String privacyPolicyUrl = "https://privacy.example/home" ;
    public static String privacyPolicyLink = "<a href='https://privacy.example/home'> Developer's Privacy Policy </a>";

}
