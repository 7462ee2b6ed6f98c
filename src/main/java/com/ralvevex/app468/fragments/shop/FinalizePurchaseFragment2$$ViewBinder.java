/*
 * Binds the views of a FinalizePurchaseFragment2 layout into the fragment's fields, wires the
 * confirm button's click to onConfirmPurchaseClicked, and undoes both on unbind. bind does no
 * lookups itself. It returns an InnerUnbinder whose constructor finds every view through
 * ButterKnife's Finder, so binding happens when the object is built. The caller must keep the
 * returned Unbinder and call unbind exactly once, because a second call throws
 * IllegalStateException.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.ProgressButton;

public class FinalizePurchaseFragment2$$ViewBinder<T extends FinalizePurchaseFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FinalizePurchaseFragment2> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mConfirmButton so unbind can still clear the click listener after
     * that field has been set to null.
     */
    private View confirmPurchaseButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails when the id is missing from source. The quoted string only
      // names the field in that failure message.
      target.mCreditCardContainer = finder.findRequiredViewAsType(source, R.id.credit_card_container, "field 'mCreditCardContainer'", LinearLayout.class);
      target.mCreditCardRadio = finder.findRequiredViewAsType(source, R.id.radio_credit_card, "field 'mCreditCardRadio'", AppCompatRadioButton.class);
      target.mCashRadio = finder.findRequiredViewAsType(source, R.id.radio_cash, "field 'mCashRadio'", AppCompatRadioButton.class);
      target.mCardNumberView = finder.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumberView'", EditText.class);
      target.mExpireMonthView = finder.findRequiredViewAsType(source, R.id.expire_month, "field 'mExpireMonthView'", EditText.class);
      target.mExpireYearView = finder.findRequiredViewAsType(source, R.id.expire_year, "field 'mExpireYearView'", EditText.class);
      target.mCvvView = finder.findRequiredViewAsType(source, R.id.cvv, "field 'mCvvView'", EditText.class);
      target.mPurchaseCommentView = finder.findRequiredViewAsType(source, R.id.purchase_comment, "field 'mPurchaseCommentView'", EditText.class);
      // The button is looked up once as a plain View and then cast, because the same view serves
      // both the field and the click listener. That is why the description names both.
      View view = finder.findRequiredView(source, R.id.confirm_purchase_button, "field 'mConfirmButton' and method 'onConfirmPurchaseClicked'");
      target.mConfirmButton = (ProgressButton) finder.castView(view, R.id.confirm_purchase_button, "field 'mConfirmButton'");
      confirmPurchaseButtonView = view;
      // The debouncing listener drops rapid repeat taps, so one burst of clicks calls
      // onConfirmPurchaseClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onConfirmPurchaseClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCreditCardContainer = null;
      target.mCreditCardRadio = null;
      target.mCashRadio = null;
      target.mCardNumberView = null;
      target.mExpireMonthView = null;
      target.mExpireYearView = null;
      target.mCvvView = null;
      target.mPurchaseCommentView = null;
      target.mConfirmButton = null;

      // Removing the listener stops the view from holding the anonymous listener, which still
      // refers to target.
      confirmPurchaseButtonView.setOnClickListener(null);
      confirmPurchaseButtonView = null;
      this.target = null;
    }
  }
}
