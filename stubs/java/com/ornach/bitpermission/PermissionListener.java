package com.ornach.bitpermission;

import java.util.ArrayList;

/** Stand-in for BitPermission's result listener. */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
