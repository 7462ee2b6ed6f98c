/*
 * Shows the current user's profile. After injection in onActivityCreated, it requests the profile,
 * fills the header with photo, name and counters, and builds a tabbed pager of posts plus,
 * depending on app settings, purchases and bookings. The host activity must implement
 * OnEditProfileClickedListener, which receives edit-button clicks. onStop drops pending requests
 * through RequestManager, and onStart repeats the profile request if it was cut off. When
 * onBookingDeclineClicked is called, it asks the server to decline the booking, marks the
 * appointment declined in the appointments list, and offers to open the calendar at its start
 * time.
 */
package com.ralvevex.app468.fragments.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.adapters.ViewPagerAdapter;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.feed.UserFeedFragment;
import com.ralvevex.app468.fragments.history.MyAppointmentsListFragment;
import com.ralvevex.app468.fragments.history.MyPurchasesListFragment;
import com.ralvevex.app468.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnEditProfileClickedListener;
import com.ralvevex.app468.models.account.MyProfile;
import com.ralvevex.app468.models.booking.BookingId;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.models.history.AppointmentModel;
import com.ralvevex.app468.models.history.PurchaseModel;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.IntentUtils;
import com.ralvevex.app468.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class MyProfileFragment extends Fragment implements OnDrawerOptionEnabled, OnBookingDeclineClickedListener, ImageDownloaderProvider {

    public static final String TAG = MyProfileFragment.class.getSimpleName();
    /**
     * Argument key for the index of the tab to select once the pager is built.
     */
    private static final String FOCUS_TAB_EXTRA = "FOCUS_TAB_EXTRA";
    /**
     * Values are pager positions, not page kinds: the index is applied to whatever pages
     * initViewPager added, and a value at or past the page count falls back to FEEDS.
     */
    public interface FocusTab {
        int FEEDS = 0;
        int PURCHASES = 1;
        int BOOKINGS = 2;
    }

    /**
     * Injected fields stay null until onActivityCreated runs the injector, so nothing earlier in
     * the lifecycle may use them.
     */
    @Inject AppSettingsManager mAppSettingsManager;
    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;

    @BindView(R.id.content_container) CoordinatorLayout mContentContainer;
    @BindView(R.id.photo) CircleImageView mPhotoView;
    @BindView(R.id.user_name) TextView mUserNameView;
    @BindView(R.id.booking_counter_container) FrameLayout mBookingCounterContainer;
    @BindView(R.id.bookings_counter) TextView mBookingsCounterView;
    @BindView(R.id.posts_counter) TextView mPostsCounterView;
    @BindView(R.id.purchases_counter_container) FrameLayout mPurchasesCounterContainer;
    @BindView(R.id.purchases_counter) TextView mPurchasesCounterView;
    @BindView(R.id.tabs) TabLayout mTabs;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindString(R.string.MY_POSTS) String mMyPostsStr;
    @BindString(R.string.PURCHASES) String mPurchasesStr;
    @BindString(R.string.BOOKINGS) String mBookingsStr;
    /**
     * The host activity, cast in onAttach; edit clicks are forwarded to it.
     */
    private OnEditProfileClickedListener mOnEditProfileClickedListener;
    /**
     * Rebuilt on each profile response; updateDeclinedStatus walks its pages to find the
     * appointments list.
     */
    private ViewPagerAdapter mAdapter;
    /**
     * Set when a decline starts and read after the server confirms it; either dialog button clears
     * it.
     */
    private AppointmentModel mAppointmentToDecline;
    /**
     * The profile request in flight, null once answered; onStop drops its callback, so onStart
     * asks again.
     */
    private ResponseSubscriber<MyProfile> mProfileSubscriber;
    private Unbinder mUnbinder;

    /**
     * Opens on the posts tab.
     */
    public static MyProfileFragment newInstance() {
        return newInstance(FocusTab.FEEDS);
    }

    public static MyProfileFragment newInstance(int focusTab) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(FOCUS_TAB_EXTRA, focusTab);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting at attach time reports a host that lacks the interface right away, rather than
        // at the first edit click.
        try {
            mOnEditProfileClickedListener = (OnEditProfileClickedListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement OnEditProfileClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Binding fills the @BindView and @BindString fields; onDestroyView releases them through
        // mUnbinder.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        // Injection happens before requestMyProfile because the request uses mRequestManager.
        MainApplication application = (MainApplication) getActivity().getApplication();
        application.getInjector().inject(this);

        requestMyProfile();
    }

    private void requestMyProfile() {
        Logger.v(TAG, "requestMyProfile");
        // The subscriber is stored in the field before the call starts, so onStart can check
        // whether it was unsubscribed.
        mRequestManager.getMyProfile(mProfileSubscriber = new ResponseSubscriber<MyProfile>() {
            @Override
            public void onSuccess(MyProfile myProfile) {
                Logger.v(TAG, "getMyProfile, onSuccess");
                // Cleared first, so a later onStart after an answered request does not ask again.
                mProfileSubscriber = null;
                onMyProfileReceived(myProfile);
            }

            @Override
            public void onError(RetrofitException retrofitError, @StringRes Integer errorResId, String errorString) {
                Logger.v(TAG, "getMyProfile, onError");
                mProfileSubscriber = null;
                ErrorHelper.showToast(getContext(), errorResId, errorString);
            }
        });
    }

    /**
     * Reveals the content, then fills the header; a null list shows as 0 in its counter and is
     * passed on as null to initViewPager.
     */
    private void onMyProfileReceived(MyProfile profile) {
        mContentContainer.setVisibility(View.VISIBLE);

        mImageDownloader.downloadArtyGeekImage(profile.imageName(), R.drawable.round_image_placeholder, mPhotoView);

        mUserNameView.setText(profile.name());

        List<FeedModel> feeds = profile.feeds();
        List<PurchaseModel> purchases = profile.purchases();
        List<AppointmentModel> appointments = profile.appointments();

        // Counter visibility uses the same settings checks as initViewPager, so a purchases or
        // bookings counter shows exactly when its tab exists.
        mBookingCounterContainer.setVisibility(isBookingsVisible() ? View.VISIBLE : View.GONE);
        mBookingsCounterView.setText(appointments != null ? Integer.toString(appointments.size()) : "0");
        mPostsCounterView.setText(feeds != null ? Integer.toString(feeds.size()) : "0");
        mPurchasesCounterContainer.setVisibility(isPurchasesVisible() ? View.VISIBLE : View.GONE);
        mPurchasesCounterView.setText(purchases != null ? Integer.toString(purchases.size()) : "0");

        initViewPager(feeds, purchases, appointments);
    }

    private void initViewPager(List<FeedModel> feeds, List<PurchaseModel> purchases, List<AppointmentModel> appointments) {
        Logger.v(TAG, "initViewPager");
        // A new adapter replaces any earlier one, and the child fragment manager keeps the pages
        // nested in this fragment.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mAdapter.addFragment(UserFeedFragment.newInstance(feeds), mMyPostsStr);
        if (isPurchasesVisible()) {
            mAdapter.addFragment(MyPurchasesListFragment.newInstance(purchases), mPurchasesStr);
        }
        if (isBookingsVisible()) {
            mAdapter.addFragment(MyAppointmentsListFragment.newInstance(appointments), mBookingsStr);
        }
        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);
        // Example: with only the posts tab present, getCount() is 1, so a requested PURCHASES (1)
        // falls back to FEEDS (0).
        int focusTab = getArguments().getInt(FOCUS_TAB_EXTRA, FocusTab.FEEDS);
        if (focusTab >= mAdapter.getCount()) {
            focusTab = FocusTab.FEEDS;
        }
        // Passing true animates the scroll to the chosen tab.
        mViewPager.setCurrentItem(focusTab, true);
    }

    private boolean isPurchasesVisible() {
        // Purchases show only when the shop is available and prices are not hidden; settings are
        // restored on every check.
        return mAppSettingsManager.restore().isShopAvailable() && !mAppSettingsManager.restore().isPricesHidden();
    }

    private boolean isBookingsVisible() {
        return mAppSettingsManager.restore().isBookingAvailable();
    }

    @OnClick(R.id.edit_profile_button)
    public void onEditProfileClicked() {
        mOnEditProfileClickedListener.onEditProfileClicked();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a request that was started and then unsubscribed is repeated; on the first start
        // the request from onActivityCreated is still live, and an answered one has nulled the
        // field.
        if (null != mProfileSubscriber && mProfileSubscriber.isUnsubscribed()) {
            requestMyProfile();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.MY_ACCOUNT);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Drops pending requests held by the manager, including a decline in progress; onStart
        // relies on this to ask again for an unanswered profile.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, because the fragment object can outlive its view.
        mUnbinder.unbind();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onBookingDeclineClicked(AppointmentModel appointmentToDelete) {
        Logger.v(TAG, "onBookingDeclineClicked, " + appointmentToDelete);
        // Kept in a field because the server reply carries only a response body, while the
        // follow-up steps need the appointment's id and start time.
        mAppointmentToDecline = appointmentToDelete;
        BookingId bookingIdToDelete = new BookingId(appointmentToDelete.id());
        declineBooking(bookingIdToDelete);
    }

    private void declineBooking(BookingId bookingId) {
        Logger.v(TAG, "declineBooking");
        mRequestManager.declineBooking(bookingId, new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        Logger.v(TAG, "declineBooking, onSuccess");
                        onAppointmentDeclined();
                    }

                    @Override
                    public void onError(RetrofitException retrofitError, Integer errorResId, String errorString) {
                        Logger.v(TAG, "declineBooking, onError");
                        ErrorHelper.showToast(getContext(), errorResId, errorString);
                    }
                });
    }

    private void onAppointmentDeclined() {
        // Does nothing when no appointment is pending.
        if (mAppointmentToDecline != null) {
            Logger.v(TAG, "onAppointmentDeclined, id " + mAppointmentToDecline.id());
            Toast.makeText(getContext(), R.string.APPOINTMENT_WAS_DECLINED, Toast.LENGTH_SHORT).show();
            updateDeclinedStatus(mAppointmentToDecline.id());
            showDeclineCalendarDialog();
        }
    }

    private void updateDeclinedStatus(int appointmentId) {
        // Scans every page instead of using a fixed index, because the bookings tab's position
        // depends on whether purchases are shown.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment item = mAdapter.getItem(i);
            if (item instanceof MyAppointmentsListFragment) {
                ((MyAppointmentsListFragment) item).declineAppointment(appointmentId);
            }
        }
    }

    private void showDeclineCalendarDialog() {
        Logger.v(TAG, "showDeclineCalendarDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.APPOINTMENT_SHOW_CALENDAR_FOR_REMOVE);
        // Either button clears the pending appointment, which ends the decline flow.
        builder.setNegativeButton(R.string.CANCEL,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mAppointmentToDecline = null;
                    }
                });
        builder.setPositiveButton(R.string.SHOW_CALENDAR,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the calendar at the declined appointment's start time, read before
                        // the field is cleared on the next line.
                        IntentUtils.startShowingCalendarDateActivity(getContext(), mAppointmentToDecline.startTime());
                        mAppointmentToDecline = null;
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
