/*
 * Shows the downloads that are still in progress and lets the user pause, resume or delete them.
 * fetchData reads the entries from DownloadManager on a worker thread and hands them to uiHandler,
 * which stores them in mDownloadEntries and attaches a new Adapter that draws one row per entry.
 * The adapter, the handler, the watcher and the delete logic in onClick all share mDownloadEntries
 * and replace or shrink it in place. Lifecycle order matters: initialize registers the completion
 * receiver (released in onDestroy), and onResume adds the watcher and binds DownloadService
 * (undone in onPause).
 */
package com.elvirel.video.downloader.videodownloader.frag;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.app_base.DefaultBaseFrag;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadManager;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.core.DownloadService;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry.DownloadStatus;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.notify.DataWatcher;
import com.elvirel.video.downloader.videodownloader.utils.AdapterUtils;
import com.elvirel.video.downloader.videodownloader.utils.LogUtils;
import com.elvirel.video.downloader.videodownloader.view.EasyProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Three views set in initViews send their clicks to this fragment's onClick: the delete-mode
 * toggle, the select-all button and the delete bar.
 */
public class FragVideoDownloading extends DefaultBaseFrag implements View.OnClickListener
{
    /**
     * Created only in uiHandler, and only when a fetched list is non-empty; the watcher and the
     * per-row delete dialog check it for null before redrawing.
     */
    public Adapter adapter;
    private LinearLayout bottom;
    private Button btn_all_select;
    public TextView delete_count;
    private RelativeLayout delete_rela;
    public ImageView img_dowbload_delete;
    public ListView listview;
    public DownloadManager mDownloadManager;
    /**
     * The adapter reads this list by position. It starts empty, so getCount returns 0 before the
     * first fetch, and it is replaced wholesale by uiHandler, the watcher and setData while the
     * delete paths remove from it in place.
     */
    public ArrayList<DownloadEntry> mDownloadEntries = new ArrayList<>();
    private RelativeLayout no_data;
    private EasyProgressView progressView;
    /**
     * Static, so every instance of this fragment sees the same service; it stays null until the
     * first bind completes, and the per-row delete dialog calls it directly.
     */
    public static DownloadService mService;
    public TextView text_delete;
    private TextView text_tips;
    public RelativeLayout rela_nodata;

    /**
     * Draws rows over the outer mDownloadEntries and keeps the selection state for deletion:
     * status 0 hides the checkboxes, status 1 shows them, and checkedCount is the number shown in
     * the delete label.
     */
    public class Adapter extends BaseAdapter
    {
        /**
         * These have the same values as the status field, but getView and onClick compare status
         * with the literals 0 and 1 rather than with these constants.
         */
        public static final int DELETING = 1;
        public static final int UNDELETING = 0;
        /**
         * Both fields are overwritten on every getView call, so they hold the views of the row
         * bound most recently and not of any particular entry.
         */
        public ImageView btn_downloadcancle;
        public CheckBox checkBox;
        /**
         * A copy-on-write set lets onClick remove boxes while iterating over this same set without
         * a ConcurrentModificationException.
         */
        private CopyOnWriteArraySet<CheckBox> checkBoxes;
        /**
         * Moves up or down by one in the checkbox listener; onClick sets it to 0 or to the row
         * count.
         */
        public int checkedCount;
        public boolean isAllSelect;
        private int status;

        public Adapter() {
            // A new adapter starts outside delete mode with nothing counted, so each adapter built
            // by uiHandler resets the selection UI.
            this.checkBoxes = new CopyOnWriteArraySet();
            this.checkedCount = 0;
            this.isAllSelect = false;
            this.status = 0;
        }

        /**
         * Returns the live set, so onClick's loops change the adapter's own copy.
         */
        public Set<CheckBox> getCheckBoxes() {
            return this.checkBoxes;
        }

        public int getCheckedCount() {
            return this.checkedCount;
        }

        public int getCount() {
            return mDownloadEntries.size();
        }

        public Object getItem(int position) {
            return mDownloadEntries.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so ids change as entries are removed.
            return position;
        }

        public int getStatus() {
            return this.status;
        }

