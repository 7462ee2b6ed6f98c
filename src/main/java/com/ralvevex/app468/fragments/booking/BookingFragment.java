/*
 * Runs a four-step booking flow in one container: choose staff, pick services, pick a schedule
 * slot, then review a summary. The parent holds one instance of each step fragment and the current
 * step in mState. Each show method hides whichever sibling is visible, shows or adds its own child
 * in a single child transaction, and records the step. The toolbar done icon moves forward only
 * when the current child reports its next tab enabled. The back key moves one step back, and tab
 * buttons in the children jump directly to a step. A staff change marks the later steps for a
 * reload that runs the next time each is shown, and confirming opens a calendar-event screen
 * before telling the host activity the booking is done.
 */
package com.ralvevex.app468.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.booking.calendar.OnServicesUpdatedListener;
import com.ralvevex.app468.fragments.interfaces.OnBookingCompletedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.booking.BookingStaffModel;
import com.ralvevex.app468.utils.FragmentUtils;
import com.ralvevex.app468.utils.IntentUtils;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.TimeUtils;

import java.util.List;

/**
 * Acts as the single hub for its children: they ask it for the staff, services and date picked in
 * sibling steps, and it forwards each question to the child that owns that value; tab and confirm
 * callbacks from the children also land here so mState stays in step with what is shown.
 */
