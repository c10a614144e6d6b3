/*
 * The name-entry screen: next proceeds only when the name field is non-empty, then shows
 * AppManage's interstitial and opens ChatChatRoom3 from its callback. Back navigation also waits
 * for the interstitial callback. The entered name, the ismale field (true by default) and
 * videolink are not put into the intent; the link is only logged on creation.
 */
package com.quavonex.videochat.randomvideo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.pesonal.adsdk.AppManage;

public class ChatSelectGender2 extends AppCompatActivity {

    private FrameLayout ads1, ads2;
    private LinearLayout adView1, adView2;

    @Override
    public void onBackPressed() {
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                ChatSelectGender2.super.onBackPressed();
            }
        });
    }

    private TextView next;

    private EditText name;

    public boolean ismale = true;


    /**
     * Public and static, so other classes can read or reassign it without an instance; onCreate
     * logs whatever value it holds at that moment.
     */
    public static String videolink = "https://media.example/videos_newly/videos/150/150.mp4";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigolive_chat_select_gender);




        Log.e("videourl", "onCreate: "+videolink );

        next = findViewById(R.id.next);
        name = findViewById(R.id.name);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field is refused. The text is not trimmed, so a name of just
                // spaces passes, and the error is shown on the field itself.
                if (name.getText().toString().length() == 0) {
                    name.setError("Please Enter Your Name.");
                } else {
                    final Intent intent = new Intent(ChatSelectGender2.this, ChatChatRoom3.class);
                    AppManage.getInstance(ChatSelectGender2.this).show_INTERSTIAL(ChatSelectGender2.this, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {
                            startActivity(intent);
                        }
                    });
                }

            }
        });
    }

}
