package com.ralvevex.app468.recyclers;

import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.DrawerItem;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

/**
 * Drawer for the flowers template's two-column grid: one tile per item, icon and text in the brand
 * colour. It has no booking row; booking comes as one of the items.
 */
public class FlowersDrawerAdapter extends HFRecyclerView<DrawerItem> {

    @ColorInt private final int mBrandColor;

    public FlowersDrawerAdapter(List<DrawerItem> data, @ColorInt int brandColor) {
        // Neither header nor footer, so every position is an item and the cast in onBindViewHolder
        // always holds.
        super(data, false, false);
        mBrandColor = brandColor;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        DrawerItemViewHolder holder = new DrawerItemViewHolder(inflater.inflate(R.layout.drawer_tile_item, parent, false));
        // The ImageView keeps its colour filter across setImageResource, so tinting once is enough.
        holder.mIcon.setColorFilter(mBrandColor);
        // Like the icon tint, the text colour is set only here; bind changes only the text, so the
        // colour stays.
        holder.mText.setTextColor(mBrandColor);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DrawerItemViewHolder) holder).bind(getItem(position));
    }
}