public class BookingFragment extends Fragment implements OnDrawerOptionEnabled, OnMenuCreatedListener,
        View.OnClickListener, View.OnKeyListener, PickedStaffProvider, PickedServicesProvider, PickedDateProvider,
        OnStaffChangedListener, OnServicesUpdatedListener, OnStaffTabClickedListener, OnServiceTabClickedListener,
        OnScheduleTabClickedListener, OnConfirmBookingClickedListener, OnBookingErrorListener {

    public static final String TAG = BookingFragment.class.getSimpleName();

    /**
     * Children are added under these tags, and onCreate looks them up by the same strings to reuse
     * restored instances, so renaming one here alone would make a recreated parent build a
     * duplicate child.
     */
    private static final String CHOOSE_STAFF_FRAGMENT_TAG = "CHOOSE_STAFF_FRAGMENT_TAG";
    private static final String BOOKING_SUMMARY_FRAGMENT_TAG = "BOOKING_SUMMARY_FRAGMENT_TAG";
    private static final String SERVICE_FRAGMENT_TAG = "SERVICE_FRAGMENT_TAG";
    private static final String SCHEDULE_FRAGMENT_TAG = "SCHEDULE_FRAGMENT_TAG";
    /**
     * Bundle key shared by onSaveInstanceState and onCreate for mState.
     */
    private static final String STATE_KEY = "state";

    private OnBookingCompletedListener mOnBookingCompletedListener;

    private BookingChooseStaffFragment mChooseStaffFragment;
    private BookingServiceFragment mServiceFragment;
    private BookingScheduleFragment mScheduleFragment;
    private BookingSummaryFragment mSummaryFragment;

    /**
     * Survives view recreation because onViewCreated reads it to decide which step to show again;
     * saved with the instance state, so a recreated fragment shows the step its children left.
     */
    private int mState = State.CHOOSE_STAFF_STATE;

    /**
     * Stored by onMenuCreated; the show methods null-check it because a step can be shown while it
     * is still unset, such as from onViewCreated before the first onMenuCreated call.
     */
    private MenuItem mDoneItem;

    /**
     * Set by onStaffChanged or onServicesUpdated and consumed by the matching show method, which
     * clears the flag before calling refresh, so each change causes at most one reload per flag.
     */
    private boolean mShouldRefreshServices = false;
    private boolean mShouldRefreshSchedule = false;

    /**
     * Steps in flow order; onClick moves to the next value, onKey to the previous, and
     * SUMMARY_STATE has no next step.
     */
    private interface State {
        int CHOOSE_STAFF_STATE = 0;
        int SERVICE_STATE = 1;
        int SCHEDULE_STATE = 2;
        int SUMMARY_STATE = 3;
    }
    
    public static BookingFragment newInstance() {
        BookingFragment bookingFragment = new BookingFragment();
        
        // The arguments bundle is empty; nothing in this class reads it.
        Bundle args = new Bundle();
        bookingFragment.setArguments(args);
        
        return bookingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // All four children are created once here and reused, or taken back from the child
        // manager that restored them; the show methods add each one on first use and only hide or
        // show it after that.
        FragmentManager children = getChildFragmentManager();
        mChooseStaffFragment = (BookingChooseStaffFragment) children.findFragmentByTag(CHOOSE_STAFF_FRAGMENT_TAG);
        mServiceFragment = (BookingServiceFragment) children.findFragmentByTag(SERVICE_FRAGMENT_TAG);
        mScheduleFragment = (BookingScheduleFragment) children.findFragmentByTag(SCHEDULE_FRAGMENT_TAG);
        mSummaryFragment = (BookingSummaryFragment) children.findFragmentByTag(BOOKING_SUMMARY_FRAGMENT_TAG);
        if (mChooseStaffFragment == null) {
            mChooseStaffFragment = BookingChooseStaffFragment.newInstance();
        }
        if (mServiceFragment == null) {
            mServiceFragment = BookingServiceFragment.newInstance();
        }
        if (mScheduleFragment == null) {
            mScheduleFragment = BookingScheduleFragment.newInstance();
        }
        if (mSummaryFragment == null) {
            mSummaryFragment = BookingSummaryFragment.newInstance();
        }
        // Only a recreated fragment restores the step; a missing key falls back to the staff step.
        if (savedInstanceState != null) {
            mState = savedInstanceState.getInt(STATE_KEY, State.CHOOSE_STAFF_STATE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The restored children keep which step was shown, so the step is kept with them.
        outState.putInt(STATE_KEY, mState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnBookingCompletedListener; otherwise attaching fails
        // at once with a ClassCastException naming the activity, instead of failing later when a
        // booking is confirmed.
        try {
            mOnBookingCompletedListener = (OnBookingCompletedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " should implement OnBookingCompletedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_booking, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        // The root view must hold focus for onKey to receive the back key; without
        // focusable-in-touch-mode the focus request can fail on touch devices.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Re-shows the saved step; any value outside the four steps falls back to choosing staff.
        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                showChooseStaffFragment();
                break;
            case State.SERVICE_STATE:
                showServiceFragment();
                break;
            case State.SCHEDULE_STATE:
                showScheduleFragment();
                break;
            case State.SUMMARY_STATE:
                showSummaryFragment();
                break;
            default:
                showChooseStaffFragment();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.BOOK);
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // findItem results are used without null checks, so the menu passed in must contain both
        // the cart and done items, and the done item's action view must contain done_icon.
        MenuItem cart = menu.findItem(R.id.cart_action_item);
        cart.setVisible(false);
        
        mDoneItem = menu.findItem(R.id.done_action_item);
        mDoneItem.setVisible(true);
        
        ImageView button = (ImageView) MenuItemCompat.getActionView(mDoneItem).findViewById(R.id.done_icon);
        // The done icon's click goes to onClick, which is the only forward navigation between
        // steps.
        button.setOnClickListener(this);
    }

    private void showChooseStaffFragment() {
        Logger.v(TAG, "showChooseStaffFragment");
        mState = State.CHOOSE_STAFF_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        // Only visible siblings are hidden, so an animation is set only for a child that is
        // actually leaving; children not yet added are skipped.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mChooseStaffFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.show(mChooseStaffFragment);
        } else {
            // First display adds under the tag that onCreate uses to find this child after
            // recreation.
            ft.add(R.id.booking_container, mChooseStaffFragment, CHOOSE_STAFF_FRAGMENT_TAG);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        ft.commit();
    }
    
    private void showServiceFragment() {
        Logger.v(TAG, "showServiceScheduleFragment");
        mState = State.SERVICE_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }

        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        // A child already added is only re-shown, so it keeps its own list and selection unless
        // the refresh below runs.
        if (mServiceFragment.isAdded()) {
            ft.show(mServiceFragment);
        } else {
            ft.add(R.id.booking_container, mServiceFragment, SERVICE_FRAGMENT_TAG);
            // Added now, it loads the staff's services itself; a refresh as well would load them
            // twice, and the later answer would swap the services under the list on screen.
            mShouldRefreshServices = false;
        }

        ft.commit();
        // Reached with the flag still set only when the child was already added; for example,
        // after onStaffChanged this shows the existing service child and reloads it once.
        if (mShouldRefreshServices) {
            mShouldRefreshServices = false;
            mServiceFragment.refresh();
        }
    }

    private void showScheduleFragment() {
        Logger.v(TAG, "showScheduleFragment");
        mState = State.SCHEDULE_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        // The add branch leaves mShouldRefreshSchedule as it is, so when the flag is set the new
        // child also gets refresh, which posts a calendar rebuild to a later pass of the main
        // loop.
        if (mScheduleFragment.isAdded()) {
            ft.show(mScheduleFragment);
        } else {
            ft.add(R.id.booking_container, mScheduleFragment, SCHEDULE_FRAGMENT_TAG);
        }
        ft.commit();
        if (mShouldRefreshSchedule) {
            mShouldRefreshSchedule = false;
            mScheduleFragment.refresh();
        }
    }

    private void showSummaryFragment() {
        Logger.v(TAG, "showSummaryFragment");
        mState = State.SUMMARY_STATE;
        if (mDoneItem != null) {
            // Hidden because the summary has no next step; the booking is confirmed from within
            // the summary through onConfirmBookingClicked.
            mDoneItem.setVisible(false);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mChooseStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mChooseStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isAdded()) {
            ft.show(mSummaryFragment);
        } else {
            ft.add(R.id.booking_container, mSummaryFragment, BOOKING_SUMMARY_FRAGMENT_TAG);
        }
        ft.commit();
        // Called after every show, not only on first add, so the summary always reads the current
        // picks from the three other children; for a summary that is being added, setData runs
        // before the commit is carried out.
        mSummaryFragment.setData(pickedStaff(), pickedServices(), pickedDate());
    }

    /**
     * Children's tab buttons go through these methods so mState is updated along with the visible
     * child.
     */
    @Override
    public void onScheduleTabClicked() {
        showScheduleFragment();
    }

    @Override
    public void onServiceTabClicked() {
        showServiceFragment();
    }

    @Override
    public void onStaffTabClicked() {
        showChooseStaffFragment();
    }

    @Override
    public void onConfirmBookingClicked(BookingStaffModel staff,
            List<BookingServiceModel> services, long startTime, long endTime, double price) {
        Logger.v(TAG, "onConfirmBookingClicked");
        // The calendar screen is started before the host is notified, so the event details are
        // handed off even if the host leaves this flow on onBookingCompleted.
        createCalendarEvent(staff, services, startTime, endTime, price);
        mOnBookingCompletedListener.onBookingCompleted();
    }

    @Override
    public void onBookingError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onBookingError: " + errorMsg);
        // Only the slot-taken error is handled: the schedule reloads and becomes the visible step
        // so another time can be picked; every other error is only logged. errorMsg is
        // dereferenced, so it must not be null.
        if (errorMsg.equals("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE")) {
            mScheduleFragment.refresh();
            showScheduleFragment();
        }
    }

    /**
     * Each provider method asks the child that owns the value, so results reflect that child's
     * current selection at the moment of the call.
     */
    @Override
    public BookingStaffModel pickedStaff() {
        return mChooseStaffFragment.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mServiceFragment.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mScheduleFragment.pickedDate();
    }

    @Override
    public void onStaffChanged(BookingStaffModel staffModel) {
        Logger.v(TAG, "onStaffChanged");
        // A new staff member invalidates both the service list and the free slots, so both flags
        // are set; showServiceFragment consumes the services flag at once, while the schedule flag
        // waits until the schedule step is shown.
        mShouldRefreshServices = true;
        mShouldRefreshSchedule = true;
        showServiceFragment();
    }

    @Override
    public void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        // Only marks the schedule for reload and does not change the visible step.
        mShouldRefreshSchedule = true;
    }

    private void createCalendarEvent(BookingStaffModel staff,
            List<BookingServiceModel> services, long startDate, long endDate, double price) {
        Logger.v(TAG, "createCalendarEvent");
        // The description has three lines, for staff, price and services, joined by the platform
        // line separator. The price is appended as a double, so 25 becomes "25.0". Each service
        // name is followed by ", ", including the last: services Cut and Wash give "Cut, Wash, "
        // after the services label, and an empty list leaves the label alone.
        String title = getResources().getString(R.string.app_name);
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append(getResources().getString(R.string.STAFF)).append(": ");
        descriptionBuilder.append(staff.name());
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(getResources().getString(R.string.PRICE)).append(": ");
        descriptionBuilder.append(price);
        descriptionBuilder.append(System.getProperty("line.separator"));
        descriptionBuilder.append(getResources().getString(R.string.SERVICES)).append(": ");
        for (BookingServiceModel service : services) {
            descriptionBuilder.append(service.name());
            descriptionBuilder.append(", ");
        }

        // Both bounds pass through TimeUtils before going to the calendar intent; they come from
        // the startTime and endTime given to onConfirmBookingClicked.
        long startTimeForGoogleCalendar = TimeUtils.getTimeForGoogleCalendar(startDate);
        long endTimeForGoogleCalendar = TimeUtils.getTimeForGoogleCalendar(endDate);

        IntentUtils.startNewCalendarEventActivity(getContext(), startTimeForGoogleCalendar,
                endTimeForGoogleCalendar, title, descriptionBuilder.toString());
    }

    @Override
    public void onClick(View v) {
        Logger.v(TAG, "onMenuItemClick");
        // The current child decides whether to advance; from the summary step isNextTabEnabled
        // returns false, so the click does nothing there.
        if (isNextTabEnabled()) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    showServiceFragment();
                    break;
                case State.SERVICE_STATE:
                    showScheduleFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showSummaryFragment();
                    break;
            }
        }
    }

    /**
     * Only the child of the current step is consulted; the summary and any unknown step give
     * false.
     */
    private boolean isNextTabEnabled() {
        boolean onNextTabEnabled;

        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                onNextTabEnabled = mChooseStaffFragment.onNextTabEnabled();
                break;
            case State.SERVICE_STATE:
                onNextTabEnabled = mServiceFragment.onNextTabEnabled();
                break;
            case State.SCHEDULE_STATE:
                onNextTabEnabled = mScheduleFragment.onNextTabEnabled();
                break;
            default:
                onNextTabEnabled = false;
        }

        return onNextTabEnabled;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.v(TAG, "onKey");
        boolean handled = false;
        // Only ACTION_DOWN of the back key is consumed, and it is consumed even for an unknown
        // step; for example, on the schedule step a back press shows services, and only on the
        // staff step does it pop the enclosing back stack.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    getFragmentManager().popBackStack();
                    break;
                case State.SERVICE_STATE:
                    showChooseStaffFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showServiceFragment();
                    break;
                case State.SUMMARY_STATE:
                    showScheduleFragment();
                    break;
            }
            
            handled = true;
        }
        
        return handled;
    }

}
