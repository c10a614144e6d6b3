/*
 * Lists the media files of one folder, images or .mp4 videos depending on the media type, as rows
 * of name, age, MIME type, size and a destination path. newInstance stores the folder and media
 * type as arguments; onCreateView reads them, and onViewCreated builds savedMediaPath under
 * external storage, then starts the matching AsyncTask. Each task scans the folder off the main
 * thread, and its onPostExecute hands the list to mStatusesList and calls setAdapter, which shows
 * a message when nothing matched. Becoming visible detaches and reattaches the fragment, so the
 * view is rebuilt and the folder scanned again.
 */
package com.elvirel.video.downloader.videodownloader.frag;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.adp.Status_adp;
import com.elvirel.video.downloader.videodownloader.bean.WAStatus;
import com.elvirel.video.downloader.videodownloader.utils.DownloadFileUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Whatsapp_frag extends Fragment {
    public static final String TAG = "Whatsapp_fragment";
    private Status_adp mAdapter;
    /**
     * Folder to scan; without the args_arg1 argument it stays empty, and mPath plus the separator
     * is then the filesystem root.
     */
    public String mPath = "";
    private Context mContext;
    private RecyclerView mRecyclerWAStatus;
    /**
     * Null until a scan finishes; only onPostExecute assigns it.
     */
    public ArrayList<WAStatus> mStatusesList;
    private TextView mTvNothingFound;

    /**
     * Written once per file by whichever scan runs, on its background thread.
     */
    public String fileNames;
    public File file;
    public String filepath;
    public File[] listFile;
    /**
     * 0 selects the image scan, any other value the video scan.
     */
    public int mediaType;





    /**
     * Video scan: keeps files whose names end in ".mp4"; the match is case-sensitive, so ".MP4" is
     * skipped.
     */
    public class GetVideoStatusesAsyncTask extends AsyncTask<Void, Void, List<WAStatus>> {
        private GetVideoStatusesAsyncTask() {
        }

        public List<WAStatus> doInBackground(Void... voidArr) {
            return getStatses(new File(mPath+ File.separator));
        }

        private List<WAStatus> getStatses(File file) {
            // The list is built here on the background thread and handed to mStatusesList only in
            // onPostExecute, on the main thread, so a later scan can't refill a shown list.
            ArrayList<WAStatus> statuses = new ArrayList<>();
            File[] listFiles2 = file.listFiles();
            Log.e("oooooo",file.toString());
            // listFiles returns null when the path is not a readable directory, which yields an
            // empty list and so the nothing-found message.
            if (listFiles2 != null) {
                for (File file2 : listFiles2) {
                    // Subfolders are skipped, not searched.
                    if (!file2.isDirectory()) {
                        fileNames = file2.getName();
                        Log.e("oooooooooo", "fileNames..." + fileNames);
                        if (fileNames.endsWith(".mp4")) {
                            WAStatus wAStatus = new WAStatus();
                            wAStatus.setFileName(file2.getName());
                            wAStatus.setDate(Whatsapp_frag.getTimeAgo(file2.lastModified()));
                            wAStatus.setStatusType(DownloadFileUtil.getMimeType(file2));
                            wAStatus.setFilePath(file2.getAbsolutePath());
                            wAStatus.setFileSize(Whatsapp_frag.getHumanReadableSize(file2.length(), getContext()));
                            // Relies on savedMediaPath, which onViewCreated sets before the
                            // task starts.
                            wAStatus.setDestPath(savedMediaPath + File.separator + file2.getName());



                            statuses.add(wAStatus);

                        }
                    }

                }
            }

            return statuses;
        }

        /**
         * Runs on the main thread; the cast holds because getStatses always returns an ArrayList.
         */
        public void onPostExecute(List<WAStatus> list) {
            super.onPostExecute(list);
            mStatusesList = (ArrayList<WAStatus>) list;
            setAdapter();

        }
    }

    /**
     * Picks a unit by size: under 1024 bytes in B, under 1024 KB in whole KB, under 1024 MB in MB,
     * else GB. KB truncates, so 1,536 bytes prints "1 KB".
     */
    public static String getHumanReadableSize(long bytes, Context context) {
        try {
            // kb is in whole KB; mb keeps its fraction. For example, 1,572,864 bytes gives kb=1536
            // and mb=1.5, which prints "1.50 MB".
            long kb = bytes / 1024;
            double mb = kb / 1024.0d;
            // gb keeps its fraction. For example, mb=1536 gives gb=1.5, which prints "1.50 GB".
            double gb = mb / 1024.0d;
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            DecimalFormat decimalFormat2 = new DecimalFormat("#");
            // Zero bytes prints "0 B". "1 MB" comes back only if an exception is thrown.
            if (bytes < 1024) {
                StringBuilder sb = new StringBuilder();
                sb.append(bytes);
                sb.append(" B");
                return sb.toString();
            } else if (kb >= 1 && kb < 1024) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(kb);
                sb2.append(" KB");
                return sb2.toString();
            } else if (kb >= 1024 && mb < 1024.0d) {
                // A whole number drops the decimals: 2,097,152 bytes gives kb=2048 and mb=2.0,
                // which prints "2 MB".
                if (mb % 1.0d == 0.0d) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(decimalFormat2.format(mb));
                    sb3.append(" MB");
                    return sb3.toString();
                }
                StringBuilder sb4 = new StringBuilder();
                sb4.append(decimalFormat.format(mb));
                sb4.append(" MB");
                return sb4.toString();
            } else if (mb >= 1024.0d) {
                if (gb % 1.0d == 0.0d) {
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(decimalFormat2.format(gb));
                    sb5.append(" GB");
                    return sb5.toString();
                }
                StringBuilder sb6 = new StringBuilder();
                sb6.append(decimalFormat.format(gb));
                sb6.append(" GB");
                return sb6.toString();
            }
        } catch (Exception unused) {
        }
        return "1 MB";
    }
    /**
     * Builds a phrase relative to now, such as minutes or hours ago, at minute granularity.
     */
    public static String getTimeAgo(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
    private void init(View view) {
        this.mRecyclerWAStatus = (RecyclerView) view.findViewById(R.id.recyclerWAStatusFragment);
        this.mTvNothingFound = (TextView) view.findViewById(R.id.tvNothingFoundWA_Status);
    }

    /**
     * Path goes under args_arg1 and media type under args_arg2, the keys onCreateView reads.
     */
    public static Fragment newInstance(String path, int mediaType) {
        Bundle bundle = new Bundle();
        bundle.putString("args_arg1", path);
        bundle.putInt("args_arg2", mediaType);
        Whatsapp_frag fragment = new Whatsapp_frag();
        fragment.setArguments(bundle);
        return fragment;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.d_frag_wastatus, viewGroup, false);
        init(inflate);
        // Missing arguments keep the defaults: an empty path and media type 0.
        if (getArguments() != null && getArguments().containsKey("args_arg1")) {
            this.mPath = getArguments().getString("args_arg1");
        }
        if (getArguments() != null && getArguments().containsKey("args_arg2")) {
            this.mediaType = getArguments().getInt("args_arg2");
        }
        // One second after the view is created, the top_bg view fades to fully transparent.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                inflate.findViewById(R.id.top_bg).animate().alpha(0.0f);

            }
        }, 1000);
        return inflate;
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Builds the destination folder from the external storage root, "/", the app_name string
        // and "wp"; for an app_name of "Foo" the result is "<storage>/Foowp".
        String str = Environment.getExternalStorageDirectory().toString();
        StringBuilder sb = new StringBuilder();
        sb.append("/");
        sb.append(getResources().getString(R.string.app_name));
        sb.append("wp");
        savedMediaPath = str + sb.toString();

        // Media type 0 lists images, any other type lists videos
        if(mediaType == 0)
        new GetStatusesAsyncTask().execute();
        else

            new GetVideoStatusesAsyncTask().execute();
    }

    public void setAdapter() {
        // Called only after a scan, so mStatusesList is set; an empty result shows "No media
        // found" while the empty list is still given to the adapter.
        if (this.mStatusesList.size() == 0) {
            this.mTvNothingFound.setVisibility(View.VISIBLE);
            this.mTvNothingFound.setText("No media found");
        } else {
            this.mTvNothingFound.setVisibility(View.GONE);
        }
        this.mRecyclerWAStatus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter also receives the scanned folder and the media type.
        this.mAdapter = new Status_adp(getActivity(), this.mStatusesList, this.mPath,mediaType);

        this.mRecyclerWAStatus.setAdapter(this.mAdapter);


    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching rebuilds the view each time the page becomes visible. That
            // reruns onViewCreated and rescans the folder. Two transactions: one holding both is
            // folded into no change by the fragment library.
            getFragmentManager().beginTransaction().detach(this).commit();
            getFragmentManager().beginTransaction().attach(this).commit();
        }
    }

    /**
     * Image scan: the same steps as the video task, but it keeps files ending in ".jpg", ".jpeg",
     * ".png" or ".gif", case-sensitive.
     */
    public class GetStatusesAsyncTask extends AsyncTask<Void, Void, List<WAStatus>> {
        private GetStatusesAsyncTask() {
        }

        public List<WAStatus> doInBackground(Void... voidArr) {
            return getStatses(new File(mPath+ File.separator));
        }

        private List<WAStatus> getStatses(File file) {
            ArrayList<WAStatus> statuses = new ArrayList<>();
            File[] listFiles2 = file.listFiles();
            Log.e("oooooo",file.toString());
            if (listFiles2 != null) {
                for (File file2 : listFiles2) {
                    if (!file2.isDirectory()) {
                        fileNames = file2.getName();
                        Log.e("oooooooooo", "fileNames..." + fileNames);
                        if (fileNames.endsWith(".jpg") || fileNames.endsWith(".jpeg") || fileNames.endsWith(".png") || fileNames.endsWith(".gif")) {
                            WAStatus wAStatus = new WAStatus();
                            wAStatus.setFileName(file2.getName());
                            wAStatus.setDate(Whatsapp_frag.getTimeAgo(file2.lastModified()));
                            wAStatus.setStatusType(DownloadFileUtil.getMimeType(file2));
                            wAStatus.setFilePath(file2.getAbsolutePath());
                            wAStatus.setFileSize(Whatsapp_frag.getHumanReadableSize(file2.length(), getContext()));
                            wAStatus.setDestPath(savedMediaPath + File.separator + file2.getName());



                            statuses.add(wAStatus);

                        }
                    }

                }
            }

            return statuses;
        }

        /**
         * Runs on the main thread and, like the video task, replaces the shown list with this
         * scan's result.
         */
        public void onPostExecute(List<WAStatus> list) {
            super.onPostExecute(list);
            mStatusesList = (ArrayList<WAStatus>) list;
            setAdapter();

        }
    }
    /**
     * Set by onViewCreated and read by both scans to build each destPath.
     */
    public String savedMediaPath;
}
