/*
 * Splash screen that hands startup to the ad SDK base class through ADSinit and reacts to the
 * listener callbacks it gets back. The config JSON from onGetExtradata is copied key by key into
 * the "bookmark_list" preferences, and its "vpn" value sets is_vpn, which start() uses to choose
 * the next screen. onUpdate shows a blocking update dialog. onRedirect first asks for storage
 * permission and then shows a redirect dialog. That dialog either opens a Play link or downloads
 * an APK with PRDownloader, checks its signing certificates against this app's own, and only then
 * hands it to the package installer. The dialog that started a download is passed along so it can
 * be shown again when the download or the check fails.
 */
package com.elvirel.video.downloader.startact;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.vpn.MainActivity;
import com.ornach.bitpermission.BitPermission;
import com.ornach.bitpermission.PermissionListener;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.getDataListner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Activity extends ADS_SplashActivity {
    private ImageView girl;
    private ImageView image_nointernet;
    /**
     * Starts true and becomes false only when the config's "vpn" value equals "false", ignoring
     * case; a missing key or any other value keeps true, so start() opens MainActivity.
     */
    public boolean is_vpn=true;

    /**
     * Kept in a field rather than a local so the denial dialog's OK button can request permissions
     * again with this same listener, which repeats the whole grant or deny handling.
     */
    private PermissionListener listener;

    /**
     * Requests write and read external storage together; the outcome goes only to the given
     * listener.
     */
    private void permission(PermissionListener listener){
        BitPermission.with(Splash_Activity.this)
                .setPermissionListener(listener)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .build()
                .request();
    }

    /**
     * Finishes the splash after launching, so Back from the next screen does not return here.
     */
    private void start() {
        startActivity(is_vpn?new Intent(Splash_Activity.this, MainActivity.class):new Intent(Splash_Activity.this, Privacy_Policy.class));
        finish();
    }



    public LinearLayout retry_view;
    public TextView retry_buttton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_acticity);
        retry_view = findViewById(R.id.retry_view);
        retry_buttton = findViewById(R.id.retry_buttton);

        girl = findViewById(R.id.girl);
        Glide.with(this).load(Uri.parse("file:///android_asset/girl.png")).into(girl);
        image_nointernet = findViewById(R.id.image_nointernet);
        Glide.with(this).asGif().load(Uri.parse("file:///android_asset/no_internet.gif")).into(image_nointernet);

        // The listener below receives every result of the SDK start-up. The retry view and button
        // are passed in for the base class to use.
        ADSinit(this, 4, retry_view,retry_buttton, new getDataListner() {
            @Override
            public void onUpdate(String enData) {
                update(enData);
            }

            @Override
            public void ongetExtradata(JSONObject config) {
                // One editor is shared by all the writes below. Each put is followed by its own
                // apply, so every value already written stays written even if a later key fails.
                SharedPreferences.Editor sp = getSharedPreferences("bookmark_list", MODE_PRIVATE).edit();
                try {
                    // getString throws JSONException when the key is absent, so a config without
                    // "vpn" skips the assignment and is_vpn stays true.
                    if(config.getString("vpn").equalsIgnoreCase("false")){
                        is_vpn=false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each key sits in its own try, so a missing key skips only that key's write and
                // the rest still run.
                try {
                   sp.putString("BASE_HOST", config.getString("BASE_HOST")).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    sp.putString("BASE_CARRIER_ID", config.getString("BASE_CARRIER_ID")).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after BASE_HOST and BASE_CARRIER_ID have been written and before the
                // remaining keys are stored.
                MyApplication.initHydraSdk(getApplicationContext());

                try {
                    sp.putString("looking_gender", config.getString("looking_gender")).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    sp.putString("start", config.getString("start")).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Expects at least three comma-separated parts. For example "1,0,1" gives
                    // tools_downloader "1", tools_rvc "0" and tools_player "1", and any extra
                    // parts are ignored. A missing key, or fewer than three parts (an index
                    // error), jumps to the catch. The catch overwrites every tools key with "1",
                    // including values that were already written.
                    sp.putString("tools", config.getString("tools")).apply();
                    final String[] split = config.getString("tools").split(",");
                    sp.putString("tools_downloader", split[0]).apply();
                    sp.putString("tools_rvc", split[1]).apply();
                    sp.putString("tools_player", split[2]).apply();
                }catch (Exception e){
                    e.printStackTrace();
                    sp.putString("tools", "1,1,1").apply();
                    sp.putString("tools_downloader", "1").apply();
                    sp.putString("tools_rvc", "1").apply();
                    sp.putString("tools_player", "1").apply();
                }
                try {
                    // Same pattern with four parts. For example "0,1,1,0" stores openad_open "0",
                    // openad_downloader "1", openad_rvc "1" and openad_player "0". Too few parts
                    // or a missing key makes the catch reset all five keys to "1" and "1,1,1,1".
                    sp.putString("openad", config.getString("openad")).apply();
                    final String[] split = config.getString("openad").split(",");
                    sp.putString("openad_open", split[0]).apply();
                    sp.putString("openad_downloader", split[1]).apply();
                    sp.putString("openad_rvc", split[2]).apply();
                    sp.putString("openad_player", split[3]).apply();
                }catch (Exception e){
                    e.printStackTrace();
                    sp.putString("openad", "1,1,1,1").apply();
                    sp.putString("openad_open", "1").apply();
                    sp.putString("openad_downloader", "1").apply();
                    sp.putString("openad_rvc", "1").apply();
                    sp.putString("openad_player", "1").apply();
                }
                // Stores the whole config, as its JSON text, under "bookmarks".
                sp.putString("bookmarks", config.toString()).apply();

            }

            @Override
            public void onRedirect(String url) {
               // The redirect dialog appears only after storage permission is granted. On denial
               // the callback does nothing, so no dialog is shown.
               permission(new PermissionListener() {
                   @Override
                   public void onPermissionGranted() {
                       redirect(url);
                   }

                   @Override
                   public void onPermissionDenied(ArrayList<String> arrayList) {

                   }
               });
            }

            @Override
            public void onsuccess() {
                start();
            }

            @Override
            public void reloadActivity() {
                // Opens a fresh instance of this screen and finishes the current one, so
                // initialisation runs again from onCreate.
                startActivity(new Intent(Splash_Activity.this,Splash_Activity.class));
                finish();
            }

        });

    }

    /**
     * Builds the permission listener, stores it in the field, and then requests read and write
     * storage. All of the download and install work happens inside onPermissionGranted. The old
     * dialog is the redirect dialog that called this method; it is hidden once the download starts
     * and shown again whenever the download fails.
     */
    public void downloadAndInstall(String url, Dialog old) {
        listener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The progress dialog is built at once but shown only when the download starts or
                // resumes. It cannot be cancelled, so it stays up until it is dismissed on
                // completion or error.
                Dialog progressDialog = new Dialog(Splash_Activity.this);

                View progressView = getLayoutInflater().inflate(R.layout.dialog_progress, null, false);
                progressDialog.setContentView(progressView);
                progressDialog.setCancelable(false);
                CircularProgressIndicator circular_progress = progressView.findViewById(R.id.circular_progress);
                TextView percentText = progressView.findViewById(R.id.pr);
                // Saves into the app-specific external Downloads directory under a fixed file
                // name. The completion handler rebuilds the same path from that name to find the
                // file.
                PRDownloader.download(url, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), "Thop TV Apk V Code 5.apk")
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                                progressDialog.show();
                                // Dismissing the old dialog is wrapped so that any exception it
                                // throws is ignored and the download continues.
                                try {
                                    old.dismiss();
                                }catch (Exception ignored){}
                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {

                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // Integer division truncates the value. For example, 2,500,000 of
                                // 10,000,000 bytes gives 25, and 9,999,999 of 10,000,000 gives 99
                                // rather than 100. Math.round only turns that whole number into an
                                // int.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                int progressInPercent = Math.round(progressPercent);
                                circular_progress.setProgress(progress.currentBytes * 100 / progress.totalBytes,100);
                                percentText.setText(progressInPercent+ " %");
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                progressDialog.dismiss();
                                File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Thop TV Apk V Code 5.apk");
                                // If the check fails, the file is deleted before the installer
                                // ever sees it. The toast explains why, and the old dialog comes
                                // back so the user can try again.
                                if (!signedAsThisApp(apk.getPath())) {
                                    apk.delete();
                                    Toast.makeText(Splash_Activity.this, "The update is not signed by this app's maker.", Toast.LENGTH_LONG).show();
                                    old.show();
                                    return;
                                }
                                // The FileProvider authority is the package name plus ".provider"
                                // and has to match a provider declared in the manifest. The
                                // read-URI grant lets the installer open the content URI.
                                Intent promptInstall = new Intent(Intent.ACTION_VIEW)
                                        .setDataAndType(FileProvider.getUriForFile(
                                                Splash_Activity.this,
                                                getPackageName() + ".provider",
                                                apk),
                                                "application/vnd.android.package-archive");
                                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(promptInstall);
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                // A download error gets the same recovery: hide the progress, show
                                // a toast, and bring back the old dialog.
                                progressDialog.dismiss();
                                Toast.makeText(Splash_Activity.this, "The update could not be downloaded, please try again.", Toast.LENGTH_LONG).show();
                                old.show();
                            }

                        });
            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {
                // On denial the old dialog is removed and a non-cancellable alert is shown. Its OK
                // button requests the same permissions with the same listener, so each new denial
                // brings this alert back until permission is granted.
                try {
                    old.dismiss();
                }catch (Exception ignored){}
                AlertDialog.Builder builder = new AlertDialog.Builder(Splash_Activity.this, R.style.alert);
                builder.setTitle("Alert !!!!");
                builder.setMessage("We can't update thop tv without storage permission, So please allow the storage permission.");
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ArrayList<String> permissions = new ArrayList<String>();
                                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                BitPermission.with(Splash_Activity.this)
                                        .setPermissionListener(listener)
                                        .setPermissions(permissions)
                                        .build()
                                        .request();
                            }
                        });

                builder.create();
                builder.show();
            }
        };

        ArrayList<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        BitPermission.with(Splash_Activity.this)
                .setPermissionListener(listener)
                .setPermissions(permissions)
                .build()
                .request();
    }

    /** Whether the APK at path is signed with this app's own certificates. */
    private boolean signedAsThisApp(String path) {
        // getPackageArchiveInfo returns null for a file it cannot parse, which counts as not
        // signed. Arrays.equals needs the same certificates in the same order. If this app's own
        // package lookup fails, the result is also false.
        try {
            PackageInfo apk = getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            return apk != null && Arrays.equals(apk.signatures, getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows a non-cancellable dialog whose button decides the route. A URL that does not contain
     * "play.google" starts downloadAndInstall, with this dialog passed as the one to restore on
     * failure. Any other URL is opened with ACTION_VIEW.
     */
    public void redirect(String url) {
        final Dialog dialog = new Dialog(Splash_Activity.this);
        dialog.setCancelable(false);
        View view1 = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view1);
        TextView update = view1.findViewById(R.id.update);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!url.contains("play.google"))
                    downloadAndInstall(url,dialog);
                else {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception exe) {
                        // If the first launch throws, the identical intent is launched once more.
                        // An ActivityNotFoundException from that second try is swallowed, so the
                        // tap simply does nothing.
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            }
        });
        dialog.create();
        dialog.show();
        // The window is sized after show(). It fills the screen width, and its transparent
        // background lets the layout's own shape show through.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Shows a non-cancellable dialog with no close button. Its only action opens enData as a URI
     * with ACTION_VIEW, and a missing handler is ignored, so the dialog stays up.
     */
    public void update(String enData) {
        Dialog dialog = new Dialog(Splash_Activity.this);
        dialog.setCancelable(false);
        View view1 = LayoutInflater.from(Splash_Activity.this).inflate(R.layout.updatenewdialog, null);
        dialog.setContentView(view1);
        TextView update = view1.findViewById(R.id.update);
        TextView text_en = view1.findViewById(R.id.update_text_en);
        TextView text_hi = view1.findViewById(R.id.update_text_hi);
        text_en.setText(new StringBuilder("Please update the ").append(getResources().getString(R.string.app_name)).append(" , Do not miss latest Features.").toString());
        // Shows the same update request in Hindi, with the app name taken from resources.
        text_hi.setText("कृपया "+getResources().getString(R.string.app_name)+" को अपडेट करें नवीनतम सुविधाओं को न चूकें");

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(enData);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        dialog.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

}
