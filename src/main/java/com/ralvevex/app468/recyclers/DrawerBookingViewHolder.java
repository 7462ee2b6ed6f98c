package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app468.R;

/**
 * The drawer's booking row (drawer_booking_item), shared by the drawer adapters that show one. Its
 * text and action never change, so they are set once here rather than on bind.
 */
class DrawerBookingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the adapters can style it for their template.
     */
    final TextView mButton;

    /**
     * A null onBookingClicked is not checked here; the tap calls run() on it directly.
     */
    DrawerBookingViewHolder(View root, int bookingTextId, final Runnable onBookingClicked) {
        super(root);
        mButton = (TextView) root.findViewById(R.id.drawer_booking_button);
        mButton.setText(bookingTextId);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBookingClicked.run();
            }
        });
    }
}
