/*
 * Switches one child container between a month pager and an hour picker. Picking a day hides the
 * month and shows the hour picker, creating it on first use. Going back reverses this, and both
 * directions use slide animations. The fragment is also the parent its children talk to: it relays
 * the picked time upward and answers staff and services queries by asking its own parent. The
 * three parent interfaces are cast in onCreate, and children are found again only by their tags.
 */
package com.ralvevex.app468.fragments.booking.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.booking.PickedServicesProvider;
import com.ralvevex.app468.fragments.booking.PickedStaffProvider;
import com.ralvevex.app468.models.booking.BookingDateModel;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.booking.BookingStaffModel;
import com.ralvevex.app468.utils.FragmentUtils;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Hosts the month pager and, once a day is picked, the hour picker for that day, in one child
 * container. The picked time, staff and services go through to the parent fragment, which must
 * implement OnTimeSelectedListener, PickedStaffProvider and PickedServicesProvider.
 */
public class CalendarFragment extends Fragment implements OnDayPickedListener, OnBackToMonthListener,
        OnTimeSelectedListener, PickedStaffProvider, PickedServicesProvider {

    private static final String TAG = CalendarFragment.class.getSimpleName();
    /**
     * Child tags used to find the month pager and hour picker again after a recreated view or a
     * later pick. The lookups and the adds must use the same strings.
     */
    private static final String MONTH_FRAGMENT_TAG = "MONTH_FRAGMENT_TAG";
    private static final String HOUR_FRAGMENT_TAG = "HOUR_FRAGMENT_TAG";

    private OnTimeSelectedListener mOnTimeSelectedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;

    /**
     * Each interface is cast separately so the error names exactly the one the parent lacks.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnTimeSelectedListener = (OnTimeSelectedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnTimeSelectedListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Resolved in onCreate, before onViewCreated adds any child, so the providers are set by
        // the time a child can ask for staff or services.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Children kept by the child manager (a recreated view) come back by themselves.
        if (getChildFragmentManager().findFragmentByTag(MONTH_FRAGMENT_TAG) == null) {
            // commit is asynchronous, so the month pager is attached after this method returns,
            // not inside it.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.calendar_child_container, MonthViewPagerFragment.newInstance(), MONTH_FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Both children stay added and are only hidden and shown, because removing one stops it, and
     * a stopped child cancels every pending request of the shared RequestManager.
     */
    @Override
    public void onDayPicked(BookingDateModel dateModel) {
        Logger.v(TAG, "onDayPicked, " + dateModel);
        FragmentManager fm = getChildFragmentManager();
        // Found by tag, so one hour picker is reused across picks and only the first pick creates
        // it.
        HourPickerFragment hourPicker = (HourPickerFragment) fm.findFragmentByTag(HOUR_FRAGMENT_TAG);
        FragmentTransaction ft = fm.beginTransaction();
        FragmentUtils.addSlideInAnimation(ft);
        // The month pager is looked up by tag. It is added in onViewCreated and nothing in this
        // fragment removes it.
        ft.hide(fm.findFragmentByTag(MONTH_FRAGMENT_TAG));
        if (hourPicker == null) {
            hourPicker = HourPickerFragment.newInstance();
            ft.add(R.id.calendar_child_container, hourPicker, HOUR_FRAGMENT_TAG);
        } else {
            ft.show(hourPicker);
        }
        ft.commit();
        // setDate needs the picker's view and its injected RequestManager, so the transaction is
        // run now rather than later.
        fm.executePendingTransactions();
        // This runs on every pick, whether the picker is new or reused, so a second picked day
        // replaces the first.
        hourPicker.setDate(dateModel.date());
    }

    @Override
    public void onBackToMonth() {
        Logger.v(TAG, "onBackToMonth");
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FragmentUtils.addSlideOutAnimation(ft);
        // The hour picker is looked up by tag and expected to exist, having been added by an
        // earlier onDayPicked.
        ft.hide(fm.findFragmentByTag(HOUR_FRAGMENT_TAG));
        ft.show(fm.findFragmentByTag(MONTH_FRAGMENT_TAG));
        // Unlike onDayPicked, nothing is read from a child afterwards, so the commit can stay
        // asynchronous.
        ft.commit();
    }

    @Override
    public void onTimeSelected(long timeInMillis) {
        Logger.v(TAG, "onTimeSelected, " + timeInMillis);
        // The time is passed up unchanged, in milliseconds.
        mOnTimeSelectedListener.onTimeSelected(timeInMillis);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        // Each call asks the parent afresh, so children always see the parent's current picks
        // rather than a copy taken earlier.
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }
}
