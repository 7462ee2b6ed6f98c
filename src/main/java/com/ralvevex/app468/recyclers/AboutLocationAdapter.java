/*
 * Turns a list of Location models into rows that show each address, and passes taps back through
 * OnLocationClickedListener. The adapter gives its listener to every ViewHolder it creates.
 * onBindViewHolder hands the row's Location to the holder's bind. The holder's click handler then
 * reports the model stored by its latest bind.
 */
package com.ralvevex.app468.recyclers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.about.Location;

import java.util.List;

/**
 * Lists location addresses and reports the tapped location to the listener.
 */
public class AboutLocationAdapter extends RecyclerView.Adapter<AboutLocationAdapter.ViewHolder> {

    @NonNull private final List<Location> mLocations;
    @NonNull private final OnLocationClickedListener mOnLocationClickedListener;

    public AboutLocationAdapter(@NonNull List<Location> locations, @NonNull OnLocationClickedListener onLocationClickedListener) {
        // The list is kept as passed, not copied, so changes the caller makes appear once the
        // adapter is notified.
        mLocations = locations;
        mOnLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        // Each holder gets the same listener at creation, since the listener does not change per
        // row.
        return new ViewHolder(root, mOnLocationClickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position's model is bound on every call, so a recycled holder always gets the model
        // of its new position.
        holder.bind(mLocations.get(position));
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.location_text) TextView mLocationText;

        private Location mLocation;
        @NonNull private final OnLocationClickedListener mOnLocationClickedListener;

        public ViewHolder(View root, @NonNull OnLocationClickedListener onLocationClickedListener) {
            super(root);
            // This binds mLocationText and the click on R.id.location, so it must run before bind
            // uses mLocationText.
            ButterKnife.bind(this, root);
            mOnLocationClickedListener = onLocationClickedListener;
        }

        /**
         * Keeps the model so the click handler reports the location currently bound to this
         * recycled holder.
         */
        public void bind(Location location) {
            mLocation = location;
            mLocationText.setText(location.address());
        }

        @OnClick(R.id.location)
        public void onLocationClicked() {
            mOnLocationClickedListener.onLocationClicked(mLocation);
        }
    }

    public interface OnLocationClickedListener {
        void onLocationClicked(Location location);
    }
}
