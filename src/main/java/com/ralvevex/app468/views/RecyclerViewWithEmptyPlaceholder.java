package com.ralvevex.app468.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows an empty view, instead of itself, while its adapter has no items. It
 * follows the adapter's changes through a data observer, so callers only notify the adapter.
 */
public class RecyclerViewWithEmptyPlaceholder extends RecyclerView {

    private View mEmptyView;

    /**
     * Only insertions, removals and full changes can change the item count, so only these are
     * followed.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewWithEmptyPlaceholder(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistered so changes to the old adapter no longer switch the views.
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // Runs even for a null adapter, which counts as empty.
        updateEmptyView();
    }

    /**
     * The view is shown at once if the adapter is missing or empty, and hidden once it has items.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            // Nothing is switched until an empty view has been set, so the list stays as it is.
            return;
        }
        Adapter adapter = getAdapter();
        boolean isEmpty = adapter == null || adapter.getItemCount() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list's space, so views laid out around it do not move.
        setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }
}
