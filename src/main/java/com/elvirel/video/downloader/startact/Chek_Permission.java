package com.elvirel.video.downloader.startact;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvirel.video.downloader.R;
import com.ornach.bitpermission.BitPermission;
import com.ornach.bitpermission.PermissionListener;

import java.util.ArrayList;

/**
 * Storage permission screen opened by Privacy_Policy's Next. Its button asks for the permission
 * (a held one is reported at once); once granted it goes on as Next would (Privacy_Policy.nextScreen).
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
        startActivity(new Intent(this, Privacy_Policy.nextScreen(getSharedPreferences("bookmark_list", MODE_PRIVATE))));
        finish();
    }
}
