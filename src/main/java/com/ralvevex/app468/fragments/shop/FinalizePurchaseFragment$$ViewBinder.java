/*
 * Binds the purchase fragment's views to its fields and sends clicks on the two delivery radios
 * and the payment button to the fragment's handlers. bind creates an InnerUnbinder, whose
 * constructor does every lookup and listener setup. unbind undoes this by clearing the fields,
 * removing the listeners and dropping the target, so it can run only once for each bind.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.AddressContainer;

public class FinalizePurchaseFragment$$ViewBinder<T extends FinalizePurchaseFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FinalizePurchaseFragment> implements Unbinder {

    /**
     * The three clickable views are kept here so that unbind can still remove their listeners
     * after the target's fields have been set to null.
     */
    private View view2131624179;

    private View view2131624180;

    private View view2131624182;

    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is missing from the layout or the view has a
      // different type, and the quoted text names the field in that error.
      target.mTotalPriceView = finder.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
      target.mShippingPriceView = finder.findRequiredViewAsType(source, R.id.shipping_price, "field 'mShippingPriceView'", TextView.class);
      target.mSubTotalPriceView = finder.findRequiredViewAsType(source, R.id.subtotal_price, "field 'mSubTotalPriceView'", TextView.class);
      target.mAddressContainer = finder.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
      target.mPurchaseProductsRecycler = finder.findRequiredViewAsType(source, R.id.purchase_products_recycler, "field 'mPurchaseProductsRecycler'", RecyclerView.class);
      // This view both fills a field and gets a click listener, so it is looked up once, cast for
      // the field, and the same view is stored for unbind.
      view = finder.findRequiredView(source, R.id.radio_delivery, "field 'mDeliveryRadio' and method 'onPaymentOptionChanged'");
      target.mDeliveryRadio = (AppCompatRadioButton) finder.castView(view, R.id.radio_delivery, "field 'mDeliveryRadio'");
      view2131624179 = view;
      // Both radios call onPaymentOptionChanged with the clicked view, and the handler tells them
      // apart by its id.
      view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View p0) {
          target.onPaymentOptionChanged(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio' and method 'onPaymentOptionChanged'");
      target.mPickFromStoreRadio = (AppCompatRadioButton) finder.castView(view, R.id.radio_pick_from_store, "field 'mPickFromStoreRadio'");
      view2131624180 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View p0) {
          target.onPaymentOptionChanged(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.add_payment_info, "field 'mAddPaymentButton' and method 'onAddPaymentInfoClicked'");
      target.mAddPaymentButton = (TextView) finder.castView(view, R.id.add_payment_info, "field 'mAddPaymentButton'");
      view2131624182 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {

        @Override
        public void doClick(View p0) {
          // The clicked view is not passed on, because onAddPaymentInfoClicked takes no arguments.
          target.onAddPaymentInfoClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second unbind without a new bind throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTotalPriceView = null;
      target.mShippingPriceView = null;
      target.mSubTotalPriceView = null;
      target.mAddressContainer = null;
      target.mPurchaseProductsRecycler = null;
      target.mDeliveryRadio = null;
      target.mPickFromStoreRadio = null;
      target.mAddPaymentButton = null;

      // Removing the listeners means the views no longer hold the anonymous listeners, which refer
      // to the target.
      view2131624179.setOnClickListener(null);
      view2131624179 = null;
      view2131624180.setOnClickListener(null);
      view2131624180 = null;
      view2131624182.setOnClickListener(null);
      view2131624182 = null;

      this.target = null;
    }
  }
}
