/*
 * Shows the About Us screen by fetching app details through the injected RequestManager and
 * filling the description, schedule table, days off, open status, email, phone and location lists,
 * and a map from the response. Views and colors are bound in onCreateView, and the host activity
 * must supply brand colors and a template. Injection in onActivityCreated must happen before the
 * first request and the logo setup, since both use injected fields. A swipe refresh repeats the
 * request, and every success refills the screen and asks the child map fragment for onMapReady
 * again. Picking a phone either calls at once or first asks for the call permission, keeping the
 * number through the wait and through instance-state saves.
 */
package com.ralvevex.app468.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.components.stats.MarketingPopupConfig;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app468.models.about.AppDetailsModel;
import com.ralvevex.app468.models.about.DailySchedule;
import com.ralvevex.app468.models.about.Location;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.models.tools.ShareMessageBuilder;
import com.ralvevex.app468.recyclers.AboutLocationAdapter;
import com.ralvevex.app468.recyclers.AboutPhoneAdapter;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.IntentUtils;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.StringUtils;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.utils.ValidationUtils;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.ScheduleRow;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The fragment itself is the listener for its map child, both recyclers, the swipe layout, the
 * menu host and the drawer query, so all of those callbacks land in the methods below.
 */
public class AboutUsFragment extends Fragment
        implements OnMapReadyCallback, ScrollableMapFragment.OnTouchListener,
                   OnDrawerOptionEnabled, OnMenuCreatedListener,
                   AboutLocationAdapter.OnLocationClickedListener, AboutPhoneAdapter.OnPhonePickedListener,
                   SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = AboutUsFragment.class.getSimpleName();

    /**
     * Request code for the call permission; onRequestPermissionsResult acts only on this value.
     */
    private static final int CALL_PHONE_PERM_REQUEST = 0;
    /**
     * Tag under which the map child fragment is added, so initMap can find and reuse it instead of
     * adding another one on each response.
     */
    private static final String MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG";
    /**
     * Bundle key for mPhoneNumberToCall, written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String PHONE_NUMBER_TO_CALL_KEY = "PHONE_NUMBER_TO_CALL_KEY";
    /**
     * Shared by the in-app camera in onMapReady and the coordinates handed to openGoogleMaps in
     * onLocationClicked.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 17f;

    @BindView(R.id.about_us_scroll) ScrollView mScrollView;
    @BindView(R.id.brand_logo) ImageView mLogoView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.content_holder) LinearLayout mContentHolder;
    @BindView(R.id.placeholder) PlaceholderView mPlaceholderView;
    @BindView(R.id.open_status) TextView mOpenStatus;
    @BindView(R.id.day_off) TextView mDayOff;
    @BindView(R.id.day_off_title) TextView mDayOffTitle;
    @BindView(R.id.description) TextView mDescriptionView;
    @BindView(R.id.time_table) TableLayout mScheduleTableView;
    @BindView(R.id.lunch_time_header) TextView mLunchTimeHeader;
    @BindView(R.id.email) TextView mEmailText;
    @BindView(R.id.phones_recycler) RecyclerView mPhonesRecycler;
    @BindView(R.id.locations_recycler) RecyclerView mLocationsRecycler;

    /**
     * Text colors for the open status line; which one is used depends on isNowOpen in each
     * response.
     */
    @BindColor(R.color.now_open_text_color) int mNowOpenColor;
    @BindColor(R.color.closed_text_color) int mClosedColor;

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject AppBrandManager mAppBrandManager;
    @Inject MarketingPopupConfig mMarketingPopupConfig;

    private BrandColorProvider mBrandColorProvider;
    /**
     * Number waiting for the permission answer; it stays null until a pick needs the permission.
     */
    private String mPhoneNumberToCall;
    private String[] mDaysOfWeek;
    /**
     * Latest non-null response; null until the first success, which onEmailClicked and onMapReady
     * both check.
     */
    private AppDetailsModel mAppDetails;
    /**
     * Assigned only in onMapReady, and only when the response has at least one location.
     */
    private GoogleMap mMap;
    private TemplateProvider mTemplateProvider;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast fails early with a ClassCastException naming the activity, so later calls
        // through mBrandColorProvider and mTemplateProvider can assume the activity implements
        // both interfaces.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Fills every @BindView and @BindColor field from root; the view fields are null before
        // this runs.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Restores a number that was still waiting for the call permission when the state was
        // saved.
        if (savedInstanceState != null) {
            mPhoneNumberToCall = savedInstanceState.getString(PHONE_NUMBER_TO_CALL_KEY);
        }

        mSwipeRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mPlaceholderView.setColor(mBrandColorProvider.provideBrandColor());
        // Index 0 is Sunday through index 6 Saturday. onAppDetailsReceived indexes this array by
        // dayOfWeek(), so any value outside 0 to 6 would throw ArrayIndexOutOfBoundsException.
        mDaysOfWeek = new String[] { getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT) };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // Both this call and initAppLogo use fields filled by the injection on the line above, so
        // they must stay after it.
        requestAppDetails();
        initAppLogo();
    }

    private void initAppLogo() {
        Logger.v(TAG, "initAppLogo");
        boolean imageNameExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File file = new File(mAppBrandManager.restore().localImagePath(getContext()));
        // The stored logo is used only when all three hold: a non-empty image name, the storage
        // permission, and the file present on disk. If any check fails, the bundled logo is shown
        // instead.
        if (imageNameExist && isStorageGranted() && file.exists()) {
            mImageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mLogoView);
        } else {
            mLogoView.setImageResource(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                       == PackageManager.PERMISSION_GRANTED;
    }

    private void initMap() {
        Logger.v(TAG, "initMap");
        FragmentManager fm = getChildFragmentManager();
        ScrollableMapFragment mapFragment = (ScrollableMapFragment) fm.findFragmentByTag(MAP_FRAGMENT_TAG);
        // executePendingTransactions runs the add right away, so the fragment is already in the
        // manager when getMapAsync and setListener are called on it below.
        if (mapFragment == null) {
            mapFragment = new ScrollableMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, mapFragment, MAP_FRAGMENT_TAG);
            ft.commit();
            fm.executePendingTransactions();
        }
        // This runs on every successful response, so onMapReady may be called again for the same
        // map; it clears the earlier markers before adding them again.
        mapFragment.getMapAsync(this);
        // Lets the map fragment report touches to onTouch.
        mapFragment.setListener(this);
    }

    @Override
    public void onRefresh() {
        // The spinner started here is stopped in whichever callback of requestAppDetails runs.
        startRefreshing();
        requestAppDetails();
    }

    private void startRefreshing() {
        // Posted to the view's queue rather than set directly, so the change runs on the UI thread
        // after the current work.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
             @Override
             public void run() {
                 mSwipeRefreshLayout.setRefreshing(false);
             }
         });
    }

    private void requestAppDetails() {
        Logger.v(TAG, "requestAppDetails");
        mRequestManager.getAppDetails(new ResponseSubscriber<AppDetailsModel>() {
            @Override
            public void onSuccess(AppDetailsModel response) {
                Logger.v(TAG, "getAppDetails, onSuccess");
                stopRefreshing();
                // A null response still stops the spinner but leaves the screen as it was.
                if (response != null) {
                    onAppDetailsReceived(response);
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAppDetails, onError");
                // On failure the content from any earlier success stays in place; only a toast is
                // shown.
                stopRefreshing();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAppDetailsReceived(AppDetailsModel appDetails) {
        Logger.v(TAG, "onAppDetailsReceived");
        mContentHolder.setVisibility(View.VISIBLE);
        mPlaceholderView.setVisibility(View.GONE);
        mAppDetails = appDetails;
        // mAppDetails must be assigned before initMap, because onMapReady reads it.
        initMap();
        mDescriptionView.setText(appDetails.description());
        ValidationUtils.linkifyTextView(mDescriptionView);

        // This flag is true when at least one day has lunch time shown, that is, when some
        // schedule does not have isLunchTimeOff set. If every day has it off, the header
        // is hidden and each row hides its lunch column to match.
        boolean hasLunchTime = false;
        // Example: if Monday to Friday all have isLunchTimeOff set, the flag never turns true, so
        // the header and every row's lunch column are hidden. One day with lunch shown is enough
        // to keep the column for all rows.
        for (DailySchedule schedule : appDetails.dailySchedules()) {
            if (!schedule.isLunchTimeOff()) {
                hasLunchTime = true;
                break;
            }
        }
        mLunchTimeHeader.setVisibility(hasLunchTime ? View.VISIBLE : View.GONE);

        // Removes the rows from the previous response so a refresh does not add them a second
        // time.
        clearScheduleTable();
        for (DailySchedule schedule : appDetails.dailySchedules()) {
            // Day-off schedules get no row in the table; they appear in mDayOff further down
            // instead.
            if (!schedule.isDayOff()) {
                ScheduleRow scheduleRow = new ScheduleRow(getContext());
                if (!hasLunchTime) {
                    scheduleRow.hideLunchTime();
                }
                scheduleRow.setDailySchedule(schedule);
                scheduleRow.setHoursTextColor(mBrandColorProvider.provideBrandColor());
                mScheduleTableView.addView(scheduleRow);
            }
        }

        // New adapters are created on every response and replace the ones set before.
        AboutLocationAdapter locationAdapter = new AboutLocationAdapter(appDetails.locations(), this);
        initHorizontalRecycler(mLocationsRecycler, locationAdapter);

        AboutPhoneAdapter phoneAdapter = new AboutPhoneAdapter(appDetails.phoneNumbers(), this);
        initHorizontalRecycler(mPhonesRecycler, phoneAdapter);

        mEmailText.setText(appDetails.email());
        mOpenStatus.setVisibility(View.VISIBLE);
        if (appDetails.isNowOpen()) {
            mOpenStatus.setText(R.string.NOW_OPEN);
            mOpenStatus.setTextColor(mNowOpenColor);
        } else {
            mOpenStatus.setText(R.string.NOW_CLOSE);
            mOpenStatus.setTextColor(mClosedColor);
        }

        ArrayList<String> daysOff = new ArrayList<>();
        for (DailySchedule schedule : appDetails.dailySchedules()) {
            if (schedule.isDayOff()) {
                // Example: schedules with dayOfWeek 0 and 6 marked as off add mDaysOfWeek[0] and
                // mDaysOfWeek[6], in the order the schedules arrive. The list is then passed with
                // ", " and 2 to concatAndSplitByLines.
                daysOff.add(mDaysOfWeek[schedule.dayOfWeek()]);
            }
        }

        // With no days off, both the title and the text are hidden, and the text keeps whatever it
        // showed before.
        boolean hasDaysOff = !daysOff.isEmpty();
        mDayOffTitle.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
        mDayOff.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
        if (hasDaysOff) {
            mDayOff.setText(StringUtils.concatAndSplitByLines(daysOff, ", ", 2));
        }
    }

    private void initHorizontalRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size; the
        // layout manager below lays out items horizontally and not reversed.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void clearScheduleTable() {
        // Counts down and stops at index 1, so child 0 of the table always stays. For example,
        // with 5 children it removes indexes 4, 3, 2 and 1; going from the end keeps the remaining
        // indexes valid.
        for (int i = mScheduleTableView.getChildCount() - 1; i > 0; i--) {
            mScheduleTableView.removeViewAt(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Set on every resume so the title is right again after another screen changes it.
        getActivity().setTitle(R.string.ABOUT_US);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before the views are bound. It also clears a spinner that
        // is still showing, for example from a request whose subscription onStop later drops.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a number that may still be waiting for the permission answer; null when nothing is
        // pending.
        outState.putString(PHONE_NUMBER_TO_CALL_KEY, mPhoneNumberToCall);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Unsubscribes every request made through mRequestManager when the fragment stops.
        mRequestManager.unSubscribeAll();
    }

    private void attemptPhoneCall(String phoneNumber) {
        String[] permissionNames = new String[] {Manifest.permission.CALL_PHONE};
        // If CALL_PHONE is already granted, the call starts at once; otherwise it starts later
        // from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), permissionNames[0]) !=
                    PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptPhoneCall, do request permission");
            // The number is kept because the permission result arrives later in
            // onRequestPermissionsResult, which has no other way to know which number was picked;
            // it is saved with the instance state. A second pick before the answer replaces it.
            mPhoneNumberToCall = phoneNumber;
            requestPermissions(permissionNames, CALL_PHONE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptPhoneCall, permission granted, start call");
            IntentUtils.startCallPhone(this, phoneNumber);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case CALL_PHONE_PERM_REQUEST: {
                // An empty grantResults, which Android delivers when the permission dialog is
                // interrupted, counts as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    IntentUtils.startCallPhone(this, mPhoneNumberToCall);
                } else {
                    Toast.makeText(getActivity(), R.string.PERMISSION_PHONE, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @OnClick(R.id.email)
    public void onEmailClicked() {
        Logger.v(TAG, "onEmailClicked");
        // Does nothing before the first response arrives or when the email is empty.
        if (mAppDetails != null && !Utils.isEmpty(mAppDetails.email())) {
            IntentUtils.startSendingEmail(this, mAppDetails.email());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");
        // Does nothing until a response with at least one location is present, and mMap stays
        // unset in that case.
        if (mAppDetails != null) {
            List<Location> locations = mAppDetails.locations();
            if (locations != null && !locations.isEmpty()) {
                Location head = locations.get(0);
                mMap = googleMap;
                LatLng cameraCoord = new LatLng(head.coordinates().latitude(), head.coordinates().longitude());
                // The camera centers on the first location only; the loop below adds a marker for
                // every location, including the first.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraCoord, DEFAULT_ZOOM_LEVEL));
                // Clearing before adding keeps markers from piling up, since each successful
                // response triggers this method again.
                mMap.clear();
                for (Location location : locations) {
                    LatLng coord = new LatLng(location.coordinates().latitude(), location.coordinates().longitude());
                    mMap.addMarker(new MarkerOptions().position(coord));
                }
            }
        }
    }

    @Override
    public void onTouch() {
        Logger.v(TAG, "onTouch");
        // Stops the scroll view from taking over the gesture, so the map can be panned inside the
        // scrolling screen.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean isDrawerEnabled() {
        // This screen always allows the navigation drawer.
        return true;
    }

    @Override
    public void onLocationClicked(Location location) {
        // Uses the same zoom as the in-app map for the picked location's coordinates.
        IntentUtils.openGoogleMaps(this, DEFAULT_ZOOM_LEVEL,
                location.coordinates().latitude(), location.coordinates().longitude());
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // Shows the share item and gives it a custom action view. A click first marks the app as
        // shared in the marketing config, then builds the share text and starts the share intent.
        MenuItem shareAppItem = menu.findItem(R.id.share_app_item);
        shareAppItem.setVisible(true);
        MenuItemCompat.setActionView(shareAppItem, R.layout.share_app_button_layout);
        TextView button = (TextView) MenuItemCompat.getActionView(shareAppItem).findViewById(R.id.share_app_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMarketingPopupConfig.setIsSharedTrue();
                String shareMessage = ShareMessageBuilder.createShareAppMessage(getContext());
                IntentUtils.startShareTextIntent(getContext(), shareMessage);
            }
        });
        // The template styles the button after its click listener is set.
        mTemplateProvider.provideTemplate().initAboutUsToolbarShareButton(button);
    }

    @Override
    public void onPhonePicked(String phoneNumber) {
        Logger.v(TAG, "onPhonePicked, phoneNumber " + phoneNumber);
        // Every pick goes through the permission check in attemptPhoneCall.
        attemptPhoneCall(phoneNumber);
    }
}