        @SuppressLint("WrongConstant")
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(FragVideoDownloading.this.activity).inflate(R.layout.d_adp_download_manage_item, null);
            }
            this.checkBox = (CheckBox) AdapterUtils.getAdapterView(convertView, R.id.checkBox1);
            this.btn_downloadcancle = (ImageView) AdapterUtils.getAdapterView(convertView, R.id.btn_downloadcancle);
            TextView nameText = (TextView) AdapterUtils.getAdapterView(convertView, R.id.text_name);
            ProgressBar progressBar = (ProgressBar) AdapterUtils.getAdapterView(convertView, R.id.progressBar);
            TextView progressText = (TextView) AdapterUtils.getAdapterView(convertView, R.id.text_progress);
            TextView speedText = (TextView) AdapterUtils.getAdapterView(convertView, R.id.text_speed);
            final ImageView controlButton = (ImageView) AdapterUtils.getAdapterView(convertView, R.id.btn_download_control);
            ImageView img = (ImageView) AdapterUtils.getAdapterView(convertView, R.id.img);
            final DownloadEntry entry = mDownloadEntries.get(position);
            File downloadFile = DownloadConfig.getConfig().getDownloadFile(entry.name);
            Log.e("hhhhhhhhhhhhhhh", "pathname::::downloadFile::::" + downloadFile);
            Log.e("hhhhhhhhhhhhhhh", "pathname::::downloadFile.getPath()::::" + downloadFile.getPath());
            Glide.with(activity).load(downloadFile.getAbsolutePath()).override(100, 100).into(img);
            // The checkbox's selected state, not its checked state, mirrors entry.isChecked, so
            // the box's appearance follows the entry even on a recycled row.
            if (entry.isChecked) {
                this.checkBox.setSelected(true);
            } else {
                this.checkBox.setSelected(false);
            }
            // Outside delete mode the box is hidden; in delete mode it is recorded in checkBoxes
            // so that select-all can update boxes already on screen.
            if (this.status == 0) {
                this.checkBox.setVisibility(View.GONE);
            } else {
                if (!this.checkBoxes.contains(this.checkBoxes)) {
                    this.checkBoxes.add(this.checkBox);
                }
                this.checkBox.setVisibility(View.VISIBLE);
            }
            // The toggle follows entry.isChecked rather than the isChecked argument, and checkBox
            // here is the adapter field read when the callback runs. For example, with nothing
            // checked a tap sets the entry true, raises checkedCount from 0 to 1, shows "(1)" and
            // turns both labels white; reaching 0 again dims them to white04.
            this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (entry.isChecked) {
                        checkBox.setSelected(false);
                        entry.isChecked = false;
                        checkedCount--;
                    } else {
                        checkBox.setSelected(true);
                        entry.isChecked = true;
                        checkedCount++;
                    }

