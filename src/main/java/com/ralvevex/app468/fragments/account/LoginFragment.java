/*
 * Login screen fragment nested inside a parent fragment. It collects an email and a password,
 * validates them, and sends them through RequestManager. On success it stores the returned access
 * token in AccountManager and notifies a completion listener. The parent fragment must implement
 * the sign-in and forgot-password switch listeners, and the hosting activity must supply the brand
 * color. Views are bound in onCreateView, and dependencies are injected later in
 * onActivityCreated, where the buttons are also tinted. Credentials can be preset before the view
 * exists through the arguments Bundle, which initCredentials reads once the view is created.
 */
package com.ralvevex.app468.fragments.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.network.AccessTokenResponseModel;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.utils.ValidationUtils;

import javax.inject.Inject;

public class LoginFragment extends Fragment {

    private static final String TAG = LoginFragment.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;

    @Inject
    AccountManager mAccountManager;

    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.forget_password)
    TextView mForgetPasswordButton;

    @BindView(R.id.main_button)
    TextView mMainButton;

    @BindView(R.id.additional_button)
    TextView mAdditionalButton;

    /**
     * Set by newInstance, or by onParentAttachFragment from the grandparent fragment when still
     * null.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    private OnSwitchToForgetPasswordFragment mOnSwitchToForgetPasswordListener;

    private OnSwitchToSignInListener mOnSwitchToSignInListener;

    /**
     * Taken from the activity in onAttach, and read in onActivityCreated to tint the main button,
     * the sign-up link and the forgot-password link.
     */
    private BrandColorProvider mBrandColorProvider;

    /**
     * The listener is held in a plain field, not in the arguments, so a fragment the system
     * recreates takes it from the fragment that hosts its parent. An empty Bundle is always set so
     * setCredentials and initCredentials can rely on getArguments() being non-null.
     */
    public static LoginFragment newInstance(OnLoginCompletedListener listener) {
        LoginFragment fragment = new LoginFragment();
        fragment.mOnLoginCompletedListener = listener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Argument keys under which setCredentials stashes values until the view exists.
     */
    private static final String LOGIN_EXTRA = "LOGIN_EXTRA";
    private static final String PASSWORD_EXTRA = "PASSWORD_EXTRA";

    /**
     * The parent must implement both switch listeners; otherwise the ClassCastException thrown
     * names the parent and the missing interface. The completion listener falls back to the
     * grandparent fragment only when newInstance did not set one. That fallback cast has no custom
     * message.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnSwitchToSignInListener = (OnSwitchToSignInListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToSignInListener");
        }
        try {
            mOnSwitchToForgetPasswordListener = (OnSwitchToForgetPasswordFragment) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToForgetPasswordFragment");
        }
        if (null == mOnLoginCompletedListener) {
            mOnLoginCompletedListener = (OnLoginCompletedListener) parent.getParentFragment();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Runs on every creation, including one rebuilt by the system, so the listeners are always
        // re-resolved from the current parent.
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Injection happens here rather than in onCreate. mRequestManager and mAccountManager are
        // therefore null before this callback, while the views bound in onCreateView are already
        // set.
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // The cast assumes the main_button background in the layout is a GradientDrawable. Another
        // drawable type would throw ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) mMainButton.getBackground();
        drawable.setColor(mBrandColorProvider.provideBrandColor());
        // Stroke width is 10 px in opaque white.
        drawable.setStroke(10, Color.WHITE);
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());
        mForgetPasswordButton.setTextColor(mBrandColorProvider.provideBrandColor());
        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        initSignInLoginButtons();
        // Runs after the buttons get their text, using views that ButterKnife.bind has just
        // filled.
        initCredentials();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the keyboard on each pause so it does not stay open over the next screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Every stop calls unSubscribeAll on the request manager, including while a login()
        // request is still outstanding.
        mRequestManager.unSubscribeAll();
    }

    public void setCredentials(String login, String password) {
        if (isAdded()) {
            mEmailEdit.setText(login);
            mPasswordEdit.setText(password);
        } else {
            Bundle args = getArguments();
            args.putString(LOGIN_EXTRA, login);
            args.putString(PASSWORD_EXTRA, password);
        }
    }

    /**
     * Each key is removed after use, so a later view recreation does not overwrite what the user
     * typed. A missing key leaves its field untouched.
     */
    private void initCredentials() {
        Bundle args = getArguments();
        if (args.getString(LOGIN_EXTRA) != null) {
            mEmailEdit.setText(args.getString(LOGIN_EXTRA));
            args.remove(LOGIN_EXTRA);
        }
        if (args.getString(PASSWORD_EXTRA) != null) {
            mPasswordEdit.setText(args.getString(PASSWORD_EXTRA));
            args.remove(PASSWORD_EXTRA);
        }
    }

    private void initSignInLoginButtons() {
        mMainButton.setText(R.string.LOGIN);
        mAdditionalButton.setText(R.string.SIGN_UP);
        // OR-ing keeps the existing paint flags and only adds underlining.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Reads the fields again at click time, after areInputsValid has passed on the same text.
     */
    private void login() {
        Logger.v(TAG, "login");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        final String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mRequestManager.login(email, password, new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel result) {
                Logger.v(TAG, "login, onSuccess, " + result);
                // The token is stored before the listener runs, so the completion handler can
                // already find it in AccountManager.
                mAccountManager.storeToken(result.access_token);
                mOnLoginCompletedListener.onLoginCompleted();
            }

            @Override
            public void onError(RetrofitException error, @Nullable Integer errorId, String errorMsg) {
                Logger.v(TAG, "login, onError");
                // The toast is built from errorId and errorMsg; ErrorHelper decides which one to
                // show.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @OnClick(R.id.forget_password)
    public void onForgetPasswordClicked() {
        Logger.v(TAG, "onForgetPasswordClicked");
        mOnSwitchToForgetPasswordListener.onSwitchedToForgetPassword();
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // login() runs only when both fields pass validation. Otherwise the failing field shows an
        // error and nothing is sent.
        if (areInputsValid()) {
            login();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mOnSwitchToSignInListener.onSwitchedToSignIn();
    }

    /**
     * Checks email first, and stops at the first failure. For example, a bad email and a bad
     * password flag only the email field and move focus there. The password value is never written
     * to the log; the rejected email is.
     */
    private boolean areInputsValid() {
        boolean inputsAreValid = false;
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "areInputsValid, email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(password)) {
            Logger.v(TAG, "areInputsValid, password is wrong");
            mPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
        } else {
            inputsAreValid = true;
        }
        return inputsAreValid;
    }
}
