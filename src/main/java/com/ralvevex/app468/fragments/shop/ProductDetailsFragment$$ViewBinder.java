/*
 * Wires the views of a ProductDetailsFragment layout into the fragment's fields and routes
 * share-button clicks to the fragment, then undoes all of it on unbind. bind hands the work to
 * InnerUnbinder, whose constructor looks up each view by id through the Finder and assigns it to
 * the target. The returned Unbinder keeps the target and the share button view until unbind clears
 * them. unbind may run only once per bind, because a second call finds the target already null and
 * throws.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.CircleIndicator;

public class ProductDetailsFragment$$ViewBinder<T extends ProductDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment and the share button view between bind and unbind, so unbind can
   * clear exactly what the constructor set.
   */
  protected static class InnerUnbinder<T extends ProductDetailsFragment> implements Unbinder {
    protected T target;

    private View shareButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: the Finder fails when the id is missing or the view has the wrong
      // type, and the quoted text names the field in that failure.
      target.mNestedScroll = finder.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScroll'", NestedScrollView.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mProductPhoto = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhoto'", ImageView.class);
      target.mProductPhotoBackground = finder.findRequiredView(source, R.id.product_photo_background, "field 'mProductPhotoBackground'");
      target.mIndicatorsContainer = finder.findRequiredViewAsType(source, R.id.indicators_container, "field 'mIndicatorsContainer'", FrameLayout.class);
      target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mProductTitleView = finder.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitleView'", TextView.class);
      target.mProductPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPriceView'", TextView.class);
      target.mQuantity = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantity'", TextView.class);
      // The share button is found once as a plain View so that the same instance is cast into
      // mShareButton and also receives the click listener; it is kept in shareButtonView so unbind
      // can detach that listener.
      View view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
      target.mShareButton = (ImageView) finder.castView(view, R.id.share_button, "field 'mShareButton'");
      shareButtonView = view;
      // A debouncing listener keeps quick repeated taps from running onShareClicked several times
      // in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClicked();
        }
      });
      target.mProductDescriptionView = finder.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescriptionView'", TextView.class);
      target.mActionButtonHolder = finder.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);
      target.mSubProductsRecycler = finder.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target field doubles as the bound flag, so a second unbind throws instead of silently
      // clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNestedScroll = null;
      target.mViewPager = null;
      target.mProductPhoto = null;
      target.mProductPhotoBackground = null;
      target.mIndicatorsContainer = null;
      target.mIndicator = null;
      target.mOutOfStockHolder = null;
      target.mProductTitleView = null;
      target.mProductPriceView = null;
      target.mQuantity = null;
      target.mShareButton = null;
      target.mProductDescriptionView = null;
      target.mActionButtonHolder = null;
      target.mSubProductsRecycler = null;

      // Detaching the listener drops the anonymous class's hold on the target, so the button no
      // longer keeps the fragment reachable.
      shareButtonView.setOnClickListener(null);
      shareButtonView = null;

      // Cleared last, so the null check at the top of unbind catches any later call.
      this.target = null;
    }
  }
}
