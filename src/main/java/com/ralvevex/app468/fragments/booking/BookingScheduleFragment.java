/*
 * Shows the schedule step of booking: three tab pictures in the brand colour, two tab buttons that
 * hand navigation back to the parent, and a CalendarFragment child where a time is picked. In
 * onCreate the parent fragment is cast to the listener and provider interfaces. The picked staff
 * and services are read through the parent, while the picked time is kept here. onTimeSelected
 * stores that time and enables the next tab, which the parent checks before moving on, and refresh
 * rebuilds the calendar on a later main-loop pass.
 */
package com.ralvevex.app468.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.booking.calendar.CalendarFragment;
import com.ralvevex.app468.fragments.booking.calendar.OnTimeSelectedListener;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.booking.BookingStaffModel;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * pickedStaff and pickedServices are forwarded to the parent, while pickedDate answers from this
 * fragment's own state.
 */
public class BookingScheduleFragment extends Fragment implements OnNextTabEnabledListener, PickedStaffProvider,
        PickedServicesProvider, PickedDateProvider, OnTimeSelectedListener {

    private static final String TAG = BookingScheduleFragment.class.getSimpleName();

    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;

    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;

    /**
     * Value last passed to onTimeSelected; stays 0 until a time is picked.
     */
    private long mPickedTime;

    /**
     * Once set to true it stays true; nothing here resets it, including refresh.
     */
    private boolean mOnNextTabEnabled = false;

    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;

    private BrandColorProvider mBrandColorProvider;
    private Unbinder mUnbinder;
    
    public static BookingScheduleFragment newInstance() {
        BookingScheduleFragment bookingScheduleFragment = new BookingScheduleFragment();
        
        Bundle args = new Bundle();
        bookingScheduleFragment.setArguments(args);
        
        return bookingScheduleFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must supply the brand colour used to tint the tab pictures in
        // onActivityCreated.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Each interface is cast separately so a missing one throws a ClassCastException naming that
     * interface; the parent has to implement all four.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnStaffTabClickedListener");
        }

        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnServiceTabClickedListener");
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
        // Runs in onCreate, so the listeners and providers are in place before any view or click
        // handler exists.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_schedule, container, false);
        // The Unbinder is stored so onDestroyView can clear the bound views; a new binding is made
        // each time the view is created.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Marks the schedule tab as the current step.
        mScheduleTabPicture.setImageResource(R.drawable.ic_schedule_pressed);
        initCalendar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // The brand colour is asked of the activity once per picture.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
    }
    
    /**
     * replace discards any earlier CalendarFragment in the container, along with whatever it held,
     * and puts in a fresh one; it runs each time the view is created and on every refresh.
     */
    private void initCalendar() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.calendar_container, new CalendarFragment())
                .commit();
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        Logger.v(TAG, "onStaffTabClicked");
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceScheduleClicked");
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
    }

    public void refresh() {
        Logger.v(TAG, "refresh");
        // The Handler is tied to the looper of the calling thread, so the rebuild runs after the
        // current work finishes, such as the parent's transaction that is showing this fragment.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initCalendar();
            }
        });
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mPickedTime;
    }

    @Override
    public void onTimeSelected(long timeMillis) {
        Logger.v(TAG, "onTimeSelected, " + timeMillis);
        mPickedTime = timeMillis;
        enableNextTab();
    }
}
