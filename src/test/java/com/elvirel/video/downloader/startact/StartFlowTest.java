package com.elvirel.video.downloader.startact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.Mainact;
import com.lorveto.allvideoplayer.videoplayer.Activity.ads.PlayerStartActivity;
import com.pesonal.adsdk.thankyou;
import com.quavonex.videochat.randomvideo.ChatsSelectage1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @After
    public void clearConfig() {
        System.clearProperty("adsdk.config");
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("bookmark_list", 0);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String started(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void privacyPolicyNextRoutesByPermissionAndFlags() {
        Privacy_Policy activity = Robolectric.buildActivity(Privacy_Policy.class).setup().get();
        activity.findViewById(R.id.next).performClick();
        assertEquals(Chek_Permission.class.getName(), started(activity));

        grantStorage();
        prefs().edit().putString("looking_gender", "TRUE").putString("start", "true").commit();
        activity.findViewById(R.id.next).performClick();
        assertEquals(Sel_gender.class.getName(), started(activity));
        prefs().edit().putString("looking_gender", "false").commit();
        activity.findViewById(R.id.next).performClick();
        assertEquals(StartActvity2.class.getName(), started(activity));
        prefs().edit().putString("start", "0").commit();
        activity.findViewById(R.id.next).performClick();
        assertEquals(Mainact.class.getName(), started(activity));

        activity.onBackPressed();
        assertEquals(thankyou.class.getName(), started(activity));
    }

    @Test
    public void chekPermissionGoesOnOnceGranted() {
        prefs().edit().putString("start", "true").commit();
        Chek_Permission activity = Robolectric.buildActivity(Chek_Permission.class).setup().get();
        activity.findViewById(R.id.allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent() == null); // the platform's permission screen

        grantStorage();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals(StartActvity2.class.getName(), started(activity));
    }

    @Test
    public void selGenderKeepsOneRadioChecked() {
        Sel_gender activity = Robolectric.buildActivity(Sel_gender.class).setup().get();
        RadioButton male = activity.findViewById(R.id.r1);
        RadioButton female = activity.findViewById(R.id.r2);
        ((View) male.getParent()).performClick();
        assertTrue(male.isChecked());
        ((View) female.getParent()).performClick();
        assertTrue(female.isChecked());
        assertFalse(male.isChecked());
        male.performClick();
        assertFalse(female.isChecked());
        activity.findViewById(R.id.animation_view).performClick();
        assertEquals(Sel_interest.class.getName(), started(activity));
    }

    @Test
    public void startHubOpensToolsAndPrivacy() {
        // Only created, and the looper left alone: its endless pulse would keep a paused looper busy.
        StartActvity2 activity = Robolectric.buildActivity(StartActvity2.class).create().get();
        activity.findViewById(R.id.animation_view).performClick();
        assertEquals(OptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.privacy_red).performClick();
        assertEquals(Privacy_Policy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionActivityHidesFlaggedTilesAndOpensEachTool() {
        prefs().edit().putString("tools_rvc", "0").commit();
        OptionActivity hidden = Robolectric.buildActivity(OptionActivity.class).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.videocall).getVisibility());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.downloader).getVisibility());

        prefs().edit().clear().commit();
        OptionActivity activity = Robolectric.buildActivity(OptionActivity.class).setup().get();
        activity.findViewById(R.id.downloader).performClick();
        assertEquals(Mainact.class.getName(), started(activity));
        activity.findViewById(R.id.videocall).performClick();
        assertEquals(ChatsSelectage1.class.getName(), started(activity));
        activity.findViewById(R.id.videoplayer).performClick();
        assertEquals(PlayerStartActivity.class.getName(), started(activity));
    }
}
