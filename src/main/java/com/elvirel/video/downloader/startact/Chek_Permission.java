package com.elvirel.video.downloader.startact;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.Mainact;
import com.ornach.bitpermission.BitPermission;
import com.ornach.bitpermission.PermissionListener;

import java.util.ArrayList;

/**
 * Storage permission screen opened by Privacy_Policy's Next. Its button asks for the permission
 * (a held one is reported at once); once granted it goes on as Next would: Sel_gender, StartActvity2 or Mainact.
 */
public class Chek_Permission extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chek_permission);
    }

    public void allow(View v) {
        BitPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        goOn();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {
                    }
                })
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .build()
                .request();
    }

    private void goOn() {
        SharedPreferences preferences = getSharedPreferences("bookmark_list", 0);
        if (preferences.getString("looking_gender", "false").equalsIgnoreCase("true")) {
            startActivity(new Intent(this, Sel_gender.class));
        } else if (preferences.getString("start", "false").equalsIgnoreCase("true")) {
            startActivity(new Intent(this, StartActvity2.class));
        } else {
            startActivity(new Intent(this, Mainact.class));
        }
        finish();
    }
}
