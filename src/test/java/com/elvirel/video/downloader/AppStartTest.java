/*
 * Drives a cold start under Robolectric: it resolves the package's launcher activity, builds it,
 * and keeps building whichever activity the one in front starts until none is started.
 * collectTexts walks the decor view tree depth-first to gather the visible texts for the printout.
 * The single assertion checks that the chain ends at the VPN MainActivity.
 */
package com.elvirel.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way Android would: the application, then the launcher activity, following
 * the activities it starts. Prints the activity in front and its visible texts, and saves a
 * screenshot to target/start.png. README: mvn test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void startsFromTheLauncher() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Limiting the intent to the app's package makes resolveActivity match the app's own
        // launcher entry; its class name then turns the intent into an explicit one.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, info.activityInfo.name);
        Activity front = null;
        // Each round builds the activity from the intent that started it, so its extras arrive,
        // and idles the main looper so starts posted through handlers are recorded before the next
        // one is read; front ends as the last activity built.
        for (Intent next = launch; next != null; next = shadowOf(front).getNextStartedActivity()) {
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<>();
        View decor = front.getWindow().getDecorView();
        collectTexts(decor, texts);
        System.out.println("In front: " + front.getClass().getName());
        System.out.println("Texts: " + texts);
        // createBitmap rejects a zero width or height, so an unmeasured decor view still yields a
        // 1x1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("com.elvirel.video.downloader.vpn.MainActivity", front.getClass().getName());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped with its whole subtree, since none of its children can be seen
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
