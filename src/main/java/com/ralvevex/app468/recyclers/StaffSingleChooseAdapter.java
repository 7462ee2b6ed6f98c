/*
 * Drives a single-choice staff grid. The adapter holds the current pick and the photo size, and
 * each holder redraws itself from them on bind. A tap goes from the holder's click listener to
 * onStaffClicked, which stores the pick, rebinds every row so the old pick loses its outline and
 * the new one gains it, and then informs the listener. A row is matched to the pick with
 * Utils.equalsObjects rather than by position.
 */
package com.ralvevex.app468.recyclers;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.booking.OnStaffChangedListener;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingStaffModel;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Staff grid with a single choice: each cell shows a round photo of staffSize pixels, the name and
 * the profession. The picked person is outlined in the brand colour, and every tap is reported.
 */
public class StaffSingleChooseAdapter extends RecyclerView.Adapter<StaffSingleChooseAdapter.ViewHolder> {

    private static final String TAG = StaffSingleChooseAdapter.class.getSimpleName();

    /**
     * Name colour for rows that are not picked; the picked row uses the brand colour instead.
     */
    private static final int NAME_TEXT_COLOR = Color.parseColor("#333333");

    /**
     * Held as passed; the fragment refills it in place and notifies this adapter.
     */
    private final List<BookingStaffModel> mStaffList;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnStaffChangedListener mOnStaffChangedListener;

    /**
     * Photo width and height in pixels; it can change after construction through setStaffSize.
     */
    private int mStaffSize;
    /**
     * Null until the first tap, and left unchanged when the list is refilled.
     */
    private BookingStaffModel mPickedStaff;

    public StaffSingleChooseAdapter(List<BookingStaffModel> staffList, BrandColorProvider brandColorProvider,
                                    int staffSize, ImageDownloaderProvider imageDownloaderProvider,
                                    OnStaffChangedListener onStaffChangedListener) {
        mStaffList = staffList;
        mBrandColorProvider = brandColorProvider;
        mStaffSize = staffSize;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnStaffChangedListener = onStaffChangedListener;
    }

    /**
     * Takes effect on the next bind, so callers notify the adapter afterwards.
     */
    public void setStaffSize(int staffSize) {
        mStaffSize = staffSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_item, parent, false);
        // The holder gets the adapter itself, so its click listener can call onStaffClicked.
        return new ViewHolder(root, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookingStaffModel staff = mStaffList.get(position);
        Logger.v(TAG, "onBindViewHolder, " + staff);
        // The brand colour is read on every bind, so a new brand colour appears on the next
        // rebind.
        holder.bind(staff, Utils.equalsObjects(staff, mPickedStaff), mStaffSize,
                mBrandColorProvider.provideBrandColor(), mImageDownloaderProvider);
    }

    @Override
    public int getItemCount() {
        return mStaffList.size();
    }

    /**
     * Package-private because only the holder's click listener calls it.
     */
    void onStaffClicked(BookingStaffModel staff) {
        Logger.v(TAG, "onStaffClicked, " + staff);
        mPickedStaff = staff;
        // Rebinds every row, because the position of the previously picked row is not tracked and
        // its outline must be cleared.
        notifyDataSetChanged();
        // The fragment itself ignores a second pick of the same person.
        mOnStaffChangedListener.onStaffChanged(staff);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mPhotoView;
        private final TextView mNameView;
        private final TextView mProfessionView;

        /**
         * Set on each bind, so a tap on a recycled cell reports the person it now shows.
         */
        private BookingStaffModel mStaff;

        public ViewHolder(View root, final StaffSingleChooseAdapter adapter) {
            super(root);
            mPhotoView = (CircleImageView) root.findViewById(R.id.staff_photo);
            mNameView = (TextView) root.findViewById(R.id.staff_name);
            mProfessionView = (TextView) root.findViewById(R.id.staff_profession);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onStaffClicked(mStaff);
                }
            });
        }

        public void bind(BookingStaffModel staff, boolean isPicked, int staffSize, int brandColor,
                         ImageDownloaderProvider imageDownloaderProvider) {
            mStaff = staff;
            ViewGroup.LayoutParams params = mPhotoView.getLayoutParams();
            // Layout params are replaced only when the size differs, because setLayoutParams
            // requests a new layout and most binds keep the same size.
            if (params.width != staffSize || params.height != staffSize) {
                params.width = staffSize;
                params.height = staffSize;
                mPhotoView.setLayoutParams(params);
            }
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(staff.imageName(),
                    R.drawable.image_placeholder, mPhotoView);
            // The colour is set on every row, and only the width below decides whether the outline
            // shows.
            mPhotoView.setBorderColor(brandColor);
            // Converts 3 dp to pixels: a density of 2.0 gives 6, and 1.5 gives 4.5, which rounds
            // to 5; rows that are not picked get width 0, so no outline shows.
            mPhotoView.setBorderWidth(isPicked ? Math.round(mPhotoView.getResources().getDisplayMetrics().density * 3) : 0);
            mNameView.setText(staff.name());
            // Both branches set the colour, so a recycled row that was picked goes back to grey.
            mNameView.setTextColor(isPicked ? brandColor : NAME_TEXT_COLOR);
            mProfessionView.setText(staff.profession());
        }
    }
}
