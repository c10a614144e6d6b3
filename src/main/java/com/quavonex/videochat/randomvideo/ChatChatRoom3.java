/*
 * A screen offering four chat images that act as a single-choice group, plus a next button leading
 * to ChatStartChat4. Tapping an image swaps it to its sel_ drawable and resets the other three to
 * their plain drawables. The choice lives only in those images and is neither stored nor passed
 * on. Both the next button and back navigation go through AppManage's interstitial first and act
 * only inside its callback.
 */
package com.quavonex.videochat.randomvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.pesonal.adsdk.AppManage;

public class ChatChatRoom3 extends AppCompatActivity  {

    private FrameLayout ads1, ads2;
    private LinearLayout adView1, adView2;
    public TextView next;
    private ImageView chat1,chat2,chat3,chat4;

    /**
     * Back navigation is deferred: the real onBackPressed runs only from the interstitial
     * callback, so if that callback never fires, the screen stays put.
     */
    @Override
    public void onBackPressed() {
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                ChatChatRoom3.super.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigolive_chat_chat_room);


        // The four image views and next must exist in this layout, or the setOnClickListener calls
        // below throw NullPointerException on the null that findViewById returns.
        chat1=findViewById(R.id.chat1);
        chat2=findViewById(R.id.chat2);
        chat3=findViewById(R.id.chat3);
        chat4=findViewById(R.id.chat4);

        next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built before the ad is shown but started only from the callback,
                // so ChatStartChat4 opens after AppManage calls back.
                final Intent intent = new Intent(ChatChatRoom3.this, ChatStartChat4.class);
                AppManage.getInstance(ChatChatRoom3.this).show_INTERSTIAL(ChatChatRoom3.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            }
        });

        // Each image's listener sets all four drawables, so the previous selection is cleared
        // without being tracked. For example, tapping chat3 after chat1 shows chat1, chat2,
        // sel_chat3, chat4.
        chat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chat1.setImageResource(R.drawable.sel_chat1);
                chat2.setImageResource(R.drawable.chat2);
                chat3.setImageResource(R.drawable.chat3);
                chat4.setImageResource(R.drawable.chat4);
            }
        });

        chat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chat1.setImageResource(R.drawable.chat1);
                chat2.setImageResource(R.drawable.sel_chat2);
                chat3.setImageResource(R.drawable.chat3);
                chat4.setImageResource(R.drawable.chat4);
            }
        });

        chat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chat1.setImageResource(R.drawable.chat1);
                chat2.setImageResource(R.drawable.chat2);
                chat3.setImageResource(R.drawable.sel_chat3);
                chat4.setImageResource(R.drawable.chat4);
            }
        });

        chat4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chat1.setImageResource(R.drawable.chat1);
                chat2.setImageResource(R.drawable.chat2);
                chat3.setImageResource(R.drawable.chat3);
                chat4.setImageResource(R.drawable.sel_chat4);
            }
        });
    }

}
