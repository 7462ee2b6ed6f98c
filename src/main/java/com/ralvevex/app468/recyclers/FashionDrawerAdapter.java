package com.ralvevex.app468.recyclers;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.DrawerItem;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

/**
 * Drawer for the fashion template's translucent white drawer: dark text rows and, when booking is
 * on, a grey booking button after them (the template gives no brand colour).
 */
public class FashionDrawerAdapter extends HFRecyclerView<DrawerItem> {

    @StringRes private final int mBookingTextId;
    @Nullable private final Runnable mOnBookingClicked;

    /**
     * withBooking adds the booking row as the footer; onBookingClicked must then be non-null.
     */
    public FashionDrawerAdapter(List<DrawerItem> data, boolean withBooking, @StringRes int bookingTextId,
                                @Nullable Runnable onBookingClicked) {
        // No header row; withBooking alone decides whether the booking footer exists.
        super(data, false, withBooking);
        mBookingTextId = bookingTextId;
        mOnBookingClicked = onBookingClicked;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new DrawerItemViewHolder(inflater.inflate(R.layout.drawer_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // The booking text and action are fixed when the footer is made, and onBindViewHolder
        // never rebinds it.
        return new DrawerBookingViewHolder(inflater.inflate(R.layout.drawer_booking_item, parent, false),
                mBookingTextId, mOnBookingClicked);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows need binding; the check keeps the footer holder away from the cast and
        // from getItem.
        if (holder instanceof DrawerItemViewHolder) {
            ((DrawerItemViewHolder) holder).bind(getItem(position));
        }
    }
}
