/*
 * Hosts a tab strip and a ViewPager whose only page is a download-progress fragment, and keeps the
 * download service bound while the fragment is resumed. onCreate and onCreateView read the
 * "CURREUNT_ITEM" and "ENTRY" extras from the host activity's intent. When a page index of 2 (in
 * onCreate) or 1 (in onCreateView) is requested, no download is in progress and the entry has
 * completed, an interstitial is shown and then the finished file opens in the local player.
 * onResume binds the service and onPause unbinds it; the binder callback stores the service in the
 * static mService. newInstance passes the from_search flag and back listener through static fields
 * that the next created view reads.
 */
package com.elvirel.video.downloader.videodownloader.frag;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.VideoLocalPlayAct;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadConfig;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.DownloadManager;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.core.DownloadService;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.DownloadEntry;
import com.elvirel.video.downloader.videodownloader.utils.DeviceInfoUtils;
import com.elvirel.video.downloader.videodownloader.utils.LogUtils;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.util.List;

public class Downloadded_Frag extends Fragment implements View.OnClickListener {
    public static Context context;

    private List<DownloadEntry> entries;


    private String mParam1;
    private String mParam2;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private OnFragmentInteractionListener mListener;
    private int versionCode;

    /**
     * Both arrays are replaced in onCreateView; the adapter takes its page count from the title
     * array's length.
     */
    private Fragment[] fragments = new Fragment[4];
    private String[] titles = new String[4];

    public Downloadded_Frag() {
        // Required empty public constructor
    }


    /**
     * onServiceConnected stores the service taken from the binder in the static mService.
     * onServiceDisconnected does nothing, so mService keeps its last value.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((DownloadService.MyBinder) service).getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later through
     * connection. This needs an attached activity, because getActivity() is dereferenced.
     */
    @SuppressLint("WrongConstant")
    private void bindService() {
        getActivity().bindService(
                new Intent(getActivity(), DownloadService.class),

                connection, Context.BIND_AUTO_CREATE);

    }

    private int currnetItem = 0;
    public static boolean from_search;

    /**
     * Writes the static flag rather than an argument, so it applies to whichever instance builds
     * its view next; onCreateView reads it to decide whether to show the top menu.
     */
    public static Downloadded_Frag newInstance(boolean from_search) {
        Downloadded_Frag.from_search = from_search;
        return new Downloadded_Frag();
    }

    public interface onbacklistner {
        void onback();
    }

    public static onbacklistner listner;

    /**
     * Also stores the static back listener that the title_back click calls; the one-argument
     * overload leaves any earlier listener in place.
     */
    public static Downloadded_Frag newInstance(boolean from_search, onbacklistner listner) {
        Downloadded_Frag.from_search = from_search;
        Downloadded_Frag.listner = listner;
        return new Downloadded_Frag();
    }

    /**
     * Unbinds what onResume bound, whether or not the service has been delivered yet.
     */
    private void unbindPlayService() {
        getActivity().unbindService(connection); // 解绑service
    }

    public int getCurrnetItem() {
        return currnetItem;
    }

    /**
     * Static and null until the first onServiceConnected; getmService returns it as is.
     */
    public static DownloadService mService;

