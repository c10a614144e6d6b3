/*
 * Static helpers for the gallery screens: storage permission checks, a buffered file copy, media
 * rescans, sharing, deletion and the album lists held in Constants. Video albums take two steps in
 * order: fetchVideoData lists the download folder into VIDEO_ALBUM_LIST, then fetchVideoAlbum
 * groups it by bucket into VideoList sorted by name. Photos follow the same pattern:
 * fetchPhotoData fills PHOTO_ARRAY_LIST from the MediaStore, and fetchAlbum groups it into
 * albumListNew. The copy keeps its stream, buffer and counters in static fields.
 */
package com.elvirel.video.downloader.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvirel.video.downloader.activity.Album;
import com.elvirel.video.downloader.activity.CustomMedia;
import com.elvirel.video.downloader.activity.DBHelper;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class AppUtils {
    /**
     * Set by fetchVideoData to the folder it scans, which depends on the API level at that call.
     */
    private static File DIRECTORY_FOLDER;
    private static FileInputStream dFileInputStream;
    private static byte[] dBuffer;
    private static int dBufferSize, dBytesAvailable, dBytesRead;
    private static int dMaxBufferSize = 1024 * 1024;

    public static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Returns true only when both listed permissions are granted. At the first one that is not, it
     * requests just that one with request code 0 and returns false, so a later entry is not
     * checked until a following call. The user's answer arrives later, not as this return value.
     */
    public static boolean checkForPermission(Activity activity) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
                return false;
            }
        }
        return true;
    }

    public static boolean copyFileToOther(String inputPath, String outputPath) {

        try {
            File source = new File(inputPath);
            File output = new File(outputPath);

            DataOutputStream dos = new DataOutputStream(new FileOutputStream(output));
            dFileInputStream = new FileInputStream(source);


            // create a buffer of maximum size
            dBytesAvailable = dFileInputStream.available();

            // The buffer is sized to what the stream reports as readable now, capped at 1024 ×
            // 1024 = 1,048,576 bytes; e.g. if a 300,000-byte file reports all its bytes, the
            // buffer is 300,000 bytes and one read copies it.
            dBufferSize = Math.min(dBytesAvailable, dMaxBufferSize);
            dBuffer = new byte[dBufferSize];

            // read the file and write it to the output
            dBytesRead = dFileInputStream.read(dBuffer, 0, dBufferSize);

            // The loop stops once read returns 0 or -1.
            while (dBytesRead > 0) {
                dos.write(dBuffer, 0, dBytesRead);
                dBytesAvailable = dFileInputStream.available();
                dBufferSize = Math.min(dBytesAvailable, dMaxBufferSize);
                dBytesRead = dFileInputStream.read(dBuffer, 0, dBufferSize);
            }
            dFileInputStream.close();
            dos.close();
            return true;
        } catch (Exception st) {
            // Any exception while opening, reading or writing ends here with its stack trace
            // printed and false returned.
            st.printStackTrace();
            return false;
        }
    }

    /**
     * Needs VIDEO_ALBUM_LIST filled by fetchVideoData first. Without permission it shows a
     * non-cancelable dialog whose Grant button requests again and whose Cancel button ends the
     * task through finishAffinity.
     */
    public static void fetchVideoAlbum(Activity activity) {

        if (checkForPermission(activity)) {
            String projection[] = {MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.BUCKET_ID,};
            Uri queryUri = MediaStore.Files.getContentUri("external");


            Constants.VideoList.clear();
            // Each bucket id is queried once, at its first occurrence, and that first item
            // supplies the album's parent, path and type.
            Set<String> seenBuckets = new HashSet<>();
            for (CustomMedia video : Constants.VIDEO_ALBUM_LIST) {
                if (!seenBuckets.contains(video.getMediaBucketId())) {
                    try {
                        Cursor cursor = activity.getContentResolver().query(queryUri,
                                projection,
                                "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO +
                                        ") AND " +
                                        MediaStore.Files.FileColumns.BUCKET_ID + "=?",
                                new String[]{String.valueOf(video.getMediaBucketId())},
                                null);// these are the searching criteria

                        // The count is the number of rows the MediaStore holds for video in that
                        // bucket, not the number of items in VIDEO_ALBUM_LIST.
                        Constants.VideoList.add(new Album(video.getMediaBucketId(), video.getMediaParent(),
                                video.getMediaPath(), cursor.getCount(), video.getMediaType()));

                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Marked as seen even when the query threw, so a bucket whose query fails gets
                    // no album and is not retried for its later items.
                    seenBuckets.add(video.getMediaBucketId());
                }
            }

            sortVideoAlbum(activity);

            new DBHelper(activity);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("Permission");
            dialog.setMessage("Grant Permission otherwise your app not working properly")
                    .setCancelable(false)
                    .setPositiveButton("Grant", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkForPermission(activity);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Toast.makeText(activity, "Opps!!!", Toast.LENGTH_SHORT).show();
                            activity.finishAffinity();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.setTitle("Grant Permission");
            alert.show();
        }
    }


    /**
     * Uses the app-specific external files folder on API 29 (Q) and up, or a folder of the same
     * name at the storage root below that. Nothing changes without permission or when the path is
     * not a directory.
     */
    public static void fetchVideoData(Activity activity) {
        if (checkForPermission(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                DIRECTORY_FOLDER = activity.getExternalFilesDir(MyApplication.Download_Folder_Name);
            else
                DIRECTORY_FOLDER = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + MyApplication.Download_Folder_Name + "/");
            if (DIRECTORY_FOLDER.isDirectory()) {
                File[] videolist = DIRECTORY_FOLDER.listFiles();
                Constants.VIDEO_ALBUM_LIST.clear();
                for (int i = 0; i < videolist.length; i++) {
                    String path = videolist[i].getAbsolutePath();
                    if (isVideoFile(path)) {
                        // The id is the index in the folder listing, counting non-video entries
                        // too; e.g. [a.mp4, notes.txt, b.mp4] gives ids 0 and 2.
                        Constants.VIDEO_ALBUM_LIST.add(new CustomMedia(i, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 0L, "", "", videolist[i].getParent(), path));
                    }
                }
            }
        }
    }

    public static boolean isVideoFile(String path) {

        // Guessed only from the name's extension, and an unknown one yields null and so false;
        // e.g. a guess of video/mp4 passes, image/png does not.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");

    }

    /**
     * Asks the media scanner, by broadcast, to rescan this one file so the MediaStore picks up a
     * new file or drops a deleted one.
     */
    public static void refreshMediaStore(Context mContext, File mediafile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(mediafile);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }

    /**
     * Sorts VideoList by bucket name, A to Z ignoring case; any exception from the comparison is
     * swallowed.
     */
    public static void sortVideoAlbum(final Context mContext) {
        try {
            Collections.sort(Constants.VideoList, new Comparator<Album>() {
                @Override
                public int compare(Album v1, Album v2) {
                    return v1.getMediaBucketName().compareToIgnoreCase(v2.getMediaBucketName());
                }
            });
        } catch (Exception e) {
            // sorting failures are ignored
        }
    }

    /**
     * Newest first by comparing taken-time strings in reverse; strings compare by character, which
     * matches numeric order only for values of equal length.
     */
    public static void sortVideoAlbumList(final Context mContext) {
        try {
            Collections.sort(Constants.VIDEO_LIST, new Comparator<CustomMedia>() {
                @Override
                public int compare(CustomMedia v1, CustomMedia v2) {
                    return v2.getMediaTakenTime().compareToIgnoreCase(v1.getMediaTakenTime());
                }
            });
        } catch (Exception e) {
            // sorting failures are ignored
        }
    }

    public static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders; its boolean result is ignored.
            dir.mkdirs();
        }
    }

    /**
     * Deletes the media's file and asks for a rescan of its path; returns whether the file went.
     */
    public static boolean deleteFile(Context context, CustomMedia media) {
        File file = new File(media.getMediaPath());
        boolean deleted = file.delete();
        // The rescan is requested whether or not the delete succeeded.
        refreshMediaStore(context, file);
        return deleted;
    }

    public static void shareMultipleFile(Activity activity, ArrayList uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Any MIME type is allowed, and the read grant lets the receiving app open the content
        // URIs in uris, which must hold Parcelable items such as Uri.
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Fills Constants.PHOTO_ARRAY_LIST with the images the MediaStore knows; the bucket name of
     * each is its folder's path, as for videos.
     */
    public static void fetchPhotoData(Activity activity) {
        if (checkForPermission(activity)) {
            // The column order fixes the cursor indexes read below: 0 id, 1 date taken, 2 bucket
            // id, 3 file path, so reordering one means reordering the other.
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA};
            Constants.PHOTO_ARRAY_LIST.clear();
            try {
                Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                while (cursor.moveToNext()) {
                    String path = cursor.getString(3);
                    // The date taken is stored both as a number and as its decimal string, which
                    // sortAlbumList compares.
                    Constants.PHOTO_ARRAY_LIST.add(new CustomMedia(cursor.getInt(0), MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                            cursor.getLong(1), String.valueOf(cursor.getLong(1)), cursor.getString(2), new File(path).getParent(), path));
                }
                cursor.close();
            } catch (Exception e) {
                // A failure part way keeps the rows added so far, since the list was cleared
                // before the query.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds Constants.albumListNew with one Album per bucket of PHOTO_ARRAY_LIST, counting its photos.
     */
    public static void fetchAlbum(Activity activity) {
        // Insertion order is kept, so albums follow the order of their first photo; e.g. photos in
        // buckets A, B, A give A with count 2, then B with count 1.
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        for (CustomMedia photo : Constants.PHOTO_ARRAY_LIST) {
            Album album = albums.get(photo.getMediaBucketId());
            if (album == null) {
                albums.put(photo.getMediaBucketId(), new Album(photo.getMediaBucketId(), photo.getMediaParent(),
                        photo.getMediaPath(), 1, photo.getMediaType()));
            } else {
                album.setCount(album.getCount() + 1);
            }
        }
        // Cleared only after grouping, which reads PHOTO_ARRAY_LIST alone, so fetchPhotoData must
        // run first.
        Constants.albumListNew.clear();
        Constants.albumListNew.addAll(albums.values());
    }

    public static void sortAlbumList(final Context mContext) {
        try {
            Collections.sort(Constants.PHOTO_LIST, new Comparator<CustomMedia>() {
                @Override
                public int compare(CustomMedia v1, CustomMedia v2) {
                    return v2.getMediaTakenTime().compareToIgnoreCase(v1.getMediaTakenTime());
                }
            });
        } catch (Exception e) {
            // sorting failures are ignored
        }
    }

    /**
     * Shows the album's name, folder, item count and the total size of its items in list.
     */
    public static void getAlbumDetail(Activity activity, Album album, ArrayList<CustomMedia> list) {
        long size = 0;
        for (CustomMedia media : list) {
            if (media.getMediaBucketId().equals(album.getMediaBucketId())) {
                // A file that no longer exists adds 0, since File.length returns 0 for it.
                size += new File(media.getMediaPath()).length();
            }
        }
        // The name line is the last path segment of the bucket name, and Formatter turns the byte
        // total into a readable size.
        new AlertDialog.Builder(activity).setTitle("Details")
                .setMessage("Name: " + new File(album.getMediaBucketName()).getName() + "\nPath: " + album.getMediaBucketName()
                        + "\nItems: " + album.getCount() + "\nSize: " + Formatter.formatFileSize(activity, size))
                .setPositiveButton("OK", null)
                .show();
    }

}