                    FragVideoDownloading.this.delete_count.setText("(" + checkedCount + ")");
                    if (checkedCount == 0) {
                        FragVideoDownloading.this.delete_count.setTextColor(FragVideoDownloading.this.getResources().getColor(R.color.white04));
                        FragVideoDownloading.this.text_delete.setTextColor(FragVideoDownloading.this.getResources().getColor(R.color.white04));
                    } else {
                        FragVideoDownloading.this.delete_count.setTextColor(FragVideoDownloading.this.getResources().getColor(R.color.white));
                        FragVideoDownloading.this.text_delete.setTextColor(FragVideoDownloading.this.getResources().getColor(R.color.white));
                    }
                }
            });
            // Opens a confirm dialog for this row; only the DELETE button changes data, and NO
            // just closes the dialog.
            this.btn_downloadcancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FragVideoDownloading.this.getContext());
                    builder.setTitle("Confirm Delete...");
                    builder.setMessage("Are you sure you want to Delete");
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Skips removal when the list is empty or when position equals its
                            // size, since that row no longer exists. With 3 entries, after one
                            // removal the size is 2, so a dialog for position 2 is skipped. The
                            // toast is shown either way.
                            if (!(FragVideoDownloading.this.mDownloadEntries.size() == 0 || FragVideoDownloading.this.mDownloadEntries.size() == position)) {
                                // The service is told to cancel before the entry leaves the list.
                                FragVideoDownloading.mService.cancelDownload(entry);
                                FragVideoDownloading.this.mDownloadEntries.remove(position);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            Toast.makeText(FragVideoDownloading.this.getContext(), "Delete video Sucessfully", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.show();
                }
            });
            LogUtils.i("entry.status===" + entry.status);
            // The control button is selected for paused or error entries and unselected otherwise;
            // the click handlers below flip it the same way.
            if (entry.status == DownloadStatus.paused || entry.status == DownloadStatus.error) {
                controlButton.setSelected(true);
            } else {
                controlButton.setSelected(false);
            }
            // A bar at 0, or a recycled row that showed another entry, has no earlier reading of
            // this entry to subtract from, and a paused entry gains no bytes, so these show a
            // fixed "0KB/s" instead of a computed difference.
            if (progressBar.getProgress() == 0 || entry.status == DownloadStatus.paused || !entry.name.contentEquals(nameText.getText())) {
                speedText.setText("0KB/s");
            } else {
                // Before this bind overwrites the bar, its progress still holds this entry's
                // previous currentLength, so the difference is the bytes gained between two binds,
                // shown with a "/s" suffix. For example, a bar at 500000 and currentLength 700000
                // format 200000 bytes.
                speedText.setText(Formatter.formatShortFileSize(FragVideoDownloading.this.activity, (long) (entry.currentLength - progressBar.getProgress())) + "/s");
            }
            // The name, maximum and progress are written after the speed check so that the next
            // bind can compare against them as its baseline.
            nameText.setText(entry.name);
            progressBar.setMax((int) entry.totalLength);
            progressBar.setProgress((int) entry.currentLength);
            LogUtils.i("entry.currentLength===" + entry.currentLength);
            // The status text is the status label followed by the current and total sizes; any
            // status other than paused, waiting or error gets the downloading label.
            if (entry.status == DownloadStatus.paused) {
                progressText.setText(getResources().getString(R.string.status_paused) + " " + Formatter.formatShortFileSize(FragVideoDownloading.this.context.getApplicationContext(), entry.currentLength) + "/" + Formatter.formatShortFileSize(FragVideoDownloading.this.context.getApplicationContext(), entry.totalLength));
            } else if (entry.status == DownloadStatus.waiting) {
                progressText.setText(getResources().getString(R.string.status_waiting) + " " + Formatter.formatShortFileSize(FragVideoDownloading.this.context.getApplicationContext(), entry.currentLength) + "/" + Formatter.formatShortFileSize(FragVideoDownloading.this.context.getApplicationContext(), entry.totalLength));
            } else if (entry.status == DownloadStatus.error) {

                // The error branch attaches its own control listener and returns early, skipping
                // the shared listener below; its logic is the same as that listener.
                progressText.setText("Network Error" + " " + "" + "" + Formatter.formatShortFileSize(FragVideoDownloading.this.context.getApplicationContext(), entry.currentLength) + "/" + Formatter.formatShortFileSize(FragVideoDownloading.this.context.getApplicationContext(), entry.totalLength));
                controlButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Transitions: idle or cancelled entries are added and marked downloading;
                        // downloading or waiting entries are paused, marked paused and leave the
                        // button selected; paused or error entries are resumed and marked
                        // downloading. The status is written to the list element at this position
                        // as well as being passed to the manager.
                        if (entry.status == DownloadStatus.idle || entry.status == DownloadStatus.cancelled) {
                            mDownloadManager.add(entry);
                            mDownloadEntries.get(position).status = DownloadStatus.downloading;
                        } else if (entry.status == DownloadStatus.downloading || entry.status == DownloadStatus.waiting) {
                            mDownloadEntries.get(position).status = DownloadStatus.paused;
                            mDownloadManager.pause(entry);
                            controlButton.setSelected(true);
                            return;
                        } else if (entry.status == DownloadStatus.paused) {
                            mDownloadEntries.get(position).status = DownloadStatus.downloading;
                            mDownloadManager.resume(entry);
                        } else if (entry.status == DownloadStatus.error) {
                            mDownloadEntries.get(position).status = DownloadStatus.downloading;
                            mDownloadManager.resume(entry);
                        }
                        controlButton.setSelected(false);
                    }
                });
                return convertView;
            } else {
                progressText.setText(getResources().getString(R.string.status_downloading) + " " + Formatter.formatShortFileSize(FragVideoDownloading.this.context.getApplicationContext(), entry.currentLength) + "/" + Formatter.formatShortFileSize(FragVideoDownloading.this.context.getApplicationContext(), entry.totalLength));
            }
            // For non-error rows: same state transitions as the error branch. Pausing returns
            // early so the button stays selected; every other path ends by unselecting it.
            controlButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (entry.status == DownloadStatus.idle || entry.status == DownloadStatus.cancelled) {
                        mDownloadManager.add(entry);
                        mDownloadEntries.get(position).status = DownloadStatus.downloading;
                    } else if (entry.status == DownloadStatus.downloading || entry.status == DownloadStatus.waiting) {
                        mDownloadEntries.get(position).status = DownloadStatus.paused;
                        mDownloadManager.pause(entry);
                        controlButton.setSelected(true);
                        return;
                    } else if (entry.status == DownloadStatus.paused) {
                        mDownloadEntries.get(position).status = DownloadStatus.downloading;
                        mDownloadManager.resume(entry);
                    } else if (entry.status == DownloadStatus.error) {
                        mDownloadEntries.get(position).status = DownloadStatus.downloading;
                        mDownloadManager.resume(entry);
                    }
                    controlButton.setSelected(false);
                }
            });
            return convertView;
        }

        public boolean isAllSelect() {
            return this.isAllSelect;
        }

        /**
         * Sets isChecked on every entry and saves each one through newOrUpdate. It does not touch
         * checkedCount, so callers set that themselves, as onClick does.
         */
        public void setAllSelect(boolean isAllSelect) {
            this.isAllSelect = isAllSelect;
            if (isAllSelect) {
                for (DownloadEntry downloadEntry : FragVideoDownloading.this.mDownloadEntries) {
                    downloadEntry.isChecked = true;
                    DownloadManager.getInstance(FragVideoDownloading.this.activity).newOrUpdate(downloadEntry);
                }
                return;
            }
            for (DownloadEntry downloadEntry : FragVideoDownloading.this.mDownloadEntries) {
                downloadEntry.isChecked = false;
                DownloadManager.getInstance(FragVideoDownloading.this.activity).newOrUpdate(downloadEntry);
            }
        }

        public void setCheckedCount(int checkedCount) {
            this.checkedCount = checkedCount;
        }

        /**
         * Replaces the shared list and redraws; onClick passes the same list back after deleting
         * so the rows rebind.
         */
        public void setData(ArrayList<DownloadEntry> entries) {
            FragVideoDownloading.this.mDownloadEntries = entries;
            notifyDataSetChanged();
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


    /**
     * Only a connection reports the service here; the disconnect callback leaves the last mService
     * in place.
     */
    private ServiceConnection connection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
        }

        // The service reference is static and shared across instances. It is set only here.
        public void onServiceConnected(ComponentName name, IBinder service) {

            mService = ((DownloadService.MyBinder) service).getService();
        }
    };

    /**
     * A completion broadcast triggers a fresh fetch, which rebuilds the adapter. The receiver is
     * registered in initialize and released in onDestroy, so it also fires while the fragment is
     * paused.
     */
    public BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("com.elvirel.video.downloader.photoediting.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                fetchData();
            }
        }
    };

    /**
     * Created with no Looper argument, this handler runs on the thread that builds the fragment,
     * so the UI updates in handleMessage happen there and not on the fetch thread. Message 1
     * carries the fetched list, which becomes mDownloadEntries here.
     */
    public Handler uiHandler = new Handler() {
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty or null list shows the no-data panel and returns without building an
            // adapter. Otherwise a new adapter is attached each time, which drops delete mode and
            // the checked count.
            if (msg.what == 1) {
                mDownloadEntries = (ArrayList<DownloadEntry>) msg.obj;
                if (mDownloadEntries == null || mDownloadEntries.size() == 0) {
                    rela_nodata.setVisibility(View.VISIBLE);
                    text_tips.setText("No task for downloading\n\nFor watch downloaded videos\nGo to the Downloaded tab.");
                    return;
                }
                rela_nodata.setVisibility(View.GONE);
                text_tips.setText(getContext().getResources().getString(R.string.downloaded_tips));
                adapter = new Adapter();
                listview.setAdapter(adapter);
            }
        }
    };

    /**
     * Added in onResume and removed in onPause. A completed entry makes it re-read the list from
     * the manager and show the no-data panel when none remain; any other update only redraws rows
     * from the current list.
     */
    private DataWatcher watcher = new DataWatcher() {
        public void notifyUpdate(DownloadEntry entry) {
            if (entry.status == DownloadStatus.completed) {
                mDownloadEntries = DownloadManager.getInstance(activity).queryAllDownloadingEntries();
                if (mDownloadEntries.size() == 0) {
                    rela_nodata.setVisibility(View.VISIBLE);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @SuppressLint("WrongConstant")
    private void bindService() {
        // Context.BIND_AUTO_CREATE starts the service if it is not running.
        getActivity().bindService(new Intent(getActivity(), DownloadService.class), this.connection, Context.BIND_AUTO_CREATE);
    }

    private void registerReceiver() {
        // Registered on the fragment's context in initialize and unregistered on the same context
        // in onDestroy.
        context.registerReceiver(this.downloadCompleteReceiver, new IntentFilter("com.elvirel.video.downloader.photoediting.DOWNLOAD_COMPLETE"));
    }

    private void unbindPlayService() {
        // Unbinds what onResume bound, whether or not the service has been delivered yet.
        getActivity().unbindService(this.connection);
    }

    @Override
    public void initialize() {
        // The manager is fetched first because fetchData and onResume both use it.
        this.mDownloadManager = DownloadManager.getInstance(this.context);
        setLayout(R.layout.d_act_download_manage);
        registerReceiver();
    }

    @Override
    public void fetchData() {
        // With no activity attached, nothing is fetched and the list keeps its current contents.
        if (activity != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This runs on a worker thread. The list is built in a local and handed to the
                    // main thread in message 1, so the list the adapter reads never changes here.
                    ArrayList<DownloadEntry> entries = DownloadManager.getInstance(activity).queryAllDownloadingEntries();
                    // replace each entry with its latest state from the download manager
                    for (int i = 0; i < entries.size(); i++) {
                        // Each entry is re-read by id; remove then add at the same index keeps the
                        // order and size, and a null result leaves the original entry in place.
                        DownloadEntry it = mDownloadManager.queryDownloadEntry(entries.get(i).id);
                        if (it != null) {
                            entries.remove(i);
                            entries.add(i, it);
                        }
                    }
                    // Message 1 is the only code uiHandler acts on.
                    uiHandler.obtainMessage(1, entries).sendToTarget();
                }
            }).start();
        }
    }

    public void onClick(View v) {
        // Dispatches on the view id: the delete icon toggles delete mode, btn_all_select flips
        // select-all, and delete_rela removes the checked entries.
        int id = v.getId();
        if (id != R.id.img_dowbload_delete) {
            if (id == R.id.btn_all_select) {
                // With 4 rows, the first press checks all entries, sets the count to 4 and shows
                // "(4)" with white labels; the second press clears them and shows "(0)" dimmed.
                if (this.adapter.isAllSelect) {
                    this.adapter.setAllSelect(false);
                    this.adapter.setCheckedCount(0);
                    // Only boxes recorded while in delete mode are updated directly; the
                    // notifyDataSetChanged call below rebinds the other rows from isChecked.
                    for (CheckBox box : this.adapter.getCheckBoxes()) {
                        box.setSelected(false);
                    }
                } else {
                    this.adapter.setAllSelect(true);
                    this.adapter.setCheckedCount(this.adapter.getCount());
                    for (CheckBox box : this.adapter.getCheckBoxes()) {
                        box.setSelected(true);
                    }
                }
                if (this.adapter.isAllSelect()) {
                    this.btn_all_select.setText(getResources().getString(R.string.cancel_all_select));
                    int count = this.adapter.getCount();
                    this.delete_count.setText("(" + count + ")");
                    this.delete_count.setTextColor(getResources().getColor(R.color.white));
                    this.text_delete.setTextColor(getResources().getColor(R.color.white));
                } else {
                    this.btn_all_select.setText(getResources().getString(R.string.all_select));
                    this.delete_count.setText("(0)");
                    this.delete_count.setTextColor(getResources().getColor(R.color.white04));
                    this.text_delete.setTextColor(getResources().getColor(R.color.white04));
                }
                this.adapter.notifyDataSetChanged();
            } else if (id == R.id.delete_rela) {
                // Deletion runs only when at least one entry is counted as checked.
                if (this.adapter.getCheckedCount() > 0) {
                    Log.e("ssssssssssss", "delete:::::::::" + this.adapter.getCheckedCount());
                    Log.e("ssssssssssss", "downloadded_fragment.mService:::::::::" + Downloadded_Frag.mService);
                    // The service used here is read from Downloadded_Frag's static field, not from
                    // this fragment's mService; if it is null, no entry is removed but the
                    // counters below are still reset.
                    DownloadService downloadService = Downloadded_Frag.mService;
                    Log.e("ssssssssssss", "downloadService:::::::::" + downloadService);
                    if (downloadService != null) {
                        int index = this.mDownloadEntries.size();
                        // After a removal, i and index both step back so the element that shifted
                        // into slot i is tested next. For [A checked, B checked, C], A goes at
                        // i=0, B moves into slot 0 and goes next, and C is kept.
                        for (int i = 0; i < index; i++) {
                            if (this.mDownloadEntries.get(i).isChecked) {
                                downloadService.cancelDownload(this.mDownloadEntries.get(i));
                                Log.e("ssssssssssss", "mDownloadEntries:::::::::" + this.adapter.getCheckedCount());
                                this.mDownloadEntries.remove(i);
                                index--;
                                i--;
                            }
                        }
                    }
                    // Uses the boxes' checked state, not the selected state the rest of the code
                    // sets; removal during iteration works because the set is copy-on-write.
                    for (CheckBox box : this.adapter.getCheckBoxes()) {
                        if (box.isChecked()) {
                            this.adapter.getCheckBoxes().remove(box);
                        }
                    }
                    // The count and label are reset after deleting, so delete_count reads "(0)".
                    this.adapter.setCheckedCount(0);
                    this.delete_count.setText("(0)");
                    if (this.adapter.getCheckedCount() == 0) {
                        this.delete_count.setTextColor(getResources().getColor(R.color.white04));
                        this.text_delete.setTextColor(getResources().getColor(R.color.white04));
                    } else {
                        this.delete_count.setTextColor(getResources().getColor(R.color.white));
                        this.text_delete.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Clears isChecked on the remaining entries and saves them, then hands the
                    // shortened list back so the rows redraw.
                    this.adapter.setAllSelect(false);
                    this.adapter.setData(this.mDownloadEntries);
                }
            }
        } else if (this.adapter != null) {
            // Only the most recently bound row's checkbox is made visible here; the other rows
            // pick up the new status the next time getView binds them. The selection is cleared
            // each time, and status flips between 0 and 1 while the bottom bar is shown or hidden
            // to match.
            this.adapter.checkBox.setVisibility(View.VISIBLE);
            this.adapter.setAllSelect(false);
            this.adapter.setCheckedCount(0);
            this.delete_count.setText("(0)");
            if (this.adapter.getStatus() == 1) {
                this.adapter.setStatus(0);
                this.bottom.setVisibility(View.INVISIBLE);
            } else {
                this.adapter.setStatus(1);
                this.bottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Releases the receiver that initialize registered.
     */
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(this.downloadCompleteReceiver);
    }

    /**
     * Undoes onResume in the same order: the watcher first, then the service binding.
     */
    public void onPause() {
        super.onPause();
        this.mDownloadManager.removeObserver(this.watcher);
        unbindPlayService();
    }

    public void onResume() {
        // The watcher is added before binding, so updates redraw rows even while mService is still
        // null.
        super.onResume();
        this.mDownloadManager.addObserver(this.watcher);
        bindService();
    }

    /**
     * Only forwards to the base class.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initViews() {
        this.img_dowbload_delete = (ImageView) findView(R.id.img_dowbload_delete);
        this.img_dowbload_delete.setOnClickListener(this);
        this.listview = (ListView) findView(R.id.listview);
        this.btn_all_select = (Button) findView(R.id.btn_all_select);
        this.btn_all_select.setOnClickListener(this);
        this.bottom = (LinearLayout) findView(R.id.bottom);
        this.progressView = (EasyProgressView) findView(R.id.progressView);
        this.delete_rela = (RelativeLayout) findView(R.id.delete_rela);
        this.delete_rela.setOnClickListener(this);
        this.text_delete = (TextView) findView(R.id.delete);
        this.delete_count = (TextView) findView(R.id.delete_count);
        this.rela_nodata = (RelativeLayout) findView(R.id.rela_nodata);
        this.text_tips = (TextView) findView(R.id.text_tips);
    }
}
