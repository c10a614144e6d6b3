package com.elvirel.video.downloader.videodownloader.app_base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base fragment that inflates layoutId and runs data, view and listener hooks. setLayoutId must be
 * called before onCreateView, or inflation gets an invalid resource id.
 */
public abstract class BaseFragment
        extends Fragment {

    // Member Variable
    public int layoutId;
    public Context context;
    public Activity activity;

    public View rootView;

    public void setLayoutId(int layoutId){
        this.layoutId = layoutId;
    }

    public void setLayout(int layoutId){ setLayoutId(layoutId); }

    public void setContentLayout(int layoutId){ setLayoutId(layoutId); }

    public void prepareArguments(){
    }

    public abstract void initData();

    public void initListener(){
    }

    public abstract void initView();

    public void afterViewCreated(){
    }

    /**
     * rootView is null until onCreateView, so calling this earlier throws.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public View findView(int id) { return findViewById(id); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Gán giá trị cho activity,context
        activity = getActivity();
        // Both fields are filled from getActivity() before super.onCreate, so prepareArguments and
        // initData can use them.
        context = getActivity();

        // Nhận giá trị được truyền đến
        prepareArguments();

        // initData runs here, before any view exists. It must not touch rootView or findViewById.
        super.onCreate(savedInstanceState);

        // Khởi tạo dữ liệu cho fragment
        initData();
    }

    // Tạo view cho Fragment
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Ánh xạ tạo view cho fragment
        rootView = inflater.inflate(layoutId,container,false);

        // Khởi tao view cho fragment

        initView();

        // Khởi tạo Listener cho fragment
        initListener();

        // Tạo view sau khi đã tạo được rootView cho fragment
        afterViewCreated();

        return rootView;
    }

    /**
     * mSwipeRefreshLayout must be assigned before the runnable is posted, or run() throws.
     */
    public class StartRefreshRunnable implements Runnable{
        public SwipeRefreshLayout mSwipeRefreshLayout;
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    public class StopRefreshRunnable implements Runnable{
        public SwipeRefreshLayout mSwipeRefreshLayout;
        @Override
        public void run() {
            // Only clears refreshing when it is active, so an extra stop does nothing.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
