/*
 * Shows the first booking step as a grid of staff members, from which the user picks one, with a
 * tab strip leading to the service and schedule steps. The layout is bound in onCreateView, and
 * the grid and adapter are set up in onViewCreated. onActivityCreated injects dependencies,
 * restores the picked staff member and loads the list through RequestManager unless a list is
 * already held. A pick arrives through onStaffChanged, which enables the service tab and forwards
 * the choice to the parent fragment, which also receives tab clicks. onStop drops pending
 * requests, onStart resends an interrupted one, and swipe-to-refresh reloads on demand.
 */
package com.ralvevex.app468.fragments.booking;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingStaffModel;
import com.ralvevex.app468.recyclers.StaffSingleChooseAdapter;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.MeasureUtils;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.BrandPlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookingChooseStaffFragment extends Fragment implements ImageDownloaderProvider, OnStaffChangedListener,
                                                                    PickedStaffProvider, SwipeRefreshLayout.OnRefreshListener, OnNextTabEnabledListener {

    private static final String TAG = BookingChooseStaffFragment.class.getSimpleName();
    /**
     * Grid column count used once the list holds ten or more staff members.
     */
    private static final int DEFAULT_SPAN_COUNT = 4;

    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @BindView(R.id.booking_top_pane)
    LinearLayout mBookingTopPane;
    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.service_button)
    LinearLayout mServiceButton;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.service_text)
    TextView mServiceText;
    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.schedule_text)
    TextView mScheduleText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;
    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;
    @BindColor(R.color.image_placeholder)
    int mDisabledColor;
    @BindDimen(R.dimen.booking_staff_size)
    int mStaffSize;

    private StaffSingleChooseAdapter mAdapter;
    /**
     * Created once with the fragment and afterwards only cleared and refilled in place. It is the
     * same object handed to the adapter in onViewCreated.
     */
    private List<BookingStaffModel> mStaffList = new ArrayList<>();
    /**
     * Null until a staff member is picked. It is saved under "pickedStaff" and restored in
     * onActivityCreated.
     */
    private BookingStaffModel mPickedStaff = null;
    /**
     * Set only by enableNextTab and never reset in this class. It is read through
     * onNextTabEnabled.
     */
    private boolean mOnNextTabEnabled = false;
    /**
     * Set while the staff request is out; a request that onStop cancels is sent again in onStart.
     */
    private boolean mStaffPending = false;
    /**
     * Copied from mStaffPending in onStop, and cleared in onStart just before the retry.
     */
    private boolean mStaffCancelled = false;

    private BrandColorProvider mBrandColorProvider;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnStaffChangedListener mOnStaffChangedListener;

    /**
     * The arguments bundle is empty, and nothing in this class reads arguments.
     */
    public static BookingChooseStaffFragment newInstance() {
        BookingChooseStaffFragment f = new BookingChooseStaffFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity supplies the brand colour used for the tabs, the placeholder, the
            // refresh spinner and the adapter. A host of the wrong type fails here with a message
            // naming the interface.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Casts the parent fragment to each of the three callback interfaces in turn, so a parent
     * lacking one fails with a message naming that interface.
     */
    private void onParentAttachFragment(Fragment parent) {
        Logger.v(TAG, "onParentAttachFragment");
        try {
            mOnStaffChangedListener = (OnStaffChangedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnStaffChangedListener");
        }
        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnServiceTabClickedListener");
        }
        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnScheduleTabClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Called from onCreate, so the parent's callbacks are in place before any view or click
        // exists.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_choose_staff, container, false);
        // Fills the @BindView, @BindColor and @BindDimen fields, and every view used below depends
        // on this call.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mChooseStaffTabPicture.setImageResource(R.drawable.ic_staff_pressed);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // Runs before the adapter is built. It recomputes mStaffSize from the screen width, and
        // that value is the one the adapter receives.
        setLayoutManager();
        mAdapter = new StaffSingleChooseAdapter(mStaffList, mBrandColorProvider, mStaffSize, this, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Makes the service tab the next allowed step while keeping the schedule tab disabled.
     */
    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
        setTabEnabled(true, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    /**
     * An enabled tab gets the brand colour behind its picture and the enabled text colour. A
     * disabled tab shows both its picture background and its text in the placeholder colour.
     */
    private void setTabEnabled(boolean enabled, LinearLayout tabButton, ImageView tabPicture, TextView tabText) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);
        tabButton.setEnabled(enabled);
        if (enabled) {
            tabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
            tabText.setTextColor(mEnabledTextColor);
        } else {
            tabPicture.setBackgroundColor(mDisabledColor);
            tabText.setTextColor(mDisabledColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState, pickedStaff " + mPickedStaff);
        // The key must match the one read back in onActivityCreated.
        outState.putSerializable("pickedStaff", mPickedStaff);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dependencies are injected on the next line. Until then mAppBrandManager, mRequestManager
        // and mImageDownloader stay null, including in onCreate, onCreateView and onViewCreated.
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        if (savedInstanceState != null) {
            mPickedStaff = (BookingStaffModel) savedInstanceState.getSerializable("pickedStaff");
            Logger.v(TAG, "onActivityCreated, pickedStaff " + mPickedStaff);
        }
        // All three tab pictures get the brand colour first, and setTabEnabled below then repaints
        // the two later tabs.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        // Both later tabs start disabled; a picked staff member, restored or kept, enables the
        // service tab again, as a repeated pick of the same one is ignored.
        setTabEnabled(false, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
        if (mPickedStaff != null) {
            enableNextTab();
        }
        // An empty list means nothing is held, which includes the state after an empty response,
        // so a new request goes out. A list kept from an earlier view is only redrawn.
        if (mStaffList.isEmpty()) {
            requestStaffList();
        } else {
            notifyAdapter();
        }
        initPlaceHolder();
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");
        mPlaceholder.setText(R.string.SERVICES_COMING_SOON);

        // The local logo is used only when the brand names an image, storage permission is granted
        // and the file exists. Otherwise the bundled logo drawable is shown.
        final boolean fileExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File logo = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (fileExist && isStorageGranted() && logo.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(logo, mImageDownloader);
        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        // Tests the write-storage permission, which is the one checked before the saved logo file
        // is used.
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Pending requests are dropped on stop, so a response never reaches views that may have
        // been torn down. An interrupted load is sent again on start.
        mStaffCancelled = mStaffPending;
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start this flag is false, because the first load is started from
        // onActivityCreated.
        if (mStaffCancelled) {
            mStaffCancelled = false;
            requestStaffList();
        }
    }

    private void requestStaffList() {
        Logger.v(TAG, "requestStaffList");
        // Set before the call so that an onStop during the request records it for a retry.
        mStaffPending = true;
        mRequestManager.getStaffList(new ResponseSubscriber<List<BookingStaffModel>>() {
            @Override
            public void onSuccess(List<BookingStaffModel> staffList) {
                Logger.v(TAG, "getStaffList, onSuccess, count " + (staffList == null ? 0 : staffList.size()));
                mStaffPending = false;
                // Stops the spinner a swipe may have started, and the error path does the same.
                mRefreshLayout.setRefreshing(false);
                if (staffList == null || staffList.isEmpty()) {
                    // An empty or null response hides the tab pane and empties the list.
                    mBookingTopPane.setVisibility(View.GONE);
                    mStaffList.clear();
                    notifyAdapter();
                    mPlaceholder.showBrand();
                } else {
                    mBookingTopPane.setVisibility(View.VISIBLE);
                    // The list is refilled in place. setLayoutManager then picks the columns and a
                    // staff size for the new count, and the adapter receives the new size before
                    // it redraws.
                    mStaffList.clear();
                    mStaffList.addAll(staffList);
                    setLayoutManager();
                    mAdapter.setStaffSize(mStaffSize);
                    notifyAdapter();
                }
            }

            @Override
            public void onError(RetrofitException e, Integer errorCode, String errorMsg) {
                Logger.v(TAG, "getStaffList, onError, ");
                mStaffPending = false;
                mRefreshLayout.setRefreshing(false);
                // Staff already on screen stay after a failed reload. The pane is hidden and the
                // brand placeholder shown only when nothing has been loaded.
                if (mStaffList.isEmpty()) {
                    mBookingTopPane.setVisibility(View.GONE);
                    mPlaceholder.showBrand();
                }
                // A toast is shown on every failure, using the code and message the error callback
                // supplies.
                ErrorHelper.showToast(getContext(), errorCode, errorMsg);
                notifyAdapter();
            }
        });
    }

    private void notifyAdapter() {
        Logger.v(TAG, "notifyAdapter");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the column count and the staff cell size from the list size: 0 or 1 items give 1
     * column, 2 to 4 give 2, 5 to 9 give 3, and more give 4. Cells are a third of the screen width
     * for up to 4 items and a quarter beyond that, so on a 1080-pixel-wide screen 6 staff give 3
     * columns of 270 pixels.
     */
    private void setLayoutManager() {
        Logger.v(TAG, "setLayoutManager");
        int spanCount;
        final int listSize = mStaffList.size();
        // The 0 <= listSize bound always holds, so an empty list takes this branch.
        if (0 <= listSize && listSize <= 1) {
            spanCount = 1;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 3;
        } else if (2 <= listSize && listSize <= 4) {
            spanCount = 2;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 3;
        } else if (5 <= listSize && listSize <= 9) {
            spanCount = 3;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 4;
        } else {
            spanCount = DEFAULT_SPAN_COUNT;
            mStaffSize = MeasureUtils.getScreenWidth(getActivity()) / 4;
        }
        Logger.v(TAG, "setLayoutManager, spanCount " + spanCount + ", mStaffSize " + mStaffSize);
        // Each call replaces the previous layout manager with a new GridLayoutManager.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaff;
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceTabClicked");
        // The parent handles the tab switch, and a tab disabled through setTabEnabled(false) gets
        // no clicks to forward.
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        Logger.v(TAG, "onScheduleTabClicked");
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestStaffList();
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    @Override
    public void onStaffChanged(BookingStaffModel pickedStaff) {
        Logger.v(TAG, "onStaffChanged, " + pickedStaff);
        // The equality check skips a repeat of the current pick, so the tabs and the parent are
        // updated only on a real change.
        if (!Utils.equalsObjects(mPickedStaff, pickedStaff)) {
            mPickedStaff = pickedStaff;
            enableNextTab();
            mOnStaffChangedListener.onStaffChanged(pickedStaff);
        }
    }
}
