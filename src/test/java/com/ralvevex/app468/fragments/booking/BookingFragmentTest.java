/*
 * Tests the booking step fragments under Robolectric against the backend TestApp provides; the
 * price test swaps in a temporary copy of the seed data with edited prices. The steps are driven
 * as a user would drive them. openBooking picks the drawer row, a staff member and a category.
 * serviceRow waits for a service's row in a list, and pickFirstHour picks a day from nextDay and
 * clicks the first hour offered. The fragment state is read back through booking, which takes the
 * fragment in the main container, and through first and count over a FragmentManager. The
 * lifecycle tests drive an ActivityController to send the activity to the background or recreate
 * it in the middle of a booking.
 */
package com.ralvevex.app468.fragments.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.stub.BackendServer;
import com.ralvevex.app468.models.booking.BookingServiceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The booking steps' rules: what the service step hands on, a slot that is gone by the time the
 * booking is confirmed, the total price, and the steps kept when the app is left or recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingFragmentTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void onlyTheServicesStillPickedReachTheLaterSteps() {
        MenuActivity activity = TestApp.startApp();
        final View root = openBooking(activity, "Ben Ortiz", "Nails");
        serviceRow(root, R.id.services_recycler, "Manicure").findViewById(R.id.add_button).performClick();
        serviceRow(root, R.id.services_recycler, "Pedicure").findViewById(R.id.add_button).performClick();
        // Two services are added from the items list, then the first is removed through its row in
        // the list of picked services.
        serviceRow(root, R.id.service_tags_recycler, "Manicure").findViewById(R.id.remove_button).performClick();

        // The removed one can be added again.
        TestApp.waitFor(() -> serviceRow(root, R.id.services_recycler, "Manicure").findViewById(R.id.add_button).isEnabled());
        List<String> picked = new ArrayList<>();
        for (BookingServiceModel service : booking(activity).pickedServices()) {
            picked.add(service.name());
        }
        // Only the service still picked remains in the fragment's list, compared in List.toString
        // form.
        assertEquals("[Pedicure]", picked.toString());
    }

    @Test
    public void aSlotTakenMeanwhileSendsTheUserBackToTheSchedule() throws Exception {
        final MenuActivity activity = TestApp.startApp();
        String email = "slot" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret1");
        // A freshly signed-up, logged-in user is used for this booking, so the slot check does not
        // depend on bookings from earlier runs.
        TestApp.logIn(activity, email, "secret1");
        final View root = openBooking(activity, "Anna Berg", "Hair");
        serviceRow(root, R.id.services_recycler, "Haircut").findViewById(R.id.add_button).performClick();
        activity.findViewById(R.id.done_icon).performClick();
        Calendar monday = nextDay(Calendar.MONDAY);
        // The first hour offered is kept so the reloaded schedule can be compared against it.
        String taken = pickFirstHour(root, monday);
        activity.findViewById(R.id.done_icon).performClick();
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.confirm_booking_button) != null);

        String other = "other" + System.nanoTime() + "@example.com";
        TestApp.signUp(other, "secret1");
        // A second account books the same slot straight through the backend, with the picked date
        // as start time, so the slot is taken between choosing it and confirming.
        TestApp.callBackendAs(other, "secret1", "POST", "Booking/App", "{\"staffId\":1,\"startTime\":"
                + booking(activity).pickedDate() + ",\"services\":[{\"id\":11}]}");
        TestApp.shownView(root, R.id.confirm_booking_button).performClick();

        // The summary's confirm button gone and the calendar shown together mean the app went back
        // to the schedule step.
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.confirm_booking_button) == null
                && TestApp.shownView(root, R.id.calendar_recycler) != null);
        assertEquals(activity.getString(R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE), ShadowToast.getTextOfLatestToast());
        // The schedule is loaded again, without the slot that was taken.
        assertNotEquals(taken, pickFirstHour(root, monday));
    }

    @Test
    public void aRecreatedBookingKeepsOneOfEachStepAndItsStaffPick() {
        ActivityController<MenuActivity> controller = TestApp.startAppController();
        View root = openBooking(controller.get(), "Anna Berg", "Hair");
        // The wait ends once the row is shown, so the state is saved while the items list is on
        // screen.
        serviceRow(root, R.id.services_recycler, "Haircut");

        // Recreated as on rotation: the state saved, the old activity gone, a new one from the state.
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // The new activity is built from the same intent and the saved Bundle, and setup runs it
        // through to resumed, so the step fragments come back from that state.
        final MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, controller.getIntent()).setup(state).get();
        final View newRoot = activity.getWindow().getDecorView();
        // The category name appearing means the restored screens are on display.
        TestApp.waitFor(() -> TestApp.texts(newRoot).contains("Hair"));
        FragmentManager steps = booking(activity).getChildFragmentManager();
        // A restore that also re-added steps on create would leave two of a kind, so each count
        // must be exactly one.
        assertEquals(1, count(steps, BookingChooseStaffFragment.class));
        assertEquals(1, count(steps, BookingServiceFragment.class));
        FragmentManager serviceChildren = ((Fragment) first(steps, BookingServiceFragment.class)).getChildFragmentManager();
        assertEquals(1, count(serviceChildren, BookingServiceCategoriesFragment.class));
        assertEquals(1, count(serviceChildren, BookingServiceItemsFragment.class));
        // The categories show, not the items that were on screen.
        assertEquals(null, TestApp.shownView(newRoot, R.id.services_recycler));

        // Back on the staff step, the staff still picked leads on to the services.
        TestApp.shownView(newRoot, R.id.choose_staff_button).performClick();
        // The swipe refresh view marks the staff step as shown.
        TestApp.waitFor(() -> TestApp.shownView(newRoot, R.id.swipe_refresh) != null);
        // The service button can only be enabled if the staff pick survived the recreation.
        assertTrue(TestApp.shownView(newRoot, R.id.service_button).isEnabled());
        TestApp.shownView(newRoot, R.id.service_button).performClick();
        TestApp.clickText(newRoot, "Hair");
        serviceRow(newRoot, R.id.services_recycler, "Haircut");
    }

    @Test
    public void servicesCancelledByLeavingTheAppLoadOnReturn() {
        ActivityController<MenuActivity> controller = TestApp.startAppController();
        final MenuActivity activity = controller.get();
        final View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(activity.provideTemplate().drawerBookingTextId()));
        TestApp.clickText(root, "Anna Berg");
        // The service step starts and asks for the services; the user leaves before the answer.
        TestApp.waitFor(() -> first(booking(activity).getChildFragmentManager(), BookingServiceFragment.class) != null
                && first(booking(activity).getChildFragmentManager(), BookingServiceFragment.class).isResumed());
        // The activity is stopped and then restarted without being destroyed, as when the user
        // leaves and comes back, so the same activity and root are used afterwards.
        controller.pause().stop();
        controller.restart().resume();
        TestApp.clickText(root, "Hair");
        // The items list must still fill, so any request cut off by the stop has to be answered or
        // made again after the return.
        serviceRow(root, R.id.services_recycler, "Haircut");
    }

    @Test
    public void theTotalPriceIsRoundedToCents() throws Exception {
        // The seed is read as text so price lists can be swapped by string replacement.
        // String.replace leaves the text unchanged when the pattern is missing, so any change in
        // the seed's spacing skips the edit and only shows up as a wrong total.
        String seed = new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_DATA)), "UTF-8");
        File data = File.createTempFile("prices", ".json");
        data.deleteOnExit();
        // Both currency ids get the same value in each edit, so the total does not depend on which
        // currency the app uses.
        Files.write(data.toPath(), seed.replace("\"name\": \"Haircut\", \"duration\": 30, \"prices\": [{\"currencyId\": 1, \"value\": 25.0}, {\"currencyId\": 2, \"value\": 23.0}]",
                "\"name\": \"Haircut\", \"duration\": 30, \"prices\": [{\"currencyId\": 1, \"value\": 19.9}, {\"currencyId\": 2, \"value\": 19.9}]")
                .replace("\"prices\": [{\"currencyId\": 1, \"value\": 30.0}, {\"currencyId\": 2, \"value\": 27.5}]",
                        "\"prices\": [{\"currencyId\": 1, \"value\": 30.2}, {\"currencyId\": 2, \"value\": 30.2}]").getBytes("UTF-8"));
        // The edited file backs the app only inside this block, and the subscription is marked
        // paid again within it.
        TestApp.withBackend(data, () -> {
            TestApp.setSubscriptionPaid();
            MenuActivity activity = TestApp.startApp();
            final View root = openBooking(activity, "Anna Berg", "Hair");
            serviceRow(root, R.id.services_recycler, "Haircut").findViewById(R.id.add_button).performClick();
            serviceRow(root, R.id.services_recycler, "Styling").findViewById(R.id.add_button).performClick();
            activity.findViewById(R.id.done_icon).performClick();
            pickFirstHour(root, nextDay(Calendar.MONDAY));
            activity.findViewById(R.id.done_icon).performClick();
            TestApp.waitFor(() -> TestApp.shownView(root, R.id.total_price) != null
                    && ((TextView) TestApp.shownView(root, R.id.total_price)).length() > 0);
            // 19.9 plus 30.2 is 50.1, which binary floating point does not hold exactly; the total
            // must still show exactly two decimals, 50.10, after the currency symbol.
            assertEquals(activity.provideCurrency().symbol() + "50.10",
                    ((TextView) TestApp.shownView(root, R.id.total_price)).getText().toString());
        });
    }

    /**
     * Returns the first fragment of the type, in the order getFragments lists them, or null when
     * there is none.
     */
    private static Fragment first(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * isInstance also counts subclasses of the type.
     */
    private static int count(FragmentManager manager, Class<?> type) {
        int count = 0;
        for (Fragment fragment : manager.getFragments()) {
            count += type.isInstance(fragment) ? 1 : 0;
        }
        return count;
    }

    /**
     * The drawer row's label is taken from the activity's template, so the tests do not depend on
     * its wording.
     */
    private static View openBooking(MenuActivity activity, String staff, String category) {
        View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(activity.provideTemplate().drawerBookingTextId()));
        TestApp.clickText(root, staff);
        TestApp.clickText(root, category);
        return root;
    }

    /**
     * Casts whatever fragment is in the main container, so it only works while the booking
     * fragment is the one shown.
     */
    private static BookingFragment booking(MenuActivity activity) {
        return (BookingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The row showing this service in the given list, once it is there.
     */
    private static View serviceRow(final View root, final int listId, final String name) {
        final View[] row = new View[1];
        TestApp.waitFor(() -> {
            ViewGroup list = (ViewGroup) TestApp.shownView(root, listId);
            // A list that is not shown yet just makes this check false and the wait goes on. Only
            // the rows that exist as child views are searched, and when two rows match, the later
            // one is kept.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView text = (TextView) list.getChildAt(i).findViewById(R.id.service_name);
                if (name.contentEquals(text.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * The do loop adds a day before the first check, so the result is always after today and at
     * most seven days ahead. For example, on a Monday, nextDay(MONDAY) gives the Monday a week
     * later. Days are counted in the GMT zone from Configuration.
     */
    private static Calendar nextDay(int dayOfWeek) {
        Calendar day = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
        return day;
    }

    /**
     * Picks the day, waits for the hours to show, clicks the first hour_text view found, and
     * returns its text.
     */
    private static String pickFirstHour(final View root, Calendar day) {
        TestApp.pickBookingDay(root, day);
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.hour_text) != null);
        TextView hour = (TextView) TestApp.shownView(root, R.id.hour_text);
        hour.performClick();
        return hour.getText().toString();
    }
}
