/*
 * Lists the bookable hours of a day, with at most one delimiter view set by the caller. A row
 * counts as a delimiter when its position equals the one given to addDayTitleDelimiter or when the
 * list holds null there; every other row is an hour cell. A tap on a cell goes to onHourClicked,
 * which stores that hour's time as the selection, rebinds every row so cells with that time are
 * filled with the brand colour, and then reports the time. The delimiter setters do not notify, so
 * the caller must notify afterwards for them to show.
 */
package com.ralvevex.app468.recyclers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.booking.calendar.OnTimeSelectedListener;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingDayHour;
import com.ralvevex.app468.utils.Logger;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Free hours of a day as cells. When the hours run into the next day, the list holds a null at
 * that index and the row there shows the delimiter view given by the caller. Tapping an hour
 * highlights it and reports its time.
 */
public class HourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = HourAdapter.class.getSimpleName();

    private static final int TYPE_HOUR = 0;
    private static final int TYPE_DELIMITER = 1;
    /**
     * No adapter position is negative, so with this value isDelimiterView is false for every row.
     */
    private static final int NO_DELIMITER = -1;

    /**
     * Text colour of unselected cells; selected cells use white text instead.
     */
    private static final int HOUR_TEXT_COLOR = Color.parseColor("#333333");

    /**
     * Held as passed; the fragment refills it in place and notifies this adapter.
     */
    private final List<BookingDayHour> mHours;
    private final BrandColorProvider mBrandColorProvider;
    private final OnTimeSelectedListener mOnTimeSelectedListener;

    /**
     * The delimiter position and its view are always set and cleared together.
     */
    private int mDelimiterPosition = NO_DELIMITER;
    private View mDelimiterView;

    /**
     * Time of the last tapped hour, null until the first tap. Refilling the list does not reset
     * it, so an hour in the new list with the same time still shows as selected.
     */
    private Long mSelectedTime;

    public HourAdapter(List<BookingDayHour> hours, BrandColorProvider brandColorProvider,
                       OnTimeSelectedListener onTimeSelectedListener) {
        mHours = hours;
        mBrandColorProvider = brandColorProvider;
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * The view is shown at position on the next bind; a later call replaces both.
     */
    public void addDayTitleDelimiter(int position, View delimiterView) {
        mDelimiterPosition = position;
        mDelimiterView = delimiterView;
    }

    public boolean isDelimiterView(int position) {
        return position == mDelimiterPosition;
    }

    public void clearDayTitleDelimiter() {
        mDelimiterPosition = NO_DELIMITER;
        mDelimiterView = null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry also gives a delimiter row, so the hour branch of onBindViewHolder never
        // reads an entry that is null.
        return isDelimiterView(position) || mHours.get(position) == null ? TYPE_DELIMITER : TYPE_HOUR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder, viewType " + viewType);
        if (viewType == TYPE_DELIMITER) {
            // Delimiter rows are empty containers; the view to show is put in on bind, so one
            // holder can host whichever delimiter is current.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DelimiterViewHolder(container);
        }
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.hour_item, parent, false);
        // The holder keeps this adapter so its taps reach onHourClicked.
        return new HourViewHolder(root, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DelimiterViewHolder) {
            ((DelimiterViewHolder) holder).bind(mDelimiterView);
        } else {
            BookingDayHour hour = mHours.get(position);
            // A cell is highlighted when its time matches the last tapped time; before any tap, no
            // cell is.
            boolean isSelected = mSelectedTime != null && mSelectedTime == hour.dateTime();
            ((HourViewHolder) holder).bind(hour, isSelected, mBrandColorProvider.provideBrandColor());
        }
    }

    @Override
    public int getItemCount() {
        return mHours.size();
    }

    void onHourClicked(BookingDayHour hour) {
        Logger.v(TAG, "onHourClicked, " + hour.dateTime());
        mSelectedTime = hour.dateTime();
        // The previously highlighted position is not tracked, so every row is rebound to clear the
        // old highlight wherever it is.
        notifyDataSetChanged();
        // The listener is told after the highlight has been updated.
        mOnTimeSelectedListener.onTimeSelected(hour.dateTime());
    }

    public static class HourViewHolder extends RecyclerView.ViewHolder {

        private final TextView mHourView;

        private BookingDayHour mHour;

        public HourViewHolder(View root, final HourAdapter adapter) {
            super(root);
            mHourView = (TextView) root.findViewById(R.id.hour_text);
            mHourView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mHour holds the hour of the most recent bind, so a recycled cell reports the
                    // hour it shows now.
                    adapter.onHourClicked(mHour);
                }
            });
        }

        public void bind(BookingDayHour hour, boolean isSelected, int brandColor) {
            mHour = hour;
            mHourView.setText(formatHour(hour.dateTime()));
            // A new background for each bind: 4dp corners and a 1dp brand-colour stroke rounded to
            // whole pixels, filled when selected. At density 2.0 that is an 8px radius and a 2px
            // stroke.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(mHourView.getResources().getDisplayMetrics().density * 4);
            background.setStroke(Math.round(mHourView.getResources().getDisplayMetrics().density), brandColor);
            background.setColor(isSelected ? brandColor : Color.TRANSPARENT);
            mHourView.setBackground(background);
            mHourView.setTextColor(isSelected ? Color.WHITE : HOUR_TEXT_COLOR);
        }

        /**
         * Read in GMT, as the schedule rows are, so 34200000 ms gives "09:30".
         */
        private String formatHour(long timeMillis) {
            Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            calendar.setTimeInMillis(timeMillis);
            // Two-digit 24-hour hour and minute, separated by a colon.
            return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
        }
    }

    public static class DelimiterViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout mContainer;

        public DelimiterViewHolder(FrameLayout container) {
            super(container);
            mContainer = container;
        }

        /**
         * The fragment inflates a fresh delimiter for every response, so the container always
         * shows the latest one, taken from wherever it was shown before.
         */
        public void bind(View delimiterView) {
            // Emptied first so the container never shows more than one delimiter.
            mContainer.removeAllViews();
            if (delimiterView != null) {
                // A view can have only one parent, and addView throws if it is still attached
                // elsewhere, so it is detached from its earlier row first.
                ViewGroup oldParent = (ViewGroup) delimiterView.getParent();
                if (oldParent != null) {
                    oldParent.removeView(delimiterView);
                }
                mContainer.addView(delimiterView);
            }
        }
    }
}
