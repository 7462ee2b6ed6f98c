/*
 * Connects an AboutPhoneAdapter.ViewHolder to its layout. The InnerUnbinder constructor looks up
 * the phone text view and attaches a click handler on R.id.phone that calls onPhoneClicked, and
 * unbind reverses both steps.
 */
package com.ralvevex.app468.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class AboutPhoneAdapter$ViewHolder$$ViewBinder<T extends AboutPhoneAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutPhoneAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View view2131624303;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mPhoneText = finder.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
      View view;
      // A required lookup throws if the id is absent from the layout, naming the field or method
      // in the message.
      view = finder.findRequiredView(source, R.id.phone, "method 'onPhoneClicked'");
      view2131624303 = view;
      // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
      // double tap reports the phone once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPhoneClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, since target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneText = null;

      view2131624303.setOnClickListener(null);
      view2131624303 = null;

      this.target = null;
    }
  }
}
