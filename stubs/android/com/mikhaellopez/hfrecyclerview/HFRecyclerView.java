package com.mikhaellopez.hfrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in replacement, written for this project, for the header/footer RecyclerView adapter
 * library of the same name, which no package registry serves. It was written from this
 * project's callers alone (the drawer adapters extend it, the templates return it) and is not
 * the library's code.
 *
 * An adapter over a List of T with an optional header row before the items and an optional
 * footer row after them. Subclasses create the holders and bind the item rows; the positions
 * they are given count the header, so getItem(position) maps them back to the list.
 */
public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;

    /**
     * Held by reference, so changes to the list show after a notify call.
     */
    private final List<T> mData;
    private final boolean mWithHeader;
    private final boolean mWithFooter;

    public HFRecyclerView(List<T> data, boolean withHeader, boolean withFooter) {
        mData = data;
        mWithHeader = withHeader;
        mWithFooter = withFooter;
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Only called when the adapter was made with a header; subclasses that ask for one override it.
     */
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        throw new UnsupportedOperationException("withHeader is set but getHeaderView is not overridden");
    }

    /**
     * Only called when the adapter was made with a footer; subclasses that ask for one override it.
     */
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        throw new UnsupportedOperationException("withFooter is set but getFooterView is not overridden");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return getHeaderView(inflater, parent);
            case TYPE_FOOTER:
                return getFooterView(inflater, parent);
            default:
                return getItemView(inflater, parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mWithHeader ? 1 : 0) + (mWithFooter ? 1 : 0);
    }

    public boolean isHeader(int position) {
        return mWithHeader && position == 0;
    }

    public boolean isFooter(int position) {
        return mWithFooter && position == getItemCount() - 1;
    }

    /**
     * Takes an adapter position of an item row, not of the header or footer.
     */
    public T getItem(int position) {
        return mData.get(mWithHeader ? position - 1 : position);
    }
}
