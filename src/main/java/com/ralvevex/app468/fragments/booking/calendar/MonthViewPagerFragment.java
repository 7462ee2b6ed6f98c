/*
 * Shows a horizontally paged booking calendar with one month per page, and loads day availability
 * for each month from the network. The pager adapter calls makeView with a month offset. That
 * builds the page header and requests the calendar for the picked staff and services. On success
 * it fills a seven-column grid from a filter shared by all pages, which collects free and booked
 * days. Clicking a day reports it to the parent fragment, marks it booked and redraws the grid.
 * The activity must provide brand colours, the parent fragment must provide the listener and both
 * providers, and mRequestManager is injected in onActivityCreated.
 */
package com.ralvevex.app468.fragments.booking.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.adapters.InfiniteHorizontalPagerAdapter;
import com.ralvevex.app468.adapters.InfiniteViewFactory;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.booking.PickedServicesProvider;
import com.ralvevex.app468.fragments.booking.PickedStaffProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingDateModel;
import com.ralvevex.app468.models.booking.BookingMonthDay;
import com.ralvevex.app468.models.tools.BookingCalendarFilter;
import com.ralvevex.app468.recyclers.DayAdapter;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MonthViewPagerFragment extends Fragment
        implements InfiniteViewFactory, DayAdapter.OnDateModelClickedListener {

    private final static String TAG = MonthViewPagerFragment.class.getSimpleName();

    /**
     * Column count of the day grid, so each grid row holds seven day cells.
     */
    private final static int SPAN_COUNT = 7;
    /**
     * Kept from onCreateView so makeView can inflate pages later, when the pager asks for them.
     */
    private LayoutInflater mInflater;
    private ViewPager mViewPager;
    private InfiniteHorizontalPagerAdapter mPagerAdapter;
    private OnDayPickedListener mOnDayPickedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    /**
     * One filter shared by every month page: it collects availability from each loaded month and
     * booked marks from clicks, so entries outlive the page that added them.
     */
    private BookingCalendarFilter mBookingFilter;
    /**
     * Filled in onActivityCreated through the application's injector.
     */
    @Inject
    RequestManager mRequestManager;
    private BrandColorProvider mBrandColorProvider;

    /**
     * Arguments are set to an empty bundle, so getArguments() never returns null for this
     * fragment.
     */
    public static MonthViewPagerFragment newInstance() {
        MonthViewPagerFragment fragment = new MonthViewPagerFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A failed cast is rethrown with a message that names the activity.
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * The given fragment must implement all three interfaces, and each failed cast is rethrown
     * naming the missing one. A null fragment passes every cast and leaves all three fields null.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnDayPickedListener = (OnDayPickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnDayPickedListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // Runs in onCreate, so the fragment must be added as a child fragment for
        // getParentFragment() to supply the listener and providers.
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_month_view_pager, container, false);
        ButterKnife.bind(this, root);
        mInflater = inflater;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The inflated layout root is itself the ViewPager.
        mViewPager = (ViewPager) view;
        mPagerAdapter = new InfiniteHorizontalPagerAdapter(this);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mPagerAdapter);

        // Created again on each view creation, so a recreated view starts with an empty filter.
        mBookingFilter = new BookingCalendarFilter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        MainApplication app = (MainApplication) getActivity().getApplication();
        app.getInjector().inject(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Drops every pending request subscription, so a response arriving after stop never
        // reaches onCalendarReceived. A page whose request was dropped shows no grid until
        // makeView runs for it again.
        mRequestManager.unSubscribeAll();
    }

    /**
     * The offset counts months from the current month. The page returns at once with its header
     * set, and its grid is filled later when the request succeeds.
     */
    @Override
    public View makeView(int offset) {
        Logger.v(TAG, "makeView, offset " + offset);

        View root = mInflater.inflate(R.layout.calendar_view, null, false);
        Calendar currentMonth = getCurrentMonth(offset);
        // Writes the full month name and the four-digit year on two lines, taken from the GMT
        // Calendar.
        final String dateStr = String.format(Locale.getDefault(), "%1$tB\n%1$tY", currentMonth);
        Logger.v(TAG, "dateStr " + dateStr);

        ((TextView)root.findViewById(R.id.current_month)).setText(dateStr);

        requestCalendar(root, currentMonth);
        return root;
    }

    /**
     * Staff and services are read from the parent at request time. The month is sent as the
     * millisecond value of its first instant.
     */
    private void requestCalendar(final View root, final Calendar currentMonth) {
        Logger.v(TAG, "requestCalendar");
        mRequestManager.getCalendar(mPickedStaffProvider.pickedStaff(),
                                    mPickedServicesProvider.pickedServices(),
                                    currentMonth.getTimeInMillis(),
                                    new ResponseSubscriber<List<BookingMonthDay>>() {
            @Override
            public void onSuccess(List<BookingMonthDay> calendar) {
                Logger.v(TAG, "getCalendar, onSuccess");

                onCalendarReceived(root, currentMonth, calendar);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getCalendar, onError");
                // On failure only a toast is shown; the page keeps no grid and the request is not
                // retried.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onCalendarReceived(View root, Calendar currentMonth, List<BookingMonthDay> calendar) {
        Logger.v(TAG, "onCalendarReceived");

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.calendar_recycler);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);

        // Every returned day is written into the shared filter, keyed by its date time, with its
        // free flag.
        for (BookingMonthDay bookingMonthDay : calendar) {
            mBookingFilter.put(bookingMonthDay.dateTime(), bookingMonthDay.isFree());
        }

        // The grid is built from the month start and the whole filter, which also holds booked
        // marks from earlier clicks.
        List<BookingDateModel> daysList = BookingDateModel.generateCalendar(currentMonth, mBookingFilter);
        RecyclerView.Adapter<DayAdapter.ViewHolder> monthAdapter = new DayAdapter(daysList, mBrandColorProvider, this);
        recyclerView.setAdapter(monthAdapter);
    }

    @Override
    public void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onDateModelClicked");
        mOnDayPickedListener.onDayPicked(model);

        mBookingFilter.putBooked(model.date());
        adapter.notifyDataSetChanged();
    }

    // First day of the month shifted by offset months from now, in GMT
    private Calendar getCurrentMonth(int offset) {
        // Month and year are read after shifting and before clear(), because clear() wipes them.
        // For example, offset -1 in January gives December of the prior year. Setting day 1 after
        // clear() then yields midnight GMT on the first of that month.
        Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        date.add(Calendar.MONTH, offset);
        int month = date.get(Calendar.MONTH);
        int year = date.get(Calendar.YEAR);
        date.clear();
        date.set(Calendar.DATE, 1);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.YEAR, year);

        return date;
    }
}
