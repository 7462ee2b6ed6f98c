/*
 * Runs a whole booking through the UI as a newly signed-up user, then checks what the app does
 * after the booking is confirmed. It expects an intent to insert a calendar event first. It also
 * expects a single appointment row whose time starts with the chosen hour and whose title names
 * the chosen staff member. The service is the first add button shown, and the slot is the first
 * hour offered on the next Tuesday.
 */
package com.ralvevex.app468.fragments.booking;

import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The booking job from the drawer's booking row: staff, service, a free day and hour, the summary,
 * confirm; the booking then shows among my appointments, read back from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void aBookedFreeSlotShowsInMyAppointments() throws Exception {
        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        String email = "booking" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret1");
        // A new user has no earlier appointments, so the list later holds only this booking.
        TestApp.logIn(activity, email, "secret1");

        TestApp.clickText(root, activity.getString(activity.provideTemplate().drawerBookingTextId()));
        TestApp.clickText(root, "Anna Berg");
        TestApp.clickText(root, "Hair");
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.add_button) != null);
        // The first add button found is clicked, whichever service its row belongs to.
        TestApp.shownView(root, R.id.add_button).performClick();
        activity.findViewById(R.id.done_icon).performClick();

        // Anna works on Tuesdays; the first hour the picker offers is a free one.
        Calendar tuesday = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // The date moves forward before each check, so when today is Tuesday the booking goes to
        // the Tuesday a week later.
        do {
            tuesday.add(Calendar.DAY_OF_MONTH, 1);
        } while (tuesday.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY);
        TestApp.pickBookingDay(root, tuesday);
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.hour_text) != null);
        TextView hour = (TextView) TestApp.shownView(root, R.id.hour_text);
        // The text is read before the click so it can be matched against the appointment row
        // later.
        String hourText = hour.getText().toString();
        hour.performClick();
        activity.findViewById(R.id.done_icon).performClick();
        // The wait also requires the staff name, so the summary's content has loaded and not just
        // its button.
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.confirm_booking_button) != null
                && TestApp.texts(root).contains("Anna Berg"));
        TestApp.shownView(root, R.id.confirm_booking_button).performClick();

        // My appointments come from the backend's profile of this user.
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.decline_button) != null);
        // The first activity started and not yet taken from the shadow must be the calendar
        // insert.
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        View row = TestApp.shownView(root, R.id.decline_button);
        // Climbs from the decline button to the view directly inside the RecyclerView, which is
        // the whole appointment row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(1, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
        String when = ((TextView) row.findViewById(R.id.hour_dayweek)).getText().toString();
        // The actual text is passed as the assertion message, so a failure shows what the row
        // held.
        assertTrue(when, when.startsWith(hourText));
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        assertTrue(title, title.contains("Anna Berg"));
    }
}
