/*
 * Shows the free booking hours for one chosen date in a three-column grid and forwards the hour
 * the user taps. The hosting activity must supply brand colors, which onAttach checks. The parent
 * fragment must be the time listener, the back-to-month listener and the provider of picked staff
 * and services, which onCreate checks. Views are bound in onCreateView, the grid is built over
 * mCurrentDayHours in onViewCreated, and the RequestManager is injected in onActivityCreated.
 * setDate posts a task that shows the date and requests free hours. The reply refills the shared
 * list and, when it runs into the next day, adds a full-width title row before the first next-day
 * hour.
 */
package com.ralvevex.app468.fragments.booking.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.booking.PickedServicesProvider;
import com.ralvevex.app468.fragments.booking.PickedStaffProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingDayHour;
import com.ralvevex.app468.recyclers.HourAdapter;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HourPickerFragment extends Fragment implements OnTimeSelectedListener {
    private static final String TAG = HourPickerFragment.class.getSimpleName();
    /**
     * Hours per grid row, and also the span a delimiter row takes so it fills a whole row.
     */
    private static final int SPAN_COUNT = 3;

    /**
     * Package-visible so HourPickerFragment_MembersInjector can assign it. It stays null until
     * onActivityCreated runs the injector.
     */
    @Inject
    RequestManager mRequestManager;
    private BrandColorProvider mBrandColorProvider;
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private OnBackToMonthListener mOnBackToMonthListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    /**
     * Assigned only inside the runnable posted by setDate, just before requestHours, so the reply
     * handlers find it set.
     */
    private Calendar mChosenDate;

    @BindView(R.id.picked_date)
    TextView mPickedDateView;
    @BindView(R.id.hour_picker_recycler)
    RecyclerView mCurrentDayHoursRecycler;
    private HourAdapter mCurrentDayAdapter;
    /**
     * Handed to HourAdapter in initCurrentDayRecycler. After a delimiter is inserted it holds a
     * null entry at the delimiter's slot.
     */
    private List<BookingDayHour> mCurrentDayHours = new ArrayList<>();

    /**
     * The arguments Bundle is empty; the date arrives later through setDate.
     */
    public static HourPickerFragment newInstance() {
        HourPickerFragment fragment = new HourPickerFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException exc) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Casts the parent to each required interface in turn. The first one it lacks is named in a
     * ClassCastException. A null parent passes every cast and leaves all four fields null.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnTimeSelectedListener = (OnTimeSelectedListener) parent;
        } catch (ClassCastException exc) {
            throw new ClassCastException(parent.toString() + " must implement OnTimeSelectedListener");
        }
        try {
            mOnBackToMonthListener = (OnBackToMonthListener) parent;
        } catch (ClassCastException exc) {
            throw new ClassCastException(parent.toString() + " must implement OnBackToMonthListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider) parent;
        } catch (ClassCastException exc) {
            throw new ClassCastException(parent.toString() + " must implement PickedStaffProvider");
        }
        try {
            mPickedServicesProvider = (PickedServicesProvider) parent;
        } catch (ClassCastException exc) {
            throw new ClassCastException(parent.toString() + " must implement PickedServicesProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_hour_picker, container, false);
        // Fills mPickedDateView and mCurrentDayHoursRecycler and wires the back-to-month click, so
        // it must precede initCurrentDayRecycler in onViewCreated.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        initCurrentDayRecycler();
    }

    private void initCurrentDayRecycler() {
        Logger.v(TAG, "initCurrentDayRecycler");
        mCurrentDayHoursRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mCurrentDayHoursRecycler.setLayoutManager(layoutManager);
        // This fragment is passed as the adapter's OnTimeSelectedListener. mBrandColorProvider is
        // already set because onAttach runs before view creation.
        mCurrentDayAdapter = new HourAdapter(mCurrentDayHours, mBrandColorProvider, this);
        mCurrentDayHoursRecycler.setAdapter(mCurrentDayAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        MainApplication application = ((MainApplication)getActivity().getApplication());
        application.getInjector().inject(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Uses the injected RequestManager, so this needs onActivityCreated to have run.
        mRequestManager.unSubscribeAll();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller needs a Looper. The view,
     * the field and the request are touched only when the posted message runs.
     */
    public void setDate(final Calendar date) {
        Logger.v(TAG, "setDate");
        // deferred to a later pass of the main thread's message queue
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mChosenDate = date;
                // All three conversions read the same argument: full month name, two-digit day,
                // then the four-digit year on a second line. For example, day 5 of March shows
                // "March 05" above the year in an English locale.
                String datePickedFormat = "%1$tB %1$td\n%1$tY";
                String datePicked = String.format(Locale.getDefault(), datePickedFormat, date);
                Logger.v(TAG, "posted setDate " + datePicked);
                mPickedDateView.setText(datePicked);
                // Comes after mChosenDate is assigned because the reply is compared against it in
                // getNextDayPosition.
                requestHours(date);
            }
        });
    }

    /**
     * Sends the parent's current staff and services with date's instant in milliseconds. On
     * success the list goes to onHoursReceived. On failure only a toast is shown, and the
     * previously listed hours stay.
     */
    private void requestHours(Calendar date) {
        Logger.v(TAG, "requestHours");
        mRequestManager.getFreeHours(mPickedStaffProvider.pickedStaff(),
                mPickedServicesProvider.pickedServices(),
                date.getTimeInMillis(),
                new ResponseSubscriber<List<BookingDayHour>>() {
                    @Override
                    public void onSuccess(List<BookingDayHour> hours) {
                        Logger.v(TAG, "getFreeHours, onSuccess");
                        onHoursReceived(hours);
                    }

                    @Override
                    public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getFreeHours, onError");
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
    }

    /**
     * Returns the index of the first hour whose day of month, read in GMT, differs from
     * mChosenDate's day. mChosenDate's day is read in that Calendar's own zone. It returns -1 when
     * the list is empty or every day matches. Example: chosen day 14 and hours on days 14, 14, 15,
     * 15 give index 2. Only the day number is compared, not the month or year.
     */
    private int getNextDayPosition(List<BookingDayHour> hours) {
        final int currentDay = mChosenDate.get(Calendar.DAY_OF_MONTH);
        int nextDayIndex = -1;
        for (int hourIdx = 0; hourIdx < hours.size(); hourIdx++) {
            Calendar hourTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            hourTime.setTimeInMillis(hours.get(hourIdx).dateTime());
            int bookingDay = hourTime.get(Calendar.DAY_OF_MONTH);
            if (currentDay != bookingDay) {
                Logger.v(TAG, "onHoursReceived, found next day index: " + hourIdx);
                nextDayIndex = hourIdx;
                break;
            }
        }
        return nextDayIndex;
    }

    /**
     * Builds the title row for the day after mChosenDate and registers it with the adapter at
     * nextDayIdx. It then installs a new grid layout manager that sizes rows by asking the adapter
     * which positions are delimiters.
     */
    private void setupDateTitleDelimiter(int nextDayIdx) {
        View delimiterView = LayoutInflater.from(getContext())
                .inflate(R.layout.hour_picker_date_delimiter,
                        mCurrentDayHoursRecycler, false);
        // The clone leaves mChosenDate unchanged. add carries across month and year ends, so the
        // last day of a month becomes day 1 of the next.
        Calendar nextDayDate = (Calendar) mChosenDate.clone();
        nextDayDate.add(Calendar.DAY_OF_MONTH, 1);
        // Weekday name, then two-digit day, abbreviated month and four-digit year joined by dots.
        String datePickedFormat = "%1$tA %1$td.%1$tb.%1$tY";
        String nextDayStr = String.format(Locale.getDefault(), datePickedFormat, nextDayDate);
        TextView dateView = (TextView) delimiterView.findViewById(R.id.delimiter_date);
        dateView.setText(nextDayStr);
        mCurrentDayAdapter.addDayTitleDelimiter(nextDayIdx, delimiterView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A delimiter spans all SPAN_COUNT columns so it sits on its own row; each hour
                // takes one column.
                return mCurrentDayAdapter.isDelimiterView(position) ? SPAN_COUNT : 1;
            }
        });
        mCurrentDayHoursRecycler.setLayoutManager(gridLayoutManager);
    }

    /**
     * With a day change, a null is inserted at that index as the delimiter's slot. For example,
     * hours on days 14, 14, 15 become 14, 14, null, 15, with the delimiter at index 2. Without a
     * day change, the adapter's delimiter is cleared instead.
     */
    private void onHoursReceived(List<BookingDayHour> hours) {
        Logger.v(TAG, "onHoursReceived");
        int nextDayIndex = getNextDayPosition(hours);
        if (nextDayIndex != -1) {
            // This changes the list received from the response, so that list must accept
            // insertion.
            hours.add(nextDayIndex, null);
            setupDateTitleDelimiter(nextDayIndex);
        } else {
            mCurrentDayAdapter.clearDayTitleDelimiter();
        }
        // Refilled in place, keeping the same list object that was handed to HourAdapter, before
        // the adapter is told to redraw.
        mCurrentDayHours.clear();
        mCurrentDayHours.addAll(hours);
        mCurrentDayAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_to_month)
    public void onBackToMonthClicked() {
        mOnBackToMonthListener.onBackToMonth();
    }

    @Override
    public void onTimeSelected(long milliseconds) {
        Logger.v(TAG, "onTimeSelected, " + milliseconds);
        mOnTimeSelectedListener.onTimeSelected(milliseconds);
    }
}
