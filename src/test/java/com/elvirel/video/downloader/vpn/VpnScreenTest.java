/*
 * Drives the VPN screen in Robolectric through connecting to a chosen country, the traffic
 * readouts, a confirmed disconnect, the start-up config dialog and the public IP lookup. Each test
 * builds MainActivity itself and then advances the shared main-looper shadow by hand, so delayed
 * UI work runs only when idle or idleFor is called. setUp must run before any activity exists: it
 * starts a mock server that answers every request with one JSON address, points the
 * ipaddressapi.base_url system property at it and initialises the VPN SDK. tearDown stops the VPN
 * and clears the property so the JVM-wide setting does not outlive the test.
 */
package com.elvirel.video.downloader.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.startact.Privacy_Policy;
import com.elvirel.video.downloader.videodownloader.MyApplication;

import java.time.Duration;
import java.util.Arrays;

import app.notification.VpnSdkProvider;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class VpnScreenTest {
    /**
     * Answers every request with the same JSON body; the last test shuts it down to make the
     * lookup fail.
     */
    private final MockWebServer ipServer = new MockWebServer();
    /**
     * Robolectric's paused main looper: posted and delayed work runs only when a test idles it,
     * and idleFor also moves the clock forward.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        ipServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"ip\":\"192.0.2.7\"}");
            }
        });
        ipServer.start();
        System.setProperty("ipaddressapi.base_url", ipServer.url("/").toString());
        MyApplication.initHydraSdk(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        VpnSdkProvider.getSdk().getVPN().stop(CompletableCallback.EMPTY);
        System.clearProperty("ipaddressapi.base_url");
        ipServer.shutdown();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int picture(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the country list and taps the item whose label equals the name exactly; the idle lets
     * the dialog appear before its items are read.
     */
    private void chooseCountry(String name) {
        activity.findViewById(R.id.optimal_server_btn).performClick();
        main.idle();
        ShadowAlertDialog countries = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        countries.clickOnItem(Arrays.asList(countries.getItems()).indexOf(name));
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), because the lookup is a real HTTP
     * call off the main thread; each idle lets its posted result reach the view, and the final
     * assertion reports whatever is shown.
     */
    private void waitForIp(String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(text(R.id.server_ip)); i++) {
            Thread.sleep(50);
            main.idle();
        }
        assertEquals(expected, text(R.id.server_ip));
    }

    @Test
    public void connectToChosenCountryOpensPrivacyOnceThenDisconnectAsksFirst() {
        // Both counters start at 1000 bytes before the screen exists, so later readings are
        // measured from this base.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.idle();
        chooseCountry("Germany");

        activity.findViewById(R.id.img_connect).performClick();
        main.idle();
        assertEquals("Status : Searching...", text(R.id.connection_state));
        main.idleFor(Duration.ofSeconds(1));
        assertEquals("Status : Connected", text(R.id.connection_state));
        assertEquals("Germany", text(R.id.selected_server));
        assertEquals(R.drawable.de, picture(R.id.country_flag));
        assertEquals(Privacy_Policy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Adds 3 × 1024 × 1024 = 3,145,728 received and 1536 sent bytes; after 11 s of looper time
        // the labels read 3,145,728 / 1024² = 3.0 MIB and 1536 / 1024 = 1.5 KIB.
        ShadowTrafficStats.setTotalRxBytes(1000 + 3 * 1024 * 1024);
        ShadowTrafficStats.setTotalTxBytes(1000 + 1536);
        main.idleFor(Duration.ofSeconds(11));
        assertEquals("3.0 MIB", text(R.id.downloading_speed));
        assertEquals("1.5 KIB", text(R.id.uploading_speed));
        // No second launch: the privacy screen opens on the first connect only.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Switching country while connected reconnects and shows what a fresh connect shows.
        chooseCountry("Japan");
        main.idleFor(Duration.ofSeconds(1));
        assertEquals("Status : Connected", text(R.id.connection_state));
        assertEquals("Japan", text(R.id.selected_server));
        assertEquals(R.drawable.jp, picture(R.id.country_flag));
        assertEquals(R.drawable.ic_on, picture(R.id.img_connect));

        activity.findViewById(R.id.img_connect).performClick();
        main.idle();
        // While connected, tapping connect only shows this dialog; the state changes only after
        // its disconnect button is tapped.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Status : Connected", text(R.id.connection_state));
        ask.findViewById(R.id.disconnect).performClick();
        main.idle();
        assertEquals("Status : Disconnected", text(R.id.connection_state));
        assertEquals(activity.getString(R.string.select_country), text(R.id.selected_server));
        assertEquals(R.drawable.ic_earth, picture(R.id.country_flag));
        assertEquals("0.0 KIB", text(R.id.downloading_speed));
    }

    @Test
    public void leavingWithinTwoSecondsClosesTheConfigDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog shown during setup; destroying the activity at once must close it, and
        // running the 2 s of delayed work afterwards must not throw.
        Dialog config = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(config.isShowing());
        main.idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void ipLookupShowsPublicAddressOrDefaultTextWhenUnreachable() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForIp("192.0.2.7");
        // The app requests the server's root with a JSON format query.
        assertEquals("/?format=json", ipServer.takeRequest().getPath());

        // With the server gone, a fresh screen falls back to the default text.
        ipServer.shutdown();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForIp(activity.getString(R.string.default_server_ip_text));
    }
}
