/*
 * Drives a JavaScript-enabled WebView. Its address box follows each finished page and loads
 * whatever is typed on any editor action. Three buttons share onClick. Download sends the current
 * URL to a stream lookup. Bookmark saves the page into VideoSiteDao through BookmarksDialog.
 * Downloads swaps a downloads fragment into an overlay container. A non-null downloadsFrag marks
 * the overlay as open, and onBackPressed checks it before using the WebView's own history.
 */
package com.elvirel.video.downloader.videodownloader.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.dialog.BookmarksDialog;
import com.elvirel.video.downloader.videodownloader.dialog.DownloadTipsDialog;
import com.elvirel.video.downloader.videodownloader.frag.Downloadded_Frag;
import com.elvirel.video.downloader.videodownloader.frag.Home_videoo;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.DBController;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.dao.VideoSiteDao;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.SearchHistoryEntry;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.VideoSiteEntry;
import com.elvirel.video.downloader.videodownloader.service.DailymotionService;
import com.elvirel.video.downloader.videodownloader.service.VideoService;
import com.elvirel.video.downloader.videodownloader.utils.ToastFactory;

import java.util.HashMap;

/**
 * In-app browser opened with the page in extra "URL". Every finished page is stored in the search
 * history. Download asks DailymotionService (Dailymotion video pages) or VideoService (a player's
 * config JSON) for the page's streams and queues the chosen one; with none found it shows the
 * download tips.
 */
public class SearchAct extends AppCompatActivity implements View.OnClickListener {
    public WebView webView;
    private EditText editUrl;
    private View downloadContainer;
    private Fragment downloadsFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_act_search);
        webView = findViewById(R.id.webView);
        editUrl = findViewById(R.id.edit_url);
        downloadContainer = findViewById(R.id.download_container);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Shows the URL actually reached, so after redirects or link taps the box matches
                // the page.
                editUrl.setText(url);
                DBController.getInstance(SearchAct.this).newOrUpdate(new SearchHistoryEntry(view.getTitle(), url));
            }
        });
        editUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for any action id, including Enter key events, and returns true so the
                // action is consumed.
                load(editUrl.getText().toString().trim());
                return true;
            }
        });
        findViewById(R.id.btn_download).setOnClickListener(this);
        findViewById(R.id.btn_bookmark).setOnClickListener(this);
        findViewById(R.id.btn_downloads).setOnClickListener(this);
        load(getIntent().getStringExtra("URL"));
    }

    private void load(String url) {
        // A missing extra or empty input does nothing, so the WebView stays blank on first open.
        if (TextUtils.isEmpty(url)) return;
        if (!url.contains("://")) url = "https://" + url;
        editUrl.setText(url);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Read once before branching. It is null when nothing has loaded, and the download branch
        // treats that like a page without video.
        String url = webView.getUrl();
        if (v.getId() == R.id.btn_download) {
            // Both services cancel themselves silently for a URL without "video".
            if (url == null || !url.contains("video")) {
                new DownloadTipsDialog(this).Myshow();
            } else if (url.contains("dailymotion.com/video")) {
                new DailymotionService(this, url, false, new SheetListener()).execute();
            } else {
                // VideoService gets the URL both in its constructor and as the task's execute
                // argument.
                new VideoService(this, url, false, new SheetListener()).execute(url);
            }
        } else if (v.getId() == R.id.btn_bookmark) {
            new BookmarksDialog(this, webView.getTitle(), url).Myshow(new BookmarksDialog.OnResultListner() {
                @Override
                public void OnResult(Dialog dialog, String name, String url) {
                    VideoSiteDao videoSiteDao = new VideoSiteDao(SearchAct.this);
                    // For a duplicate URL the dialog stays open with a toast and nothing is saved.
                    // Only a new entry is saved, after which the dialog closes and
                    // BOOKMARKS_UPDATE is broadcast.
                    if (videoSiteDao.isSiteUrlExist(url)) {
                        ToastFactory.showLongToast(SearchAct.this, getString(R.string.url_exist));
                        return;
                    }
                    videoSiteDao.add(new VideoSiteEntry(name, url));
                    dialog.dismiss();
                    sendBroadcast(new Intent("BOOKMARKS_UPDATE"));
                }
            });
        } else if (v.getId() == R.id.btn_downloads) {
            // A new fragment is created on each tap. replace drops any fragment already in the
            // container, and the back listener lets the fragment close the overlay itself.
            downloadsFrag = Downloadded_Frag.newInstance(true, new Downloadded_Frag.onbacklistner() {
                @Override
                public void onback() {
                    hideDownloads();
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.download_container, downloadsFrag).commit();
            downloadContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideDownloads() {
        // Clearing downloadsFrag after the removal is what tells onBackPressed that the overlay is
        // closed.
        getSupportFragmentManager().beginTransaction().remove(downloadsFrag).commit();
        downloadsFrag = null;
        downloadContainer.setVisibility(View.GONE);
    }

    /**
     * What either service found goes to the download sheet.
     */
    private class SheetListener implements DailymotionService.CompleteListener, VideoService.CompleteListener {
        @Override
        public void onSuccess(HashMap<String, String> videosList, String title, String image) {
            showDownloadSheet(videosList);
        }

        @Override
        public void onFailure() {
            // A failure is treated as an empty result, so showDownloadSheet falls through to the
            // tips dialog.
            showDownloadSheet(new HashMap<String, String>());
        }
    }

    /**
     * Offers the found formats in Home_videoo's download sheet. The sheet takes its context from
     * the field Home_videoo's getContext() returns, so an instance that is never attached serves.
     */
    private void showDownloadSheet(HashMap<String, String> videosList) {
        if (videosList.isEmpty()) {
            new DownloadTipsDialog(this).Myshow();
            return;
        }
        Home_videoo home = Home_videoo.newInstance();
        home.context = this;
        // Passes the page's own title and an empty image string, since SheetListener does not
        // forward the title and image the services return.
        home.showDownloadSheet(videosList, webView.getTitle(), "");
    }

    @Override
    public void onBackPressed() {
        // Back first closes the downloads overlay, then walks back through the WebView history,
        // and only then leaves the activity.
        if (downloadsFrag != null) {
            hideDownloads();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
