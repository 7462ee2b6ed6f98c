/*
 * Checks the typed email, sends it through the injected RequestManager and reports the outcome as
 * a toast. On success, or when the login link is tapped, control passes to the parent fragment's
 * switch-to-login callback. onCreateView binds the views, onViewCreated wires the clicks, and
 * onActivityCreated injects and then applies the brand colours. The main button's enabled state is
 * the only guard against duplicate requests: a send disables it, and success, error and onResume
 * enable it again. onStop ends pending requests through unSubscribeAll.
 */
package com.ralvevex.app468.fragments.account;

import android.app.Activity;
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
import android.widget.Toast;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Forgotten-password screen: sends a reset link to the typed email and, once the server accepts it,
 * switches back to login. The parent fragment must implement OnSwitchToLoginListener and the
 * activity BrandColorProvider.
 */
public class ForgetPasswordFragment extends Fragment {

    private static final String TAG = ForgetPasswordFragment.class.getSimpleName();

    /**
     * Filled only in onActivityCreated, so it is null in onAttach, onCreate and onCreateView.
     * onStop and the send path both rely on injection having happened by then.
     */
    @Inject
    RequestManager mRequestManager;

    private EditText mEmailEdit;
    private TextView mMainButton;
    private TextView mAdditionalButton;

    /**
     * Taken from the activity in onAttach and read in onActivityCreated to colour the button fill
     * and the login link.
     */
    private BrandColorProvider mBrandColorProvider;
    /**
     * Taken from the parent fragment in onCreate. It is used by the login link and after a
     * successful request.
     */
    private OnSwitchToLoginListener mOnSwitchToLoginListener;

    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null parent passes the cast, leaving the listener null until a click uses it.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnSwitchToLoginListener = (OnSwitchToLoginListener) parent;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the parent and the interface it lacks, instead of the
            // bare cast failure.
            throw new ClassCastException(parent.toString() + " must implement OnSwitchToLoginListener");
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
        // Runs in onCreate, after onAttach, so the activity cast has already succeeded by the time
        // the parent is checked.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_forget_password, container, false);
        mEmailEdit = (EditText) root.findViewById(R.id.email_edit);
        mMainButton = (TextView) root.findViewById(R.id.main_button);
        mAdditionalButton = (TextView) root.findViewById(R.id.additional_button);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mAdditionalButton.setText(R.string.LOGIN);
        // OR-ing keeps the text's existing paint flags and only adds the underline, so the login
        // text looks like a link.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainButtonClicked();
            }
        });
        mAdditionalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdditionalButtonClicked();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // The main button's background is the <shape> forget_password_button_bg.
        GradientDrawable drawable = (GradientDrawable) mMainButton.getBackground();
        // onActivityCreated runs after onViewCreated, so mMainButton is bound here. setColor
        // changes the shape's fill in place, so no new background is set.
        drawable.setColor(mBrandColorProvider.provideBrandColor());
        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());
        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Enables the button on every resume. This matters when a request was cut off at onStop:
        // its success or error callback never re-enabled the button, so the returning screen would
        // otherwise keep it disabled.
        mMainButton.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the soft keyboard whenever the screen pauses, for example when it is replaced by
        // the login screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // After this, onSuccess and onError are not expected to run, which leaves the button
        // disabled until onResume enables it.
        mRequestManager.unSubscribeAll();
    }

    private void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // When the email is invalid, only the field's error is shown and no request is made.
        if (isEmailValid()) {
            sendForgetPassword();
        }
    }

    private void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mOnSwitchToLoginListener.onSwitchedToLogin();
    }

    /**
     * The button stays disabled until the request succeeds or fails, which blocks a second email.
     */
    private void sendForgetPassword() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // The text is read again after validation passed and is sent exactly as typed, with no
        // trimming.
        String email = mEmailEdit.getText().toString();
        mMainButton.setEnabled(false);
        mRequestManager.forgetPassword(email, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "forgetPassword, onSuccess");
                mMainButton.setEnabled(true);
                // The toast is shown before the parent switches to login. A toast is not tied to
                // this fragment's view, so it stays visible across the switch.
                Toast.makeText(getContext(), R.string.FORGET_PASSWORD_SENT, Toast.LENGTH_LONG).show();
                mOnSwitchToLoginListener.onSwitchedToLogin();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "forgetPassword, onError");
                // On failure the email stays in the field, so the user can correct it and press
                // the re-enabled button.
                mMainButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private boolean isEmailValid() {
        String email = mEmailEdit.getText().toString();
        // On failure the message is set on the field itself and focus moves there, so the user
        // lands on the input that needs changing.
        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "isEmailValid, email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return false;
        }
        return true;
    }
}
