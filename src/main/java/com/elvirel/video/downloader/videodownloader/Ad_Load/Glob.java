/*
 * Holds public static ad placement identifiers for the Facebook and Google ad networks, plus one
 * mutable int counter, with no accessors or synchronization.
 */
package com.elvirel.video.downloader.videodownloader.Ad_Load;

public class Glob {

    // Facebook ads ids
       public static String FB_Banner = "__YOUR_PLACEMENT_ID";
       public static String FB_Native = "YOUR_FB_NATIVE_PLACEMENT_ID";
        public static String FB_Native_Banner = "__YOUR_PLACEMENT_ID";

    // app main Google ads id
    public static String google_native ="YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String google_small_native ="YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String google_intrestial = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String google_banner ="YOUR_ADMOB_BANNER_UNIT_ID";

    /**
     * Starts at zero; nothing in this class changes it.
     */
    public static int mydownload_inter = 0;

}
