/*
 * Checks the bookings tab of the profile both against the backend and through the adapter alone.
 * The first test signs up a new user, asks the backend for the free hours of the next Wednesday,
 * and books the first two. It then declines the older booking in the UI and checks that only its
 * row reads Cancelled and only its backend status is 1. The second test leaves the app while the
 * profile is loading and expects its tabs once the app comes back. The third binds one adapter row
 * to a cancelled and then to an active appointment, and checks that the Decline button comes back
 * and reports the right appointment.
 */
package com.ralvevex.app468.fragments.profile;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.models.history.AppointmentModel;
import com.ralvevex.app468.recyclers.MyAppointmentsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * My appointments on the profile's bookings tab, and declining one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileBookingsTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void decliningAnAppointmentMarksItsOwnRowCancelled() throws Exception {
        // A fresh address per run, so the new account has no earlier appointments and the list
        // holds exactly two rows.
        String email = "decline" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret1");
        // Two haircuts with Anna on her next Wednesday, at its first two free hours.
        Calendar wednesday = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // The loop adds a day before the check, so today is never chosen even when it is a
        // Wednesday.
        do {
            wednesday.add(Calendar.DAY_OF_MONTH, 1);
        } while (wednesday.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY);
        // The returned array must hold at least two hours, since hours.get(1) follows; each
        // entry's dateTime becomes a booking's start time.
        JsonArray hours = TestApp.callBackendAs(email, "secret1", "POST", "Booking/App/GetFreeHoursByDay",
                "{\"AppId\":468,\"StaffId\":1,\"Services\":[{\"id\":11}],\"DateTime\":" + wednesday.getTimeInMillis() + "}")
                .getAsJsonArray();
        // Keeps the id of the first booking, the one declined below, to check its backend status.
        int declined = book(email, hours.get(0).getAsJsonObject().get("dateTime").getAsLong());
        book(email, hours.get(1).getAsJsonObject().get("dateTime").getAsLong());

        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        TestApp.logIn(activity, email, "secret1");
        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        // The tab count must be above zero, so getTabAt(getTabCount() - 1) below returns a tab.
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.tabs) != null
                && ((TabLayout) TestApp.shownView(root, R.id.tabs)).getTabCount() > 0);
        TabLayout tabs = (TabLayout) TestApp.shownView(root, R.id.tabs);
        // Selects the last tab, where the bookings list sits.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.decline_button) != null);

        // The newest booking comes first, so the declined one is the second row.
        final RecyclerView list = list(TestApp.shownView(root, R.id.decline_button));
        TestApp.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.decline_button).performClick();

        // Only the declined row turns to the Cancelled string, while the other row keeps its
        // Decline label.
        TestApp.waitFor(() -> activity.getString(R.string.CANCELED).equals(status(list, 1)));
        assertEquals("Decline", status(list, 0));
        for (JsonElement appointment : TestApp.callBackendAs(email, "secret1", "GET", "Client/MyProfile", null)
                .getAsJsonObject().getAsJsonArray("appointments")) {
            int id = appointment.getAsJsonObject().get("id").getAsInt();
            // Status 1 is expected for the declined id and 0 for every other appointment.
            assertEquals(id == declined ? 1 : 0, appointment.getAsJsonObject().get("status").getAsInt());
        }
    }

    @Test
    public void theProfileLeftBeforeItCameLoadsOnReturn() {
        ActivityController<MenuActivity> app = TestApp.startAppController();
        final MenuActivity activity = app.get();
        final View root = activity.getWindow().getDecorView();
        TestApp.logIn(activity, "demo@example.com", "demo1234");

        // The profile is asked for, and the user goes to the home screen before it comes.
        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        // Commits the fragment change now, so the profile screen exists before the activity
        // pauses.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Pauses, stops and saves state without destroying, so the same activity and root view
        // come back on start.
        app.pause().stop().saveInstanceState(new Bundle());
        app.start().resume();
        TestApp.waitFor(() -> TestApp.shownView(root, R.id.tabs) != null);
    }

    @Test
    public void aRowRecycledFromACancelledAppointmentShowsDeclineAgain() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms ahead.
        long tomorrow = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
        List<AppointmentModel> appointments = new ArrayList<>();
        // Counting down gives index 0 id 1 with status 1 (cancelled) and index 1 id 0 with status
        // 0.
        for (int status = 1; status >= 0; status--) {
            appointments.add(new Gson().fromJson("{\"id\":" + status + ",\"status\":" + status + ",\"startTime\":" + tomorrow
                    + ",\"staff\":{\"id\":1,\"name\":\"Anna Berg\"}}", AppointmentModel.class));
        }
        final List<AppointmentModel> declined = new ArrayList<>();
        // The decline listener adds each appointment it receives to the list.
        MyAppointmentsAdapter adapter = new MyAppointmentsAdapter(appointments, declined::add);
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder is bound to position 0 and then to position 1, as a recycled row would be.
        MyAppointmentsAdapter.ViewHolder row = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);

        TextView button = (TextView) row.itemView.findViewById(R.id.decline_button);
        assertEquals("Decline", button.getText().toString());
        assertNotNull(button.getBackground());
        button.performClick();
        // The click reports the appointment bound last, the one with id 0.
        assertEquals(0, declined.get(0).id());
    }

    private static int book(String email, long startTime) throws Exception {
        return TestApp.callBackendAs(email, "secret1", "POST", "Booking/App",
                "{\"staffId\":1,\"startTime\":" + startTime + ",\"services\":[{\"id\":11}]}")
                .getAsJsonObject().get("id").getAsInt();
    }

    private static RecyclerView list(View view) {
        // The view passed in must sit inside a RecyclerView, since the loop climbs parents until
        // it finds one.
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    private static String status(RecyclerView list, int row) {
        // The decline button's text is the row's status: Decline or the Cancelled string.
        return ((TextView) list.getChildAt(row).findViewById(R.id.decline_button)).getText().toString();
    }
}
