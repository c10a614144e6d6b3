package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** Replacement for BRVAH 2.x's item long-press listener (added with RecyclerView.addOnItemTouchListener). */
public abstract class OnItemLongClickListener extends SimpleClickListener {
    @Override
    protected void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemLongClick(adapter, view, position);
    }

    public abstract void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position);
}
