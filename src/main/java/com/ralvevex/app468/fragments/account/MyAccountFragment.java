/*
 * Hosts the account area by swapping one of three child screens (settings, user account or login)
 * into a single container view. Which screen appears depends on an integer code passed at creation
 * and on whether the account manager holds a token. The host activity must implement both
 * device-token listeners, and the account manager is injected in onActivityCreated, before onStart
 * reads it. The host hands over its menu through onMenuCreated, and each show method keeps the
 * logout item's visibility in step with the child it shows. Finishing login registers the device
 * token, while logout removes the account, shows login and unregisters the token.
 */
package com.ralvevex.app468.fragments.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app468.fragments.interfaces.OnRegisterDeviceTokenListener;
import com.ralvevex.app468.fragments.interfaces.OnUnregisterDeviceTokenListener;
import com.ralvevex.app468.utils.Logger;

import javax.inject.Inject;

public class MyAccountFragment extends Fragment implements OnDrawerOptionEnabled, OnMenuCreatedListener, OnLoginCompletedListener, MenuItem.OnMenuItemClickListener {

    /**
     * Argument key for the screen code, written by newInstance and read again on every onStart.
     */
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";
    /**
     * Only showUserLogin adds a child under this tag, so onSaveInstanceState can find the login
     * screen by it.
     */
    private static final String USER_LOGIN_FRAGMENT_TAG = "USER_LOGIN_FRAGMENT_TAG";

    public static final String TAG = MyAccountFragment.class.getSimpleName();

    /**
     * Set in onActivityCreated and null before then, which is why onMenuCreated checks it before
     * use.
     */
    @Inject AccountManager mAccountManager;

    /**
     * Filled from the arguments in onStart, then handed to the login child and used by
     * onActionCompleted to choose between popping and showing the account.
     */
    private int mScreenToShow;
    /**
     * Held only in this field and never written to the Bundle, so it lasts only as long as this
     * fragment instance.
     */
    private Fragment.SavedState mUserLoginSavedState;

    /**
     * Stays null until the host calls onMenuCreated, so every show method checks it before
     * changing visibility.
     */
    private MenuItem mLogoutItem;

    private OnRegisterDeviceTokenListener mOnRegisterDeviceListener;
    private OnUnregisterDeviceTokenListener mOnUnregisterDeviceListener;

    /**
     * putInt takes an int, so a null Integer throws NullPointerException when it is unboxed here.
     */
    public static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mOnRegisterDeviceListener = (OnRegisterDeviceTokenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity " + activity + " should implement OnRegisterDeviceTokenListener");
        }
        try {
            mOnUnregisterDeviceListener = (OnUnregisterDeviceTokenListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity " + activity + " should implement OnUnregisterDeviceTokenListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_account, container, false);
        ButterKnife.bind(this, root);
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
        ((MainApplication) getActivity().getApplication()).getInjector()
                .inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // A missing argument falls back to SHOW_MY_SETTINGS, which takes the default branch:
        // settings when a token exists, otherwise login.
        mScreenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, AccountShowBehavior.SHOW_MY_SETTINGS);
        switch (mScreenToShow) {
            // With SHOW_USER_ACCOUNT and a stored token the account screen appears; with no token
            // the login screen appears instead.
            case AccountShowBehavior.SHOW_USER_ACCOUNT: {
                if (mAccountManager.isTokenExist()) {
                    showUserAccount();
                } else {
                    showUserLogin();
                }
                break;
            }
            // SHOW_LOGIN and SHOW_SIGN_IN always show the login screen, whatever the token state;
            // onActionCompleted pops the back stack for these same codes after login.
            case AccountShowBehavior.SHOW_LOGIN:
            case AccountShowBehavior.SHOW_SIGN_IN: {
                showUserLogin();
                break;
            }
            default: {
                if (mAccountManager.isTokenExist()) {
                    showMySettings();
                } else {
                    showUserLogin();
                }
            }
        }
    }

    private void showMySettings() {
        Logger.v(TAG, "showMySettings, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(true);
        }
        // Replace removes whatever child occupies the container, so only one account screen is
        // attached at a time.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.account_fragment_container, MySettingsFragment.newInstance())
                .commit();
    }

    private void showUserAccount() {
        Logger.v(TAG, "showUserAccount, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(true);
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.account_fragment_container, UserAccountFragment.newInstance())
                .commit();
    }

    private void showUserLogin() {
        Logger.v(TAG, "showUserLogin, mLogoutItem " + mLogoutItem);
        if (mLogoutItem != null) {
            mLogoutItem.setVisible(false);
        }
        // Passing this fragment as the listener routes login completion back to onLoginCompleted,
        // and the screen code lets the login child see why it was opened.
        Fragment userLogin = UserLoginFragment.newInstance(mScreenToShow, this);
        // This state is captured by the most recent onSaveInstanceState, so the login screen comes
        // back with its earlier contents.
        if (mUserLoginSavedState != null) {
            userLogin.setInitialSavedState(mUserLoginSavedState);
            Logger.v(TAG, "Restoring UserLoginFragment state");
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.account_fragment_container, userLogin, USER_LOGIN_FRAGMENT_TAG)
                .commit();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onLoginCompleted() {
        Logger.v(TAG, "onLoginCompleted");
        // The child is switched, or the back stack popped, before the host is asked to register
        // the device token.
        onActionCompleted();
        mOnRegisterDeviceListener.onRegisterDeviceToken();
    }

    private void onActionCompleted() {
        Logger.v(TAG, "onActionCompleted");
        // For SHOW_LOGIN and SHOW_SIGN_IN this fragment was opened only to log in, so it removes
        // itself from the parent back stack; any other code shows the account screen.
        switch (mScreenToShow) {
            case AccountShowBehavior.SHOW_LOGIN:
            case AccountShowBehavior.SHOW_SIGN_IN: {
                // This pops the parent manager's back stack, not the child manager's, so the whole
                // account fragment is removed.
                getFragmentManager()
                        .popBackStack();
                break;
            }
            default: {
                showUserAccount();
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        Fragment userLoginFragment = getChildFragmentManager().findFragmentByTag(USER_LOGIN_FRAGMENT_TAG);
        // Clearing the state when login is missing or hidden stops an old login state from being
        // restored after the user moves to settings or the account screen.
        if (userLoginFragment == null || !userLoginFragment.isVisible()) {
            mUserLoginSavedState = null;
            return;
        }
        mUserLoginSavedState = getChildFragmentManager().saveFragmentInstanceState(userLoginFragment);
        Logger.v(TAG, "mUserLoginSavedState: " + mUserLoginSavedState);
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // The supplied menu must contain this item, because findItem returns null when it is
        // absent and the next line dereferences the result.
        mLogoutItem = menu.findItem(R.id.logout_action_item);
        mLogoutItem.setOnMenuItemClickListener(this);
        // If the menu arrives before injection, visibility is left unchanged until the next show
        // method sets it.
        if (mAccountManager != null) {
            mLogoutItem.setVisible(mAccountManager.isTokenExist());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Logger.v(TAG, "onMenuItemClick");
        logout();
        // Returning false leaves the click unconsumed, so normal menu handling still runs after
        // logout.
        return false;
    }

    private void logout() {
        Logger.v(TAG, "logout");
        // The account is removed first, so later token checks see no token; the login screen is
        // then shown before the host unregisters the device token.
        mAccountManager.removeAccount();
        showUserLogin();
        mOnUnregisterDeviceListener.onUnregisterDeviceToken();
    }
}
