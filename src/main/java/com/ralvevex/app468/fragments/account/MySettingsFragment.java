/*
 * Shows and edits the signed-in account's settings: a notification switch, a notification-interval
 * spinner, language and currency spinners, and a save button styled with the host activity's brand
 * color. onAttach requires the host activity to provide a brand color and a feed-navigation
 * callback. After injection in onActivityCreated, the fragment fetches the account, stores it
 * through the account manager and fills the views; pull-to-refresh repeats that fetch. Save copies
 * the views' values into a new settings object on the cached account and sends it. On success it
 * stores the account, navigates to the feed, and recreates the activity when the language changed.
 */
package com.ralvevex.app468.fragments.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app468.models.account.Account;
import com.ralvevex.app468.models.account.AccountSettings;
import com.ralvevex.app468.models.tools.CurrenciesManager;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

public class MySettingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MySettingsFragment.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    CurrenciesManager mCurrenciesManager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container)
    LinearLayout mContentContainer;

    @BindView(R.id.notification_switcher)
    SwitchCompat mNotificationSwitcher;

    @BindView(R.id.interval_spinner)
    Spinner mIntervalSpinner;

    @BindView(R.id.language_spinner)
    Spinner mLanguageSpinner;

    @BindView(R.id.currency_spinner)
    Spinner mCurrencySpinner;

    @BindView(R.id.save_account)
    TextView mSaveAccountButton;

    /**
     * Both host callbacks are assigned in onAttach and are used from view setup onward.
     */
    private OnNavigateToFeedListener mOnNavigateToFeedListener;
    private BrandColorProvider mBrandColorProvider;

    /**
     * Last loaded account; it stays null until the first successful fetch, and save edits and
     * sends this same object.
     */
    private Account mAccount;
    private int mInitialLanguageId;
    /**
     * Maps each interval's display label to its length in minutes; insertion order is the order
     * shown in the spinner.
     */
    private final Map<String, Integer> mIntervals = new LinkedHashMap<>();

    /**
     * The arguments bundle is empty; the fragment takes no parameters and loads its data through
     * the request manager after creation.
     */
    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both interfaces are required from the host, and a missing one fails here with a
     * ClassCastException naming the activity, rather than at the first use of the color or the
     * feed callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must " +
                    "implement BrandColorProvider");
        }

        try {
            mOnNavigateToFeedListener = (OnNavigateToFeedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " should implement " +
                    "OnNavigateToFeedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_my_settings, container, false);
        // Fills every @BindView field and connects the save button's click to
        // onSaveAccountClicked, so the views are usable from here on.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        Resources res = getResources();
        // Labels come from resources and map to 15, 30, 60, 120, 1440 and 10080 minutes, in that
        // spinner order. When the view is re-created, the same labels are put again, which
        // overwrites their values without changing the order.
        mIntervals.put(res.getQuantityString(R.plurals.MIN, 15, 15), 15);
        mIntervals.put(res.getQuantityString(R.plurals.MIN, 30, 30), 30);
        mIntervals.put(res.getQuantityString(R.plurals.HOUR, 1, 1), 60);
        mIntervals.put(res.getQuantityString(R.plurals.HOUR, 2, 2), 120);
        mIntervals.put("1 " + res.getString(R.string.LDAY), 60 * 24);    // day
        mIntervals.put("1 " + res.getString(R.string.WEEK), 60 * 24 * 7); // week

        // The refresh indicator uses the brand color, and this fragment handles the pull gesture
        // itself through onRefresh.
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated, savedInstanceState " + savedInstanceState);

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The injection on the line above has to come first, because requestAccount uses
        // mRequestManager and the currency spinner later uses mCurrenciesManager.
        requestAccount();

        // Button styling runs while the account request is still pending; it depends only on the
        // brand color.
        mSaveAccountButton.setBackground(saveAccountBg());
        mSaveAccountButton.setTextColor(saveAccountTextColor());

        initSwitchCompat(mNotificationSwitcher);
    }

    private StateListDrawable saveAccountBg() {
        StateListDrawable states = new StateListDrawable();
        // The stroke and color are set on private copies of the drawables returned by getDrawable
        // before they go into the state list.
        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(
                R.drawable.bordered_button_normal).mutate();
        // Both states get a brand-colored stroke 3 pixels wide. The pressed shape is also filled
        // with the brand color, so the button face turns solid when touched.
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(
                R.drawable.bordered_button_pressed).mutate();
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        // A state list picks the first entry whose states match. Pressed and focused are therefore
        // checked before the empty set, which matches any state and serves as the default.
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[] { }, normalDrawable);
        return states;
    }

    private ColorStateList saveAccountTextColor() {
        // Rows are matched in order. A disabled button shows brand-colored text. An enabled button
        // that is pressed or focused hits its row before the plain enabled row and shows white,
        // which stands out on the brand-filled pressed background.
        int[][] states = new int[][] {
            new int[] {-android.R.attr.state_enabled},      // disabled
            new int[] {android.R.attr.state_pressed},
            new int[] {android.R.attr.state_focused},
            new int[] {android.R.attr.state_enabled}
        };

        int[] colors = new int[] {
            mBrandColorProvider.provideBrandColor(),
            Color.WHITE,
            Color.WHITE,
            mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    // tints the switch thumb with the brand color and the track with a fixed gray
    private void initSwitchCompat(SwitchCompat switchCompat) {
        int[][] states = new int[][]{
            new int[]{ -android.R.attr.state_checked }, // unchecked
            new int[]{ android.R.attr.state_checked }  // checked
        };

        int trackColor = Color.parseColor("#b2b2b2");
        int offColor = Color.parseColor("#ececec");

        int[] thumbColors = new int[] {
            offColor,
            mBrandColorProvider.provideBrandColor()
        };

        // The track gets the same gray in both states, so only the thumb changes color when the
        // switch is toggled.
        int[] trackColors = new int[] {
            trackColor,
            trackColor,
        };

        // The drawables are wrapped and set back first, so the getters below return the wrapped
        // instances and setTintList applies through DrawableCompat.
        switchCompat.setThumbDrawable(DrawableCompat.wrap(switchCompat.getThumbDrawable()));
        switchCompat.setTrackDrawable(DrawableCompat.wrap(switchCompat.getTrackDrawable()));
        DrawableCompat.setTintList(switchCompat.getThumbDrawable(),
                new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(switchCompat.getTrackDrawable(),
                new ColorStateList(states, trackColors));
    }

    private void requestAccount() {
        Logger.v(TAG, "requestAccount");
        // Both outcomes stop the pull-to-refresh indicator, so a manual refresh ends whether the
        // fetch succeeds or fails.
        mRequestManager.getAccount(new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                mRefreshLayout.setRefreshing(false);

                // The fresh account is stored before the views are filled from it.
                mAccountManager.storeAccount(account);

                onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);
        mAccount = account;

        // The settings content is made visible only after a successful load.
        mContentContainer.setVisibility(View.VISIBLE);

        AccountSettings settings = account.settings();

        mNotificationSwitcher.setChecked(settings.showNotifications());
        // Minutes are turned into a spinner position. For example, 120 matches the fourth label
        // and gives position 3, while an unmatched value selects position 0.
        initIntervalsSpinner(getIntervalIndexByMinutes(settings.notificationInterval()));

        // Remembered so that a save can compare it with the returned language and recreate the
        // activity when they differ.
        mInitialLanguageId = settings.languageId();

        // The language id is used directly as the spinner position, and on save the position is
        // sent back as the id, so the order of the language array defines the id mapping.
        initLanguageSpinner(settings.languageId());
        initCurrencySpinner(settings.currencyId());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Re-enables the save button each time the fragment resumes, in addition to the
        // re-enabling done in both save callbacks.
        mSaveAccountButton.setEnabled(true);
        getActivity().setTitle(R.string.MY_SETTINGS);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops the refresh indicator and its animation on every pause; the null check covers a
        // view field that is not bound.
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
        mRequestManager.unSubscribeAll();
    }

    // [start] init spinners

    private void initIntervalsSpinner(int position){
        // Keys come out in map insertion order, so adapter index i holds the i-th label, the same
        // index getIntervalIndexByMinutes returns.
        String[] intervals = mIntervals.keySet().toArray(new String[mIntervals.keySet().size()]);
        final ArrayAdapter<String> intervalAdapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                intervals);
        mIntervalSpinner.setAdapter(intervalAdapter);
        mIntervalSpinner.setSelection(position);
    }

    private void initLanguageSpinner(int position) {
        String english = getResources().getString(R.string.LANGUAGE_ENGLISH);
        String hebrew = getResources().getString(R.string.LANGUAGE_HEBREW);
        // Index 0 is English and index 1 is Hebrew; these positions double as the language ids
        // read and saved by this fragment.
        String[] languages = new String[] {english, hebrew};

        final ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                languages);
        mLanguageSpinner.setAdapter(languageAdapter);
        mLanguageSpinner.setSelection(position);
    }

    private void initCurrencySpinner(int currencyId) {
        final ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_list_item_1,
                mCurrenciesManager.currencyCodes());
        mCurrencySpinner.setAdapter(currencyAdapter);
        // toZeroId turns the account's currency id into an adapter position, and
        // updateAccountSettings applies toCurrencyId to the selected position to get an id back.
        int position = mCurrenciesManager.toZeroId(currencyId);
        mCurrencySpinner.setSelection(position);
    }

    // [end] init spinners

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        requestSaveAccount();
    }

    private void updateAccountSettings() {
        Logger.v(TAG, "updateAccountObject");

        // A new settings object replaces the account's settings entirely, so only the four values
        // set below are carried.
        AccountSettings settings = new AccountSettings();

        // notification
        settings.setShowNotifications(mNotificationSwitcher.isChecked());

        // interval
        String selectedInterval = (String) mIntervalSpinner.getSelectedItem();
        // The selected label is looked up to get its minutes; for example, the label built from
        // HOUR with quantity 2 gives 120.
        settings.setNotificationInterval(mIntervals.get(selectedInterval));

        // language
        int selectedLanguage = mLanguageSpinner.getSelectedItemPosition();
        settings.setLanguageId(selectedLanguage);

        // currency
        settings.setCurrencyId(mCurrenciesManager.toCurrencyId(
                mCurrencySpinner.getSelectedItemPosition()));

        // This changes the cached account in place, and the change stays even if the save request
        // later fails.
        mAccount.setSettings(settings);
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");
        // Settings are copied into mAccount before the request, because saveAccount sends that
        // object.
        updateAccountSettings();
        // Disabled while the request is in flight so repeated taps do not send duplicates; both
        // callbacks enable it again.
        mSaveAccountButton.setEnabled(false);
        mRequestManager.saveAccount(mAccount, new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + response);

                mSaveAccountButton.setEnabled(true);
                onAccountSaved();
                mOnNavigateToFeedListener.navigateToFeed();

                // Compares the language the server returned with the one loaded. For example,
                // loaded 0 and returned 1 recreates the activity right after the feed navigation.
                if (mInitialLanguageId != response.settings().languageId()) {
                    getActivity().recreate();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");
                mSaveAccountButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAccountSaved() {
        Logger.v(TAG, "onAccountSaved");
        // Stores the locally edited mAccount, not the response object returned by the save call.
        mAccountManager.storeAccount(mAccount);
        Toast.makeText(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT).show();
    }

    /**
     * Walks the map in insertion order and counts positions, unboxing each Integer for the
     * comparison; for example, 60 returns 2.
     */
    private int getIntervalIndexByMinutes(int minutes) {
        int index = 0;
        for (Map.Entry<String, Integer> entry: mIntervals.entrySet()) {
            if (entry.getValue() == minutes) {
                return index;
            }
            index++;
        }

        // falls back to the first interval if nothing matches
        return 0;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAccount();
    }
}
