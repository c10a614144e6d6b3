/*
 * Walks the random video chat flow in Robolectric from the age screen through name, chat style,
 * start and girl selection to the call. It then checks the call screen's flip, mute and hang-up
 * controls, first with a clip that cannot load and then with one that plays, buffers and ends.
 * next asserts which activity was started and builds it from that intent, and the
 * ShadowMediaPlayer media info set per test decides how the call's players behave.
 */
package com.quavonex.videochat.randomvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {

    /**
     * Registers the hang-up sound's resource URI as a 300 ms clip with no preparation delay, since
     * ShadowMediaPlayer rejects data sources it has no media info for.
     */
    @Before
    public void hangUpSound() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + R.raw.phonecut),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Fails if another activity was started, and throws if none was.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chatGoesFromAgeToTheCall() {
        // The age screen moves on without any input.
        ChatsSelectage1 age = Robolectric.buildActivity(ChatsSelectage1.class).setup().get();
        age.findViewById(R.id.next).performClick();
        ChatSelectGender2 gender = next(age, ChatSelectGender2.class);

        EditText name = gender.findViewById(R.id.name);
        gender.findViewById(R.id.next).performClick();
        // An empty name sets this error and starts nothing.
        assertEquals("Please Enter Your Name.", String.valueOf(name.getError()));
        assertNull(shadowOf(gender).getNextStartedActivity());
        name.setText("Sam");
        gender.findViewById(R.id.next).performClick();
        ChatChatRoom3 room = next(gender, ChatChatRoom3.class);

        ImageView chat1 = room.findViewById(R.id.chat1), chat2 = room.findViewById(R.id.chat2);
        chat1.performClick();
        chat2.performClick();
        // Tapping chat1 then chat2 leaves only chat2 showing its selected drawable.
        assertEquals(R.drawable.chat1, shownRes(chat1));
        assertEquals(R.drawable.sel_chat2, shownRes(chat2));
        room.findViewById(R.id.next).performClick();
        ChatStartChat4 start = next(room, ChatStartChat4.class);

        start.findViewById(R.id.next).performClick();
        ChatSelectGirl5 girls = next(start, ChatSelectGirl5.class);
        // Camera permission is granted before tapping a girl; the pick starts the call, finishes
        // this screen and sets the static isFromVideoCall flag.
        shadowOf(girls.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        girls.girl3.performClick();
        next(girls, ChatVideoCall6.class);
        assertTrue(girls.isFinishing());
        assertTrue(MyApplication.isFromVideoCall);
    }

    @Test
    public void callControlsWorkWhenTheClipCannotLoad() {
        // No clip can be had (as with no network): the player's error path leaves the call waiting.
        ChatVideoCall6 call = Robolectric.buildActivity(ChatVideoCall6.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView progress = call.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(call.isFinishing());

        // The camera field toggles between 1 and 2, starting at 1.
        call.flip.performClick();
        assertEquals(2, call.camera);
        call.flip.performClick();
        assertEquals(1, call.camera);

        call.mute.performClick();
        assertEquals(R.drawable.callmute, shownRes(call.mute));
        call.mute.performClick();
        assertEquals(R.drawable.callunmute, shownRes(call.mute));

        // Hanging up hides the call content and finishes even though no clip ever played.
        call.findViewById(R.id.cut).performClick();
        assertEquals(View.GONE, call.main_content.getVisibility());
        assertTrue(call.isFinishing());
    }

    @Test
    public void clipPlaysBuffersAndItsEndHangsUp() {
        // A 1000 ms clip, ready at once, with a 200 ms stall at playback offset 400 ms; the
        // provider returns it for every data source.
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(1000, 0);
        clip.scheduleBufferUnderrunAtOffset(400, 200);
        ShadowMediaPlayer.setMediaInfoProvider(source -> clip);
        ActivityController<ChatVideoCall6> controller = Robolectric.buildActivity(ChatVideoCall6.class).setup();
        ChatVideoCall6 call = controller.get();
        TextView progress = call.findViewById(R.id.progress);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100 ms in, the clip is playing and the progress text is hidden.
        assertEquals(View.GONE, progress.getVisibility());
        // Away from the screen the clip waits; back on it, it plays on.
        controller.pause().stop();
        // 2000 ms off screen is longer than the clip, yet the call does not end, so playback
        // waited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(call.isFinishing());
        controller.restart().resume();
        // About 100 ms played before the pause plus 400 ms now gives about 500 ms, inside the
        // 400–600 ms stall, so the poor-connection text shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("Poor Connection...", progress.getText().toString());
        assertFalse(call.isFinishing());

        // Another 1000 ms passes the clip's end even with the stall, and its completion hangs up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, call.main_content.getVisibility());
        assertTrue(call.isFinishing());
    }
}
