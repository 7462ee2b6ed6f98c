/*
 * Drives the booking flow to the next Friday and checks how the hour list marks the change of day.
 * The list must end the day at 23:30, then show a delimiter row dated the following day, then
 * resume at 00:00. The delimiter is found through the adapter rather than on screen. Each row is
 * read through row(), which binds a new view holder for any position, so rows scrolled out of view
 * can be checked as well.
 */
package com.ralvevex.app468.fragments.booking.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.recyclers.HourAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The free hours of a day whose shift runs past midnight.
 */
@RunWith(RobolectricTestRunner.class)
public class HourPickerFragmentTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts the app in the paid state that TestApp sets.
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void hoursAfterMidnightComeUnderTheNextDaysTitle() {
        MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        // The drawer label comes from the activity's template text id, so the click matches
        // whatever label that template supplies.
        TestApp.clickText(root, activity.getString(activity.provideTemplate().drawerBookingTextId()));
        TestApp.clickText(root, "Ben Ortiz");
        TestApp.clickText(root, "Nails");
        // The add button appears only after the service screen has loaded, so the test waits for
        // it before clicking.
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.add_button) != null);
        TestApp.shownView(root, R.id.add_button).performClick();
        activity.findViewById(R.id.done_icon).performClick();

        // Ben works Fridays from 18:00 to 01:00.
        Calendar friday = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // Adding a day before the first check means today is never chosen: on a Friday, the loop
        // lands seven days ahead.
        do {
            friday.add(Calendar.DAY_OF_MONTH, 1);
        } while (friday.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY);
        TestApp.pickBookingDay(root, friday);
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.hour_text) != null);

        RecyclerView hours = (RecyclerView) TestApp.shownView(root, R.id.hour_picker_recycler);
        HourAdapter adapter = (HourAdapter) hours.getAdapter();
        // Scans from the top for the first delimiter row; when there is none, the scan stops at
        // getItemCount() and the assertion below fails.
        int delimiter = 0;
        while (delimiter < adapter.getItemCount() && !adapter.isDelimiterView(delimiter)) {
            delimiter++;
        }
        assertTrue("no delimiter row", delimiter < adapter.getItemCount());
        assertEquals("23:30", text(row(hours, delimiter - 1), R.id.hour_text));
        // Moves the calendar on to Saturday, the date that the delimiter row must show.
        friday.add(Calendar.DAY_OF_MONTH, 1);
        // Formats the date as the full weekday name, then day, abbreviated month and four-digit
        // year joined by dots, in the default locale, as the adapter is expected to print it.
        assertEquals(String.format(Locale.getDefault(), "%1$tA %1$td.%1$tb.%1$tY", friday),
                text(row(hours, delimiter), R.id.delimiter_date));
        assertEquals("00:00", text(row(hours, delimiter + 1), R.id.hour_text));
    }

    /**
     * The row at this position as the list binds it, whether or not it is scrolled into view.
     */
    private static View row(RecyclerView list, int position) {
        // Creates a fresh holder of the type the position needs and binds it outside the layout,
        // so each call returns a new view rather than one the list is showing.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row; otherwise the cast or the lookup fails the
        // test.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
