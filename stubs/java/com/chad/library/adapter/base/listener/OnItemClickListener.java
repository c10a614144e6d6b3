package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Replacement for BRVAH 2.x's item tap listener (added with RecyclerView.addOnItemTouchListener). */
public abstract class OnItemClickListener extends SimpleClickListener {
    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
