package com.ornach.bitpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Stand-in for the BitPermission runtime-permission helper. Permissions already held report
 * onPermissionGranted() at once; the rest are asked for through the platform request (from a
 * headless fragment of the activity) and the answer is reported to the listener.
 */
public class BitPermission {
    private final Builder builder;

    private BitPermission(Builder builder) {
        this.builder = builder;
    }

    public static Builder with(Activity activity) {
        return new Builder((FragmentActivity) activity);
    }

    public void request() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : builder.permissions) {
            if (ContextCompat.checkSelfPermission(builder.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            builder.listener.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = builder.listener;
        builder.activity.getSupportFragmentManager().beginTransaction().add(fragment, "BitPermission").commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private final ArrayList<String> permissions = new ArrayList<>();
        private PermissionListener listener;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String permission) {
            permissions.add(permission);
            return this;
        }

        public Builder setPermissions(ArrayList<String> permissions) {
            this.permissions.addAll(permissions);
            return this;
        }

        public BitPermission build() {
            return new BitPermission(this);
        }
    }

    /** Receives the platform's answer and hands it to the listener. */
    public static class RequestFragment extends Fragment {
        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
