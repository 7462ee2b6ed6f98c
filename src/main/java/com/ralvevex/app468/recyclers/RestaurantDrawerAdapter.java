package com.ralvevex.app468.recyclers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
 * Drawer for the restaurant template's near-black drawer: icon rows with white text and, when
 * booking is on, a white booking button after them.
 */
public class RestaurantDrawerAdapter extends HFRecyclerView<DrawerItem> {

    @StringRes private final int mBookingTextId;
    @Nullable private final Runnable mOnBookingClicked;

    /**
     * withBooking adds the booking row as the footer; onBookingClicked must then be non-null.
     */
    public RestaurantDrawerAdapter(List<DrawerItem> data, @StringRes int bookingTextId, boolean withBooking,
                                   @Nullable Runnable onBookingClicked) {
        // false means the drawer has no header row.
        super(data, false, withBooking);
        mBookingTextId = bookingTextId;
        mOnBookingClicked = onBookingClicked;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        DrawerItemViewHolder holder = new DrawerItemViewHolder(inflater.inflate(R.layout.drawer_item, parent, false));
        // Set once at creation, because every row sits on the dark drawer; bind never changes the
        // colour.
        holder.mText.setTextColor(Color.WHITE);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        DrawerBookingViewHolder holder = new DrawerBookingViewHolder(
                inflater.inflate(R.layout.drawer_booking_item, parent, false), mBookingTextId, mOnBookingClicked);
        // Mutated so the colour does not reach other users of the same drawable.
        ((GradientDrawable) holder.mButton.getBackground().mutate()).setColor(Color.WHITE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The booking footer is skipped; its text and click action are fixed when it is created.
        if (holder instanceof DrawerItemViewHolder) {
            ((DrawerItemViewHolder) holder).bind(getItem(position));
        }
    }
}
