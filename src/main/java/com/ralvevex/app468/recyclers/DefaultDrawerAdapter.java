package com.ralvevex.app468.recyclers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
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
 * Plain drawer: one text row per item and, when booking is on, a brand-coloured booking button
 * after them.
 */
public class DefaultDrawerAdapter extends HFRecyclerView<DrawerItem> {

    @ColorInt private final int mBrandColor;
    @StringRes private final int mBookingTextId;
    @Nullable private final Runnable mOnBookingClicked;

    /**
     * withBooking adds the booking row as the footer; onBookingClicked must then be non-null.
     */
    public DefaultDrawerAdapter(List<DrawerItem> data, @ColorInt int brandColor, @StringRes int bookingTextId,
                                boolean withBooking, @Nullable Runnable onBookingClicked) {
        // No header; the footer exists only when withBooking is true.
        super(data, false, withBooking);
        mBrandColor = brandColor;
        mBookingTextId = bookingTextId;
        mOnBookingClicked = onBookingClicked;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new DrawerItemViewHolder(inflater.inflate(R.layout.drawer_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // Colour and text colour are set once when the footer holder is made, since neither
        // changes between binds.
        DrawerBookingViewHolder holder = new DrawerBookingViewHolder(
                inflater.inflate(R.layout.drawer_booking_item, parent, false), mBookingTextId, mOnBookingClicked);
        // Mutated so the brand colour does not reach other users of the same drawable.
        ((GradientDrawable) holder.mButton.getBackground().mutate()).setColor(mBrandColor);
        holder.mButton.setTextColor(Color.WHITE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows take per-position data; the footer holder is fully set up when created.
        if (holder instanceof DrawerItemViewHolder) {
            ((DrawerItemViewHolder) holder).bind(getItem(position));
        }
    }
}
