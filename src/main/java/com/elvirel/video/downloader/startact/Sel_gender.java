/*
 * Gender-choice step in the onboarding flow. Two RadioButtons are kept mutually exclusive by check
 * listeners set in onCreate, and the female and male handlers just check their own button. Next
 * shows an interstitial and opens Sel_interest from its callback. Back also passes through the
 * interstitial before the default back handling runs.
 */
package com.elvirel.video.downloader.startact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.pesonal.adsdk.AppManage;

public class Sel_gender extends AppCompatActivity {
    private SharedPreferences preferences;
    public RadioButton maleButton;
    public RadioButton femaleButton;

    public void female(View v) {
        // Checking this button triggers its listener, and that listener unchecks the male button.
        this.femaleButton.setChecked(true);
    }

    public void male(View v) {
        this.maleButton.setChecked(true);
    }

    public void next(View v) {
        // The chosen button is not read here, and the next screen is Sel_interest whichever gender
        // is checked.
        AppManage.getInstance(Sel_gender.this).show_INTERSTIAL(Sel_gender.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {

                startActivity(new Intent(Sel_gender.this, Sel_interest.class));
            }
        });

    }

    public void onBackPressed() {

        AppManage.getInstance(Sel_gender.this).show_INTERSTIAL(Sel_gender.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                // Sel_gender.super reaches the activity's own back handling from inside the
                // anonymous callback.
                Sel_gender.super.onBackPressed();
            }
        });

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_gender);
        this.preferences = getSharedPreferences("bookmark_list", MODE_PRIVATE);
        this.maleButton = findViewById(R.id.r1);
        this.femaleButton = findViewById(R.id.r2);
        MyApplication.zoomOnTouch(findViewById(R.id.animation_view));
        // The listener unchecks the other button only when this one becomes checked. The other
        // button's listener then gets false and does nothing, so the pair cannot loop.
        this.maleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Sel_gender.this.femaleButton.setChecked(false);
                }
            }
        });
        this.femaleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Sel_gender.this.maleButton.setChecked(false);
                }
            }
        });
    }
}
