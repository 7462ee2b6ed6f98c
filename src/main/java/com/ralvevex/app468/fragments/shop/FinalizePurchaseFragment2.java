/*
 * Runs the checkout step where the user picks credit card or cash, fills in card details and a
 * comment, and confirms. onAttach takes the brand-colour provider and the confirm listener from
 * the host activity. onCreateView binds the views through ButterKnife. onActivityCreated injects
 * AppSettingsManager, paints the confirm button and radios in the brand colour, and hides the cash
 * option when settings disallow it. On a confirm click the inputs are validated, then a
 * PurchasePayment is built (with CardDetails for card payments) and passed to the activity
 * listener with the trimmed comment. The views and the provider must exist before
 * onActivityCreated styles them.
 */
package com.ralvevex.app468.fragments.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnConfirmPurchaseClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app468.models.shop.CardDetails;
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
    private Unbinder mUnbinder;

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
     * The arguments bundle is empty, because the fragment reads no arguments.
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
        // Each cast failure is rethrown with a message naming the interface the activity lacks, so
        // attaching to an unsuitable activity fails at once.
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
        // The Unbinder is kept for onDestroyView. The bound fields are valid only between this
        // call and that unbind.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field and throws if called twice, so it relies on one
        // onDestroyView per onCreateView.
        mUnbinder.unbind();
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
        // The same brand colour is used for the progress indicator, the background, the success
        // fill, the text and the radio tint.
        mConfirmButton.setProgressColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setBackground(confirmPurchaseBackground());
        // Drawables from getResources() share constant state with other users of the same
        // resource, so it is mutated before setColor tints it.
        GradientDrawable successDrawable = ((GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_success).mutate());
        successDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setSuccessDrawable(successDrawable);
        // The error drawable is used as loaded, without mutate or tint, so it keeps its resource
        // colours.
        mConfirmButton.setErrorDrawable(getResources().getDrawable(R.drawable.bordered_button_error));
        mConfirmButton.setTextColor(confirmPurchaseTextColor());
        initRadioButtons();

        // mAppSettingsManager is non-null here only because injection runs at the start of this
        // method. restore() is read once, and cash stays hidden for the life of this view.
        if (!mAppSettingsManager.restore().isCashPaymentAvailable())
            mCashRadio.setVisibility(View.GONE);
    }

    private void initRadioButtons() {
        // A ColorStateList takes the first row that matches. An unchecked radio therefore gets
        // DKGRAY and a checked one gets the brand colour.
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
        // The card details are shown only while the credit-card radio is checked.
        mCreditCardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires only when the checked state changes, so the hidden state for
                // an unchecked start is set in onResume instead.
                mCreditCardContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A StateListDrawable also picks its first matching entry. Pressed and focused share the
     * filled drawable, and the empty state set, which matches everything, must be added last or it
     * would hide the other two.
     */
    private StateListDrawable confirmPurchaseBackground() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normalDrawable =
                ((GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal).mutate());
        // A 3-pixel stroke in the brand colour. mutate() keeps this change off other users of the
        // same resource.
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable =
                ((GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed).mutate());
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        // Filling the pressed shape with the brand colour is why the pressed text colour is white.
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        states.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        states.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
        states.addState(new int[] { }, normalDrawable);
        return states;
    }

    private ColorStateList confirmPurchaseTextColor() {
        // Rows are checked in order. For example, an enabled button being pressed matches the
        // pressed row before the enabled row and gets white. An idle enabled button falls through
        // to the last row and gets the brand colour.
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
        // Hiding the keyboard and stopping the button's progress keeps neither running while the
        // fragment is in the background.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mConfirmButton.stopProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // The card details are hidden whenever the credit-card radio is not checked on resume.
        if (!mCreditCardRadio.isChecked())
            mCreditCardContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.confirm_purchase_button)
    public void onConfirmPurchaseClicked() {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        // The card number, expiry and CVV are validated and sent when paying by credit card.
        if (areInputsValid()) {
            PurchasePayment payment = new PurchasePayment();
            boolean isCreditCard = mCreditCardRadio.isChecked();
            // Cash is chosen whenever the credit-card radio is unchecked, and only then is no
            // CardDetails attached.
            payment.setType(isCreditCard ? PurchasePayment.Type.CREDIT_CARD : PurchasePayment.Type.CASH);
            if (isCreditCard) {
                // Example: a month field of "03" and a year of "27" give setExpiredDate(2, 2027),
                // with the month counted from zero.
                CardDetails cardDetails = new CardDetails();
                cardDetails.setNumber(getTrimedText(mCardNumberView));
                // The month is typed 1-12 and the year as its last two digits.
                cardDetails.setExpiredDate(Integer.parseInt(getTrimedText(mExpireMonthView)) - 1,
                        2000 + Integer.parseInt(getTrimedText(mExpireYearView)));
                cardDetails.setCvv(getTrimedText(mCvvView));
                payment.setCardDetails(cardDetails);
            }
            SoftKeyboardUtils.hideKeyboard(getActivity());
            // The confirm button is handed over together with the payment and the trimmed comment.
            // Nothing else is done here once the listener takes over.
            mOnConfirmPurchaseClickedListener.onConfirmPurchaseClicked(mConfirmButton,
                    payment, getTrimedText(mPurchaseCommentView));
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // This screen keeps the navigation drawer disabled.
        return false;
    }

    private String getTrimedText(EditText editText) {
        // All inputs are compared and sent after trimming, so a field of only spaces counts as
        // empty.
        return editText.getText().toString().trim();
    }

    /**
     * With the credit-card radio checked, an empty card number, year or CVV, or a month outside
     * 1-12, and a comment that is empty after trimming, show an error on the field, focus it and
     * block the purchase.
     */
    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");

        // The month is trimmed once and then parsed twice, for the lower and the upper bound.
        String month = getTrimedText(mExpireMonthView);
        // The || chain stops at the first failing field, so only that field gets an error and
        // focus. For example, an empty card number together with a month of "13" flags only the
        // card number. With cash selected, all card checks are skipped.
        if (mCreditCardRadio.isChecked() && (isWrong(mCardNumberView, Utils.isEmpty(getTrimedText(mCardNumberView)), R.string.WRONG_CARD_NUMBER_VALIDATION)
                || isWrong(mExpireMonthView, Utils.isEmpty(month) || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12, R.string.WRONG_CARD_EXPIRY_VALIDATION)
                || isWrong(mExpireYearView, Utils.isEmpty(getTrimedText(mExpireYearView)), R.string.WRONG_CARD_EXPIRY_VALIDATION)
                || isWrong(mCvvView, Utils.isEmpty(getTrimedText(mCvvView)), R.string.WRONG_CVV_VALIDATION))) {
            return false;
        }

        // This check runs for both payment types, after the card checks have passed or been
        // skipped.
        String comment = getTrimedText(mPurchaseCommentView);
        if (Utils.isEmpty(comment)) {
            Logger.v(TAG, "areInputsValid, comment[" + comment + "] is wrong");
            mPurchaseCommentView.setError(getResources().getString(R.string.PLEASE_TYPE_A_COMMENT));
            mPurchaseCommentView.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Returns the flag unchanged so calls can be chained with ||. The error is set and focus moved
     * only when the flag is true.
     */
    private boolean isWrong(EditText field, boolean wrong, @StringRes int errorId) {
        if (wrong) {
            field.setError(getResources().getString(errorId));
            field.requestFocus();
        }
        return wrong;
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // The menu must contain both items, since findItem's result is used without a null check.
        menu.findItem(R.id.cart_action_item).setVisible(false);
        menu.findItem(R.id.done_action_item).setVisible(false);
    }
}
