/*
 * Runs a sign-up screen that collects an email, a password with confirmation and terms consent,
 * validates them locally and submits a registration request. The code relies on the fixed order of
 * the lifecycle callbacks. onAttach takes the brand color source from the activity, and onCreate
 * takes the two navigation callbacks from the parent fragment. onCreateView binds the views, and
 * onActivityCreated injects the request and account managers before styling the views with the
 * brand color. A main-button click runs areInputsValid and then registerUser, whose success is
 * reported to the parent listener.
 */
package com.ralvevex.app468.fragments.account;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralvevex.app468.fragments.TermsAndConditionsFragment;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.utils.ValidationUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class SignInFragment extends Fragment {

    private static final String TAG = SignInFragment.class.getSimpleName();

    /**
     * View fields are filled by the ButterKnife binding in onCreateView and are only usable after
     * that call.
     */
    @BindView(R.id.terms_check)
    AppCompatCheckBox mTermsCheckbox;

    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.confirm_password_edit)
    EditText mConfirmPasswordEdit;

    @BindView(R.id.show_terms_button)
    TextView mShowTerms;

    @BindView(R.id.main_button)
    TextView mMainButton;

    @BindView(R.id.additional_button)
    TextView mAdditionalButton;

    /**
     * Injected in onActivityCreated, so these are still null during onCreate and onCreateView.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    /**
     * Taken from the host activity in onAttach; supplies the accent color for the main button, the
     * login link, the checkbox tint and both clickable spans.
     */
    private BrandColorProvider mBrandColorProvider;
    /**
     * Both listeners point at the parent fragment and are set in onCreate.
     */
    private OnSignedInListener mOnSignedInListener;
    private OnSwitchToLoginListener mOnSwitchToLoginListener;

    /**
     * Arguments are an empty bundle; no state is passed in.
     */
    public static SignInFragment newInstance() {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the parent fragment to implement both listener interfaces. A mismatch is rethrown
     * as a ClassCastException naming the missing interface, so a misconfigured host fails at
     * creation instead of on the first click.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnSwitchToLoginListener = (OnSwitchToLoginListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnSwitchToLoginListener");
        }

        try {
            mOnSignedInListener = (OnSignedInListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnSignedInListener");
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
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The cast assumes the button background is a GradientDrawable. The code then fills it
        // with the brand color and draws a 10-pixel white outline.
        GradientDrawable mainButtonDrawable = (GradientDrawable) mMainButton.getBackground();
        mainButtonDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mainButtonDrawable.setStroke(10, Color.WHITE);

        mAdditionalButton.setTextColor(mBrandColorProvider.provideBrandColor());

        // Applies the configured floating-title color to each of the three input fields.
        Utils.setInputTextLayoutColor(mEmailEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mConfirmPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        // Both helpers read mBrandColorProvider and touch bound views, so they must run after
        // onAttach and onCreateView.
        initSpannable();
        initTermsCheckbox();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Button texts are set here, before onActivityCreated colors the buttons.
        initSignInLoginButtons();
    }

    private void initTermsCheckbox() {
        Logger.v(TAG, "initTermsCheckbox");
        // A ColorStateList uses the first state set that matches. An unchecked box (negated
        // state_checked) gets the gray tint, and a checked one gets the brand color.
        ColorStateList colorStateList = new ColorStateList(
        new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        },
        new int[] {
                Color.parseColor("#999999"),
                mBrandColorProvider.provideBrandColor()
        });
        mTermsCheckbox.setSupportButtonTintList(colorStateList);
    }

    private void initSpannable() {
        Logger.v(TAG, "initSpannable");
        // The span offsets below are hard-coded against this exact sentence, so changing the text
        // means recomputing them.
        SpannableString spannable = new SpannableString("I agree to the privacy policy and terms of use");

        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The true flag selects the dialog variant for the privacy link; the terms span
                // passes false. Both use the same fragment tag.
                TermsAndConditionsFragment fragment = TermsAndConditionsFragment.newInstance(true);
                fragment.show(getChildFragmentManager(), "TermsAndConditionsFragment");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base draw state is kept and then overridden, so the link shows in the brand
                // color without an underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mBrandColorProvider.provideBrandColor());
            }
        };

        spannable.setSpan(privacySpan, 15, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan termsSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                TermsAndConditionsFragment fragment = TermsAndConditionsFragment.newInstance(false);
                fragment.show(getChildFragmentManager(), "TermsAndConditionsFragment");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mBrandColorProvider.provideBrandColor());

            }
        };

        // Offset 34 is the "t" of "terms", and the exclusive end 46 equals the sentence length, so
        // this span covers "terms of use" through the last character.
        spannable.setSpan(termsSpan, 34, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShowTerms.setText(spannable);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans. The
        // transparent highlight hides the color flash on tap.
        mShowTerms.setMovementMethod(LinkMovementMethod.getInstance());
        mShowTerms.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Re-enables the button that registerUser disables, in case a request left pending across
        // onStop never reported back.
        mMainButton.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Calls unSubscribeAll on the request manager whenever the screen stops. This needs
        // mRequestManager, which onActivityCreated has injected by then.
        mRequestManager.unSubscribeAll();
    }

    private void initSignInLoginButtons() {
        mMainButton.setText(R.string.SIGN_UP);
        mAdditionalButton.setText(R.string.LOGIN);
        // ORs in the underline flag so the existing paint flags are kept.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Registration starts only when every check passes; on failure, areInputsValid has already
        // shown the message.
        if (areInputsValid()) {
            registerUser();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        // Switching to the login screen is delegated to the parent fragment.
        mOnSwitchToLoginListener.onSwitchedToLogin();
    }

    private void registerUser() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        final String email = mEmailEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();

        // Disabled while the request is in flight so repeated taps cannot send duplicate
        // registrations; both callbacks enable it again.
        mMainButton.setEnabled(false);
        mRequestManager.register(email, password, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "registerUser, onSuccess");
                Toast.makeText(getContext(), R.string.WE_SEND_YOU_VERIFICATION_CODE, Toast.LENGTH_LONG).show();
                // The email and password captured before the request are passed on, not re-read
                // from the fields, which may have changed meanwhile.
                mOnSignedInListener.onSignedIn(email, password);
                mMainButton.setEnabled(true);
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "registerUser, onError");
                mMainButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so at most one problem is reported. For
     * example, an invalid email with mismatched passwords reports only the email. Field problems
     * set the error text and move focus to that field, while an unchecked terms box is reported
     * with a short toast.
     */
    private boolean areInputsValid() {
        final String email = mEmailEdit.getText().toString();
        final String password = mPasswordEdit.getText().toString();
        final String confirmPassword = mConfirmPasswordEdit.getText().toString();

        boolean valid = false;
        if (!ValidationUtils.isValidEmail(email)) {
            Logger.v(TAG, "areInputsValid, email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(password)) {
            Logger.v(TAG, "areInputsValid, password is wrong");
            mPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
        } else if (!password.equals(confirmPassword)) {
            Logger.v(TAG, "areInputsValid, confirm password is wrong");
            mConfirmPasswordEdit.setError(getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            mConfirmPasswordEdit.requestFocus();
        } else if (!mTermsCheckbox.isChecked()) {
            Toast.makeText(getContext(), R.string.WRONG_TERMS_VALIDATION, Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
