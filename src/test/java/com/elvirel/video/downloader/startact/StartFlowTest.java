/*
 * Exercises the start-up screens under Robolectric. The splash tests write an ad-SDK config to a
 * temp file named by the "adsdk.config" system property; Splash_Activity stores values from it in
 * the "bookmark_list" preferences and routes on, or shows an update or redirect dialog.
 * clearConfig resets the property after each test so the next one starts from the default config.
 * The other tests seed those preferences and the storage permissions, click through
 * Privacy_Policy, Chek_Permission, Sel_gender, StartActvity2 and OptionActivity, and read the next
 * started activity through started.
 */
package com.elvirel.video.downloader.startact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.Mainact;
import com.elvirel.video.downloader.vpn.MainActivity;
import com.lorveto.allvideoplayer.videoplayer.Activity.ads.PlayerStartActivity;
import com.pesonal.adsdk.thankyou;
import com.quavonex.videochat.randomvideo.ChatsSelectage1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @After
    public void clearConfig() {
        // System properties outlive a test within the same JVM; without this, a later splash would
        // still read the previous temp file.
        System.clearProperty("adsdk.config");
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the splash writes its config values to this file and the
        // routing screens change course on what the tests put in it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("bookmark_list", 0);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** FileProvider keeps the roots it first saw; each test has its own storage folders. */
    public static void resetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is FileProvider's private static map from authority to path strategy; clearing it
        // makes the next lookup build the roots from the current test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts the splash with the given ad-SDK config (null: the one stubs/ ships). */
    private static Splash_Activity splash(String config) throws IOException {
        if (config != null) {
            // A new temp file for each call, so two splash starts never share a config.
            File file = File.createTempFile("adsdk", ".json");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(config);
            }
            System.setProperty("adsdk.config", file.getPath());
        }
        Splash_Activity activity = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Idling runs what the splash posted, such as the start of the next screen or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String started(Activity activity) {
        // Screens may post their startActivity, so the looper is idled first; reading too early
        // would return null.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // made since the previous one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashStoresConfigAndOpensVpnScreenOrPrivacyPolicy() throws IOException {
        // vpn 'false' sends the splash to Privacy_Policy instead of the VPN screen that the
        // default config opens below.
        Splash_Activity activity = splash("{vpn: 'false', BASE_HOST: 'http://localhost:1', BASE_CARRIER_ID: 'c1',"
                + " looking_gender: 'true', start: 'false', tools: '1,0,1', openad: '0'}");
        assertEquals(Privacy_Policy.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        SharedPreferences prefs = prefs();
        assertEquals("http://localhost:1", prefs.getString("BASE_HOST", null));
        assertEquals("c1", prefs.getString("BASE_CARRIER_ID", null));
        assertEquals("true", prefs.getString("looking_gender", null));
        assertEquals("false", prefs.getString("start", null));
        // From tools '1,0,1', tools_rvc receives the "0" and tools_player a "1".
        assertEquals("0", prefs.getString("tools_rvc", null));
        assertEquals("1", prefs.getString("tools_player", null));
        // A malformed "openad" falls back to every placement on.
        assertEquals("1,1,1,1", prefs.getString("openad", null));
        assertEquals("1", prefs.getString("openad_open", null));

        System.clearProperty("adsdk.config");
        // With the property cleared, splash(null) runs on the default config and routes to the VPN
        // MainActivity.
        assertEquals(MainActivity.class.getName(), started(splash(null)));
    }

    @Test
    public void updateDialogOpensTheGivenUrl() throws IOException {
        Splash_Activity activity = splash("{update: 'https://example.com/new'}");
        // The update dialog's button opens the configured URL as an ACTION_VIEW intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/new"), intent.getData());
    }

    /** Taps the redirect dialog's update, then waits for the installer (returned) or a toast. */
    private static Intent tapUpdate(Splash_Activity activity, Dialog dialog) throws InterruptedException {
        // The toast count before the tap is the baseline; any toast shown after it ends the wait.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.update).performClick();
        Intent intent = null;
        // Up to 500 rounds of 10 ms, about five seconds, for background work; each round idles the
        // main looper so posted results run. The loop stops at the first started activity or new
        // toast, and null comes back when a toast or the timeout came first.
        for (int i = 0; i < 500 && intent == null && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void redirectDownloadsTheApkAndInstallsItOnlyIfSignedAsTheApp() throws Exception {
        grantStorage();
        resetFileProviderRoots();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The app's own signing is set to one fixed Signature; only an archive that reports the
        // same one counts as signed as the app.
        Signature ours = new Signature(new byte[]{1, 2, 3});
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{ours};
        MockWebServer server = new MockWebServer();
        // Two responses, one per download attempt: the first APK is rejected and the second tap
        // fetches it again.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[20000])));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[20000])));
        server.start();
        try {
            Splash_Activity activity = splash("{redirect: '" + server.url("/app.apk") + "'}");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The splash saves the download under this name in the app's external Downloads
            // folder.
            File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Thop TV Apk V Code 5.apk");
            // An APK that isn't signed as the app is deleted, and the dialog offers the download again.
            assertNull(tapUpdate(activity, dialog));
            assertFalse(apk.exists());
            assertTrue(dialog.isShowing());

            PackageInfo signed = new PackageInfo();
            signed.signatures = new Signature[]{ours};
            // From here the package manager reports the app's signature for that path, so the
            // second download is accepted.
            shadowOf(pm).setPackageArchiveInfo(apk.getPath(), signed);
            Intent intent = tapUpdate(activity, dialog);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("application/vnd.android.package-archive", intent.getType());
            // The installer receives a content URI from the app's FileProvider authority rather
            // than a file path.
            assertEquals("com.elvirel.video.downloader.provider", intent.getData().getAuthority());
            // The kept file holds all 20000 bytes the server sent.
            assertEquals(20000, apk.length());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void privacyPolicyNextRoutesByPermissionAndFlags() {
        Privacy_Policy activity = Robolectric.buildActivity(Privacy_Policy.class).setup().get();
        // Storage isn't granted yet, so next routes to Chek_Permission.
        activity.findViewById(R.id.next).performClick();
        assertEquals(Chek_Permission.class.getName(), started(activity));

        grantStorage();
        // looking_gender is written as "TRUE" and still leads to Sel_gender, so the check ignores
        // case.
        prefs().edit().putString("looking_gender", "TRUE").putString("start", "true").commit();
        activity.findViewById(R.id.next).performClick();
        assertEquals(Sel_gender.class.getName(), started(activity));
        prefs().edit().putString("looking_gender", "false").commit();
        activity.findViewById(R.id.next).performClick();
        assertEquals(StartActvity2.class.getName(), started(activity));
        // start "0" sends next straight to Mainact; looking_gender is still "false" here.
        prefs().edit().putString("start", "0").commit();
        activity.findViewById(R.id.next).performClick();
        assertEquals(Mainact.class.getName(), started(activity));

        // Back from the policy screen opens the thankyou screen.
        activity.onBackPressed();
        assertEquals(thankyou.class.getName(), started(activity));
    }

    @Test
    public void chekPermissionGoesOnOnceGranted() {
        // start "true" is what makes the granted path lead to StartActvity2.
        prefs().edit().putString("start", "true").commit();
        Chek_Permission activity = Robolectric.buildActivity(Chek_Permission.class).setup().get();
        activity.findViewById(R.id.allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent() == null); // the platform's permission screen

        grantStorage();
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; the shadow grant comes first so a
        // recheck of the permission passes as well.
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
        // A tap on the radio itself also clears the other one.
        male.performClick();
        assertFalse(female.isChecked());
        // animation_view is the continue control here and opens Sel_interest.
        activity.findViewById(R.id.animation_view).performClick();
        assertEquals(Sel_interest.class.getName(), started(activity));
    }

    @Test
    public void startHubOpensToolsAndPrivacy() {
        // Only created, and the looper left alone: its endless pulse would keep a paused looper busy.
        StartActvity2 activity = Robolectric.buildActivity(StartActvity2.class).create().get();
        // animation_view opens OptionActivity and privacy_red reopens Privacy_Policy; started
        // isn't used because it idles the looper.
        activity.findViewById(R.id.animation_view).performClick();
        assertEquals(OptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.privacy_red).performClick();
        assertEquals(Privacy_Policy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionActivityHidesFlaggedTilesAndOpensEachTool() {
        // tools_rvc "0" hides the video-call tile while the downloader tile stays visible.
        prefs().edit().putString("tools_rvc", "0").commit();
        OptionActivity hidden = Robolectric.buildActivity(OptionActivity.class).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.videocall).getVisibility());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.downloader).getVisibility());

        // With the preferences cleared the three checked tiles show, and each opens its own
        // screen.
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
