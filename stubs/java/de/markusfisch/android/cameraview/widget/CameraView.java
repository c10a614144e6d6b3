package de.markusfisch.android.cameraview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the CameraView library's preview widget: a plain dark view that opens no camera. */
public class CameraView extends View {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /** Stands for the id of the camera facing the given way. */
    public static int findCameraId(int facing) {
        return facing;
    }

    public void setUseOrientationListener(boolean use) {
    }

    public void openAsync(int cameraId) {
    }

    public void close() {
    }
}
