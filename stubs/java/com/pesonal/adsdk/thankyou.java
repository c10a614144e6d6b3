package com.pesonal.adsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for the ad SDK's exit screen: it thanks the user and closes the app. */
public class thankyou extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Thank you");
        setContentView(text);
        new Handler(Looper.getMainLooper()).postDelayed(this::finishAffinity, 1500);
    }
}
