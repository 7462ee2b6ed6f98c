/*
 * Builds January 2027 with BookingDateModel.generateCalendar from a filter that marks the 4th free
 * and the 5th busy. It wraps the days in a DayAdapter with a red brand color and a listener that
 * records each clicked model, then binds single cells by hand against a seven-column grid. The
 * tests check what cells show and whether they take clicks, how clicks change the day types in the
 * shared list, and that the grid's start does not depend on which day of the month the input
 * names. All dates are midnight in Configuration's GMT time zone.
 */
package com.ralvevex.app468.recyclers;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingDateModel;
import com.ralvevex.app468.models.booking.BookingDateType;
import com.ralvevex.app468.models.tools.BookingCalendarFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The booking calendar's month grid: January 2027 starts on a Friday; the server says the 4th has
 * free time and the 5th has none.
 */
@RunWith(RobolectricTestRunner.class)
public class DayAdapterTest {

    /**
     * Grid positions: four blank cells (Monday to Thursday) come before the 1st.
     */
    private static final int FOURTH = 3 + 4;
    /**
     * Day d sits at position d - 1 + 4, so FOURTH is 7, FIFTH 8 and SIXTH 9.
     */
    private static final int FIFTH = 4 + 4;
    private static final int SIXTH = 5 + 4;

    /**
     * The same list the adapter is given, so the type changes that clicks make can be read from it
     * directly.
     */
    private List<BookingDateModel> mDays;
    private DayAdapter mAdapter;
    /**
     * The models handed to the click listener, in click order.
     */
    private final List<BookingDateModel> mPicked = new ArrayList<>();
    private RecyclerView mParent;

    @Before
    public void setUp() {
        Calendar january = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // clear() zeroes every field so the calendar is exactly midnight on the 1st, built the
        // same way day() makes the filter's keys.
        january.clear();
        january.set(2027, Calendar.JANUARY, 1);
        BookingCalendarFilter filter = new BookingCalendarFilter();
        // Keys are midnight GMT millis: true means free time and false none. Day 6 has no entry,
        // yet it still takes a pick in the second test.
        filter.put(day(4), true);
        filter.put(day(5), false);
        mDays = BookingDateModel.generateCalendar(january, filter);
        mAdapter = new DayAdapter(mDays, new BrandColorProvider() {
            @Override
            public int provideBrandColor() {
                return Color.RED;
            }
        }, new DayAdapter.OnDateModelClickedListener() {
            @Override
            public void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter) {
                mPicked.add(model);
            }
        });
        mParent = new RecyclerView(RuntimeEnvironment.getApplication());
        // The parent is never attached to a window. It is only handed to createViewHolder for
        // inflating cells.
        mParent.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 7));
    }

    @Test
    public void blankAndBusyCellsTakeNoPick() {
        // Position 3 is the last blank cell (Thursday) and position 4 is the 1st.
        RecyclerView.ViewHolder blank = cell(3);
        RecyclerView.ViewHolder busy = cell(FIFTH);
        assertEquals("", ((TextView) blank.itemView.findViewById(R.id.day_text)).getText().toString());
        assertEquals("1", ((TextView) cell(4).itemView.findViewById(R.id.day_text)).getText().toString());
        assertFalse(blank.itemView.isClickable());
        assertFalse(busy.itemView.isClickable());
        blank.itemView.performClick();
        busy.itemView.performClick();
        assertTrue(mPicked.isEmpty());
        // The busy day keeps BUSY_DAY after its click, so that click changed nothing.
        assertEquals(BookingDateType.BUSY_DAY, mDays.get(FIFTH).type());
    }

    @Test
    public void aPickedDayIsMarkedAndThePreviousOneGetsItsTypeBack() {
        // Picking the 4th and then the 6th makes the 6th SELECTED_DAY and returns the 4th to
        // ORDINARY. The listener sees both clicks.
        cell(FOURTH).itemView.performClick();
        assertEquals(BookingDateType.SELECTED_DAY, mDays.get(FOURTH).type());
        cell(SIXTH).itemView.performClick();

        assertEquals(BookingDateType.SELECTED_DAY, mDays.get(SIXTH).type());
        assertEquals(BookingDateType.ORDINARY, mDays.get(FOURTH).type());
        assertEquals(2, mPicked.size());
        assertEquals(6, mPicked.get(1).day());
    }

    @Test
    public void aCalendarOnAnyDayOfTheMonthLaysTheMonthOutTheSame() {
        Calendar wednesday = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // The 20th, a Wednesday. The grid still starts at the month's first week: position 3 blank
        // (day -1) and the 1st at position 4.
        wednesday.setTimeInMillis(day(20));
        List<BookingDateModel> days = BookingDateModel.generateCalendar(wednesday, new BookingCalendarFilter());
        assertEquals(-1, days.get(3).day());
        assertEquals(1, days.get(4).day());
    }

    private static long day(int dayOfMonth) {
        Calendar day = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        day.clear();
        day.set(2027, Calendar.JANUARY, dayOfMonth);
        return day.getTimeInMillis();
    }

    private DayAdapter.ViewHolder cell(int position) {
        // Each call makes and binds a new holder, so its view shows the model's state at that
        // moment; holders are never reused between calls.
        DayAdapter.ViewHolder holder = mAdapter.createViewHolder(mParent, mAdapter.getItemViewType(position));
        mAdapter.bindViewHolder(holder, position);
        return holder;
    }
}
