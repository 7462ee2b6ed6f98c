/*
 * Shows one of three account screens (login, sign-up and forgotten password) as child fragments in
 * one container. It switches between them by hiding and showing, not replacing, so each child
 * keeps its state while it is hidden. onCreate finds or builds the children and reads back their
 * saved states and the last shown tag. onViewCreated then shows that screen, or the one chosen by
 * the arguments. Each show method records the tag, sets the activity title and commits one
 * transaction. onSaveInstanceState writes what onCreate reads, and the listener callbacks hide the
 * soft keyboard before switching screens.
 */
package com.ralvevex.app468.fragments.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app468.R;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;

/**
 * Implements the switch callbacks and the signed-in callback, and each of them ends in one of the
 * three show methods.
 */
public class UserLoginFragment extends Fragment implements OnSwitchToLoginListener, OnSwitchToSignInListener,
        OnSwitchToForgetPasswordFragment, OnSignedInListener {

    private static final String TAG = UserLoginFragment.class.getSimpleName();

    /**
     * Argument key for the screen to open first, read in onViewCreated only when no shown tag was
     * restored.
     */
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";
    /**
     * Saved-state key holding the tag of the child shown when state was saved.
     */
    private static final String VISIBLE_FRAGMENT_TAG_EXTRA = "CURRENT_VISIBLE_FRAGMENT_EXTRA";

    /**
     * These three tags serve two purposes: they name the children in the child FragmentManager,
     * and they are the Bundle keys for each child's saved state.
     */
    private static final String LOGIN_FRAGMENT_TAG = "LOGIN_FRAGMENT_TAG";
    private static final String SIGN_IN_FRAGMENT_TAG = "SIGN_IN_FRAGMENT_TAG";
    private static final String FORGET_PASSWORD_FRAGMENT_TAG = "FORGET_PASSWORD_FRAGMENT_TAG";

    private LoginFragment mLoginFragment;
    private SignInFragment mSignInFragment;
    private ForgetPasswordFragment mForgetPasswordFragment;

    /**
     * Null until onCreate restores it or a show method runs, and each show method sets it before
     * its transaction.
     */
    private String mVisibleFragmentTag;

    private OnLoginCompletedListener mOnLoginCompletedListener;

    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener onLoginCompletedListener) {
        UserLoginFragment userLoginFragment = new UserLoginFragment();

        // The listener is kept only in this field and not in the arguments, so a fragment the
        // system recreates takes it from its parent fragment in onCreate.
        userLoginFragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        userLoginFragment.setArguments(args);

        return userLoginFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.v(TAG, "onCreate");

        // This is null after the system recreates the fragment, because newInstance is not used
        // then. If the parent fragment does not implement the interface, the cast throws.
        if (null == mOnLoginCompletedListener) {
            mOnLoginCompletedListener = (OnLoginCompletedListener) getParentFragment();
        }

        // Children the child FragmentManager restored are taken back by tag. Only the others are
        // created anew, and their saved state carries over through setInitialSavedState, which
        // must run before each is added.
        FragmentManager fm = getChildFragmentManager();
        mLoginFragment = (LoginFragment) fm.findFragmentByTag(LOGIN_FRAGMENT_TAG);
        mSignInFragment = (SignInFragment) fm.findFragmentByTag(SIGN_IN_FRAGMENT_TAG);
        mForgetPasswordFragment = (ForgetPasswordFragment) fm.findFragmentByTag(FORGET_PASSWORD_FRAGMENT_TAG);
        if (null == mLoginFragment) {
            // Only the login child is given the completion listener.
            mLoginFragment = LoginFragment.newInstance(mOnLoginCompletedListener);
        }
        if (null == mSignInFragment) {
            mSignInFragment = SignInFragment.newInstance();
        }
        if (null == mForgetPasswordFragment) {
            mForgetPasswordFragment = ForgetPasswordFragment.newInstance();
        }

        if (null != savedInstanceState) {
            Logger.v(TAG, "SavedInstanceState is not null. Start restoring.");
            // Restore fragment state
            restoreFragmentStateIfExist(savedInstanceState, mLoginFragment, LOGIN_FRAGMENT_TAG);
            restoreFragmentStateIfExist(savedInstanceState, mSignInFragment, SIGN_IN_FRAGMENT_TAG);
            restoreFragmentStateIfExist(savedInstanceState, mForgetPasswordFragment, FORGET_PASSWORD_FRAGMENT_TAG);

            // getString gives null when no tag was saved, and onViewCreated then falls back to the
            // argument.
            mVisibleFragmentTag = savedInstanceState.getString(VISIBLE_FRAGMENT_TAG_EXTRA);
        }
    }

    private static void restoreFragmentStateIfExist(Bundle savedInstanceState, Fragment fragment, String tag) {
        // The key is the fragment tag. A missing entry means that child was never added before the
        // save, so it starts fresh; a child the manager restored already has its state.
        Fragment.SavedState loginState = savedInstanceState.getParcelable(tag);
        // setInitialSavedState is only allowed on a fragment not yet added to a manager, so a
        // child the manager already restored is left as it is.
        if (null != loginState && !fragment.isAdded()) {
            fragment.setInitialSavedState(loginState);
            Logger.v(TAG, tag + " state restored");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Logger.v(TAG, "onViewCreated");

        // A restored tag wins over the argument. An unknown tag matches no case and falls through
        // to the argument.
        if (null != mVisibleFragmentTag) {
            switch (mVisibleFragmentTag) {
                case LOGIN_FRAGMENT_TAG:
                    showLoginFragment();
                    return;
                case SIGN_IN_FRAGMENT_TAG:
                    showSignInFragment();
                    return;
                case FORGET_PASSWORD_FRAGMENT_TAG:
                    showForgetPasswordFragment();
                    return;
            }
        }

        // A missing argument gives SHOW_LOGIN. SHOW_SIGN_IN opens sign-up, and any other value
        // opens login.
        int screenId = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, AccountShowBehavior.SHOW_LOGIN);
        switch (screenId) {
            default:
                showLoginFragment();
                break;
            case AccountShowBehavior.SHOW_SIGN_IN:
                showSignInFragment();
                break;
        }
    }

    /**
     * In every show method only the target child is added when absent, and the others are hidden
     * only if already added. For example, opening with SHOW_SIGN_IN adds only sign-up, and a later
     * switch to login adds login and hides sign-up.
     */
    private void showLoginFragment() {
        Logger.v(TAG, "showLoginFragment");
        mVisibleFragmentTag = LOGIN_FRAGMENT_TAG;

        // getActivity() must be non-null here, so the show methods must only run while the
        // fragment is attached.
        getActivity().setTitle(R.string.LOGIN);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded()) {
            ft.show(mLoginFragment);
        } else {
            ft.add(R.id.login_fragment, mLoginFragment, LOGIN_FRAGMENT_TAG);
        }

        if (mSignInFragment.isAdded()) {
            ft.hide(mSignInFragment);
        }
        if (mForgetPasswordFragment.isAdded()) {
            ft.hide(mForgetPasswordFragment);
        }

        ft.commit();
    }

    private void showSignInFragment() {
        Logger.v(TAG, "showSignInFragment");
        mVisibleFragmentTag = SIGN_IN_FRAGMENT_TAG;

        // Sign-up uses the SIGN_UP title even though its names use sign-in.
        getActivity().setTitle(R.string.SIGN_UP);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }

        if (mSignInFragment.isAdded()) {
            ft.show(mSignInFragment);
        } else {
            ft.add(R.id.login_fragment, mSignInFragment, SIGN_IN_FRAGMENT_TAG);
        }

        if (mForgetPasswordFragment.isAdded()) {
            ft.hide(mForgetPasswordFragment);
        }

        ft.commit();
    }

    private void showForgetPasswordFragment() {
        Logger.v(TAG, "showForgetPasswordFragment");
        mVisibleFragmentTag = FORGET_PASSWORD_FRAGMENT_TAG;

        // The forgotten-password child is never shown at start, only through
        // onSwitchedToForgetPassword or a restored tag.
        getActivity().setTitle(R.string.FORGET_PASSWORD);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }
        if (mSignInFragment.isAdded()) {
            ft.hide(mSignInFragment);
        }

        if (mForgetPasswordFragment.isAdded()) {
            ft.show(mForgetPasswordFragment);
        } else {
            ft.add(R.id.login_fragment, mForgetPasswordFragment, FORGET_PASSWORD_FRAGMENT_TAG);
        }

        ft.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Children never added are skipped, so their keys stay absent from outState.
        saveFragmentState(outState, mLoginFragment, LOGIN_FRAGMENT_TAG);
        saveFragmentState(outState, mSignInFragment, SIGN_IN_FRAGMENT_TAG);
        saveFragmentState(outState, mForgetPasswordFragment, FORGET_PASSWORD_FRAGMENT_TAG);

        // The tag of the child last shown, since switching only hides and shows, so the child most
        // recently added to R.id.login_fragment need not be the one shown.
        Fragment visibleFragment = getChildFragmentManager().findFragmentByTag(mVisibleFragmentTag);
        if (visibleFragment != null) {
            outState.putString(VISIBLE_FRAGMENT_TAG_EXTRA, visibleFragment.getTag());
        }
    }

    private void saveFragmentState(Bundle outState, Fragment fragment, String tag) {
        // saveFragmentInstanceState needs a fragment that belongs to this manager, so an unadded
        // child has no state to write.
        if (null != fragment && fragment.isAdded()) {
            Fragment.SavedState loginState = getChildFragmentManager().saveFragmentInstanceState(fragment);
            outState.putParcelable(tag, loginState);
        }
    }

    @Override
    public void onSwitchedToLogin() {
        // In each switch callback the keyboard is hidden first, and then the show method updates
        // the shown tag and the transaction.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showLoginFragment();
    }

    @Override
    public void onSwitchedToSignIn() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showSignInFragment();
    }

    @Override
    public void onSwitchedToForgetPassword() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showForgetPasswordFragment();
    }

    @Override
    public void onSignedIn(String login, String password) {
        // The new login and password are placed in the login child before it is shown, so the
        // login screen appears already holding them.
        mLoginFragment.setCredentials(login, password);
        SoftKeyboardUtils.hideKeyboard(getActivity());
        showLoginFragment();
    }

}
