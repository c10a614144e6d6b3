/*
 * Shows the stored search-history URLs in a plain list and reloads them from DBController each
 * time the fragment resumes. Tapping a row opens SearchAct with that row's URL under the "URL"
 * extra.
 */
package com.elvirel.video.downloader.videodownloader.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.act.SearchAct;
import com.elvirel.video.downloader.videodownloader.app_base.DefaultBaseFrag;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.db.DBController;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.entities.SearchHistoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The URLs SearchAct has visited; a tap opens one again.
 */
public class FragSearchHistory extends DefaultBaseFrag {
    private ListView listView;
    /**
     * The adapter wraps this same list, so fetchData refills it in place and then notifies;
     * assigning a new list would leave the adapter showing the old contents.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    public void initData() {
        setLayoutId(R.layout.d_frag_search_history);
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, urls));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes urls directly, and urls keeps the order the query returned.
                startActivity(new Intent(activity, SearchAct.class).putExtra("URL", urls.get(position)));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages visited since the list was loaded show on return from SearchAct.
        prepareFetchData(true);
    }

    @Override
    public void fetchData() {
        urls.clear();
        List<SearchHistoryEntry> entries = DBController.getInstance(context).querySearchHistoryAll();
        // A null result leaves the list empty instead of failing.
        if (entries != null) {
            for (SearchHistoryEntry entry : entries) {
                urls.add(entry.url);
            }
        }
        ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
