/*
 * Binds the cart fragment's views. bind returns an unbinder whose constructor stores the required
 * recycler view on the fragment and routes taps on the continue button to
 * onContinueShoppingClicked. unbind undoes both and may run only once.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class MyCartFragment$$ViewBinder<T extends MyCartFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCartFragment> implements Unbinder {
    protected T target;

    private View continueButton;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRecycler = finder.findRequiredViewAsType(source, R.id.my_cart_recycler, "field 'mRecycler'", RecyclerView.class);
      // Kept in a field so that unbind can detach the listener from the same view.
      continueButton = finder.findRequiredView(source, R.id.continue_button, "method 'onContinueShoppingClicked'");
      // The debouncing listener stops rapid repeated taps from calling the handler several times
      // in quick succession.
      continueButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContinueShoppingClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already cleared further down and throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecycler = null;

      continueButton.setOnClickListener(null);
      continueButton = null;

      this.target = null;
    }
  }
}
