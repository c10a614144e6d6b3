/*
 * Reads screen size in pixels and the installed version code from a Context.
 */
package com.elvirel.video.downloader.videodownloader.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfoUtils {

    /**
     * DisplayMetrics follow the current configuration, so width and height swap when the device
     * rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Looks up this app's own package with no extra flags and reads its versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
