/*
 * Lays out and handles the day cells of one month in the booking calendar. The constructor finds
 * any day already marked SELECTED_DAY. Each cell's click goes to onDayClicked, which ignores blank
 * and busy days, moves the selection mark between models, redraws, and reports the day together
 * with this adapter to the listener. The selection is held in the shared models' types and in
 * mSelectedDay and mSelectedDayFormerType. bind draws each cell only from its model's type,
 * isToday and the brand colour.
 */
package com.ralvevex.app468.recyclers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingDateModel;
import com.ralvevex.app468.models.booking.BookingDateType;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Cells of one month in a 7-column grid, weeks starting on Monday as BookingDateModel lays them
 * out. Blank and busy days cannot be picked; picking another day marks it SELECTED_DAY, gives the
 * previously picked day its former type back and reports the pick.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {

    private static final String TAG = DayAdapter.class.getSimpleName();

    private static final int DAY_TEXT_COLOR = Color.parseColor("#333333");
    private static final int BUSY_DAY_TEXT_COLOR = Color.parseColor("#bbbbbb");

    public interface OnDateModelClickedListener {
        void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter);
    }

    private final List<BookingDateModel> mDays;
    private final BrandColorProvider mBrandColorProvider;
    private final OnDateModelClickedListener mOnDateModelClickedListener;

    private BookingDateModel mSelectedDay;
    /**
     * The type the selected day had before it was picked, given back when another day is picked.
     */
    private int mSelectedDayFormerType = BookingDateType.ORDINARY;

    public DayAdapter(List<BookingDateModel> days, BrandColorProvider brandColorProvider,
                      OnDateModelClickedListener onDateModelClickedListener) {
        mDays = days;
        mBrandColorProvider = brandColorProvider;
        mOnDateModelClickedListener = onDateModelClickedListener;
        // A day picked earlier comes back from the shared filter already marked as selected.
        for (BookingDateModel day : days) {
            if (day.type() == BookingDateType.SELECTED_DAY) {
                mSelectedDay = day;
                // Only the first SELECTED_DAY is tracked; break ends the search there.
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item, parent, false);
        return new ViewHolder(root, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mDays.get(position), mBrandColorProvider.provideBrandColor());
    }

    @Override
    public int getItemCount() {
        return mDays.size();
    }

    /**
     * SELECTED_DAY counts as pickable, so tapping the current selection again still reaches the
     * listener.
     */
    static boolean isPickable(BookingDateModel day) {
        int type = day.type();
        return type != BookingDateType.EMPTY && type != BookingDateType.BUSY_DAY;
    }

    void onDayClicked(BookingDateModel day) {
        Logger.v(TAG, "onDayClicked, " + day);
        if (!isPickable(day)) {
            return;
        }
        // This compares references: the models are the same objects as those in mDays, so clicking
        // the selected day again skips the type swap and the redraw.
        if (mSelectedDay != day) {
            if (mSelectedDay != null) {
                // For example, if ORDINARY day 3 is selected and ORDINARY day 5 is clicked, day 3
                // gets ORDINARY back, mSelectedDayFormerType stays ORDINARY (now for day 5), and
                // day 5 becomes SELECTED_DAY.
                mSelectedDay.setType(mSelectedDayFormerType);
            }
            // Saved before the type is overwritten on the next line; otherwise the day's own type
            // would be lost.
            mSelectedDayFormerType = day.type();
            day.setType(BookingDateType.SELECTED_DAY);
            mSelectedDay = day;
            notifyDataSetChanged();
        }
        // Reported on every pickable click, including a repeat on the selected day; the adapter is
        // passed along so the listener can tell which grid the click came from.
        mOnDateModelClickedListener.onDateModelClicked(day, this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mDayView;

        private BookingDateModel mDay;

        public ViewHolder(View root, final DayAdapter adapter) {
            super(root);
            mDayView = (TextView) root.findViewById(R.id.day_text);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mDay is read at click time, so the handler follows the model of the latest
                    // bind.
                    adapter.onDayClicked(mDay);
                }
            });
        }

        public void bind(BookingDateModel day, int brandColor) {
            mDay = day;
            int type = day.type();
            // Blank and busy cells are made unclickable, and onDayClicked checks isPickable as
            // well.
            itemView.setClickable(isPickable(day));
            if (type == BookingDateType.EMPTY) {
                mDayView.setText("");
                // Text and background are cleared because a recycled cell may have shown a
                // numbered or selected day before.
                mDayView.setBackground(null);
                return;
            }
            mDayView.setText(String.valueOf(day.day()));
            // The typeface is set for every non-blank cell, so a recycled cell does not keep the
            // bold of an earlier today.
            mDayView.setTypeface(null, day.isToday() ? Typeface.BOLD : Typeface.NORMAL);
            if (type == BookingDateType.SELECTED_DAY) {
                // A new oval for each bind, filled with the brand colour, marks the selected day
                // under white text.
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(brandColor);
                mDayView.setBackground(circle);
                mDayView.setTextColor(Color.WHITE);
            } else {
                // Cleared so that a recycled cell does not keep a circle from an earlier selected
                // day.
                mDayView.setBackground(null);
                if (type == BookingDateType.BUSY_DAY) {
                    mDayView.setTextColor(BUSY_DAY_TEXT_COLOR);
                } else {
                    // Today stands out in the brand colour.
                    mDayView.setTextColor(day.isToday() ? brandColor : DAY_TEXT_COLOR);
                }
            }
        }
    }
}
