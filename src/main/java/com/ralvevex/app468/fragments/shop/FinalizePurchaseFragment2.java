package com.ralvevex.app468.fragments.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app468.models.shop.PurchasePayment;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.ProgressButton;

import javax.inject.Inject;

public class FinalizePurchaseFragment2 extends Fragment implements OnDrawerOptionEnabled, OnMenuCreatedListener {
    @SuppressWarnings("unused")
    public static final String TAG = FinalizePurchaseFragment2.class.getSimpleName();

    private OnConfirmPurchaseClickedListener mOnConfirmPurchaseClickedListener;
    private BrandColorProvider mBrandColorProvider;

    @BindView(R.id.credit_card_container)
    LinearLayout mCreditCardContainer;
    @BindView(R.id.radio_credit_card)
    AppCompatRadioButton mCreditCardRadio;
    @BindView(R.id.radio_cash)
    AppCompatRadioButton mCashRadio;
    @BindView(R.id.card_number)
    EditText mCardNumberView;
    @BindView(R.id.expire_month)
    EditText mExpireMonthView;
    @BindView(R.id.expire_year)
    EditText mExpireYearView;
    @BindView(R.id.cvv)
    EditText mCvvView;
    @BindView(R.id.purchase_comment)
    EditText mPurchaseCommentView;
    @BindView(R.id.confirm_purchase_button)
    ProgressButton mConfirmButton;
    @Inject
    AppSettingsManager mAppSettingsManager;

    /**
     * Arguments bundle is empty but set so getArguments() is non-null after recreation.
     */
    public static FinalizePurchaseFragment2 newInstance() {
        FinalizePurchaseFragment2 fragment = new FinalizePurchaseFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must implement both BrandColorProvider and
        // OnConfirmPurchaseClickedListener; attaching to any other activity fails immediately with
        // a ClassCastException naming the missing interface.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement BrandColorProvider");
        }
        try {
            mOnConfirmPurchaseClickedListener = (OnConfirmPurchaseClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnConfirmPurchaseClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase2, container, false);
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
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        mConfirmButton.setProgressColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setBackground(confirmPurchaseBackground());
        // Drawables from getResources() share constant state with other users of the same
        // resource; setColor here tints the shared success background unless it is mutated first.
        GradientDrawable successDrawable = ((GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_success));
        successDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setSuccessDrawable(successDrawable);
        mConfirmButton.setErrorDrawable(getResources().getDrawable(R.drawable.bordered_button_error));
        mConfirmButton.setTextColor(confirmPurchaseTextColor());
        initRadioButtons();

        // Runs after injection above; reading mAppSettingsManager earlier in the lifecycle would
        // hit a null field.
        if (!mAppSettingsManager.restore().isCashPaymentAvailable())
            mCashRadio.setVisibility(View.GONE);
    }

    private void initRadioButtons() {
        // Unchecked radios tint dark grey, checked ones use the brand colour; the minus sign marks
        // a state that must be absent.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.DKGRAY,
                        mBrandColorProvider.provideBrandColor(),
                }
        );

        mCreditCardRadio.setSupportButtonTintList(colorStateList);
        mCashRadio.setSupportButtonTintList(colorStateList);
    }

    private StateListDrawable confirmPurchaseBackground() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normalDrawable =
                ((GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal));
        // Stroke width 3 is in pixels, not dp, so it looks thinner on dense screens.
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable =
                ((GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed));
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        // StateListDrawable picks the first matching entry, so pressed and focused must precede
        // the empty catch-all state, which matches every view state.
        states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        states.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
        states.addState(new int[] { }, normalDrawable);
        return states;
    }

    private ColorStateList confirmPurchaseTextColor() {
        // First match wins: a disabled button shows brand colour even if pressed, and the enabled
        // entry only applies when neither pressed nor focused.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled }, // disabled
                new int[] { android.R.attr.state_pressed }, // pressed
                new int[] { android.R.attr.state_focused }, // focused
                new int[] { android.R.attr.state_enabled } // enabled
        };
        int[] colors = new int[] {
                mBrandColorProvider.provideBrandColor(),
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Progress is stopped on pause so a spinner left running from a confirm click does not
        // persist when the user returns.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mConfirmButton.stopProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // The credit-card radio is hidden whenever it is not checked on resume; combined with the
        // cash radio being hidden when cash is unavailable, both options can end up gone at once.
        if (!mCreditCardRadio.isChecked())
            mCreditCardRadio.setVisibility(View.GONE);
    }

    @OnClick(R.id.confirm_purchase_button)
    public void onConfirmPurchaseClicked() {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        // Only the comment is validated; card number, expiry and CVV fields are bound but never
        // read here.
        if (areInputsValid()) {
            PurchasePayment payment = new PurchasePayment();
            // Payment type follows only the credit-card radio: anything other than a checked
            // credit-card radio, including neither radio checked, is sent as cash.
            boolean isCreditCard = mCreditCardRadio.isChecked();
            // 0 = credit card, 1 = cash
            payment.setType(isCreditCard ? 0 : 1);
            SoftKeyboardUtils.hideKeyboard(getActivity());
            mOnConfirmPurchaseClickedListener.onConfirmPurchaseClicked(mConfirmButton,
                    payment, getTrimedText(mPurchaseCommentView));
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    private String getTrimedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * A comment that is empty after trimming shows an error on the field, focuses it and blocks
     * the purchase.
     */
    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");

        String comment = getTrimedText(mPurchaseCommentView);
        if (Utils.isEmpty(comment)) {
            Logger.v(TAG, "areInputsValid, comment[" + comment + "] is wrong");
            mPurchaseCommentView.setError(getResources().getString(R.string.PLEASE_TYPE_A_COMMENT));
            mPurchaseCommentView.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // Both menu items must exist in the menu, otherwise findItem returns null and this throws.
        menu.findItem(R.id.cart_action_item).setVisible(false);
        menu.findItem(R.id.done_action_item).setVisible(false);
    }
}