    public DownloadService getmService() {
        return mService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // Defaults to page 0 when the host intent carries no "CURREUNT_ITEM" extra.
        currnetItem = intent.getIntExtra("CURREUNT_ITEM", 0);
        currnetItem = getActivity().getIntent().getIntExtra("CURREUNT_ITEM", 0);
        // For index 2 the in-progress downloads are queried; an empty or null result means there
        // is nothing to show there.
        if (currnetItem == 2) {
            entries = DownloadManager.getInstance(getActivity()).queryAllDownloadingEntries();

            if (entries == null || entries.size() <= 0) {
                // No view exists yet: onCreateView shows the page kept in currnetItem.
                currnetItem = 0;
                DownloadEntry entry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");
                if (entry == null)
                    return;
                DownloadEntry.DownloadStatus status = entry.status;
                if (status == DownloadEntry.DownloadStatus.completed) {
                    // The path is resolved from the download configuration's directory and the
                    // entry's name.
                    File file = DownloadConfig.getConfig().getDownloadFile(entry.name);
                    if (currnetItem == 0) {
                        final Intent playIntent = new Intent(getContext(), VideoLocalPlayAct.class).putExtra("URL", file.getAbsolutePath());
                        // The player is started only from the ad callback, so it opens after the
                        // interstitial flow reports back.
                        AppManage.getInstance(getActivity()).show_INTERSTIAL(getContext(), new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(playIntent);
                            }
                        });
                    }
                }
            }

        }
        DownloadEntry entry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.d_frag_downloadded_, container, false);
        versionCode = DeviceInfoUtils.getVersionCode(getContext());
        fragments = new Fragment[4];
        titles = new String[4];


        // Only one title is kept, so getCount returns 1 and the adapter only ever reaches
        // fragments[0]; the other three slots stay null.
        titles = new String[]{getResources().getString(R.string.downloading)};
        String rootpath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "wp";


        fragments[0] = new FragVideoDownloading();

        // Without the flag, the top menu keeps its visibility from the layout.
        if (from_search) {
            view.findViewById(R.id.top_menu).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the static listener set by the two-argument newInstance.
                listner.onback();
            }
        });

        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        PageAdapter pageAdapter = new PageAdapter(getChildFragmentManager(),
                titles, fragments);
        viewPager.setAdapter(pageAdapter);
        // With a single page, the offscreen limit has no neighbouring page to keep.
        viewPager.setOffscreenPageLimit(1);
        // The tabs are built from the adapter's getPageTitle values, so each label appears in
        // upper case.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        // For index 1 with nothing in progress, the pager is forced to page 0 and the view is
        // returned early, skipping setCurrentItem(currnetItem) below.
        if (currnetItem == 1) {
            entries = DownloadManager.getInstance(getActivity()).queryAllDownloadingEntries();
            if (entries == null || entries.size() <= 0) {
                viewPager.setCurrentItem(0);
                DownloadEntry entry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");
                if (entry != null && entry.status == DownloadEntry.DownloadStatus.completed) {
                    File file = DownloadConfig.getConfig().getDownloadFile(entry.name);
                    // True here, because the pager was set to page 0 just above; the completed
                    // entry is then played after the interstitial.
                    if (viewPager.getCurrentItem() == 0) {
                        final Intent intent = new Intent(getContext(), VideoLocalPlayAct.class).putExtra("URL", file.getAbsolutePath());
                        AppManage.getInstance(getActivity()).show_INTERSTIAL(getContext(), new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(intent);
                            }
                        });
                    }
                }
                LogUtils.i("Vitime2===" + System.currentTimeMillis());
                return view;
            }

        }
        // The adapter has one page, so the ViewPager clamps any larger index to page 0.
        viewPager.setCurrentItem(currnetItem);
        DownloadEntry entry = (DownloadEntry) getActivity().getIntent().getSerializableExtra("ENTRY");
        LogUtils.i("Vitime2===" + System.currentTimeMillis());
        return view;
    }

    /**
     * Forwards the URI to the host only when the host implements OnFragmentInteractionListener;
     * otherwise nothing happens.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null; onDetach clears it
        // again.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(final View v) {

    }

    /**
     * Valid only after onCreateView has assigned viewPager; called earlier, it dereferences null.
     */
    public void setCurrentItem(final int currentItem) {

        viewPager.setCurrentItem(currentItem);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the bind in onResume, so each resume/pause cycle binds and unbinds once.
        unbindPlayService();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindService();
    }

    /**
     * Maps pager positions directly onto the two arrays; both must have at least getCount()
     * entries.
     */
    public class PageAdapter extends FragmentPagerAdapter {

        private String[] titles;

        private Fragment[] fragments;

        public PageAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside titles; for example, position 0 with one title
            // gives index 0, shown as "DOWNLOADING" if the string reads "Downloading".
            return titles[position % titles.length].toUpperCase();
        }
    }

    /**
     * Optionally implemented by the host activity to receive interaction
     * events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
