package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.DrawerItem;

/**
 * Drawer entry row shared by the drawer adapters (drawer_item or drawer_tile_item): the item's icon,
 * if it has one, and its text; a tap runs the item's action.
 */
class DrawerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Package-private so the adapters can style them for their template.
     */
    final ImageView mIcon;
    final TextView mText;

    /**
     * The item last bound, so a tap on a recycled row runs the action of the item now shown.
     */
    private DrawerItem mItem;

    /**
     * The whole row takes the tap, not only the icon or the text.
     */
    DrawerItemViewHolder(View root) {
        super(root);
        mIcon = (ImageView) root.findViewById(R.id.drawer_item_icon);
        mText = (TextView) root.findViewById(R.id.drawer_item_text);
        root.setOnClickListener(this);
    }

    /**
     * Visibility is set on both branches because a reused row may still show the icon of the item
     * bound before.
     */
    void bind(DrawerItem item) {
        mItem = item;
        Integer iconId = item.iconId();
        if (iconId != null) {
            mIcon.setImageResource(iconId);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
        mText.setText(item.textId());
    }

    @Override
    public void onClick(View v) {
        Runnable action = mItem.onClickListener();
        // An item with no action leaves the tap doing nothing.
        if (action != null) {
            action.run();
        }
    }
}
