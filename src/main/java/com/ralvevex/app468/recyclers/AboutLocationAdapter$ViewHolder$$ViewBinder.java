/*
 * Wires an AboutLocationAdapter.ViewHolder to its row view. bind creates an InnerUnbinder, whose
 * constructor fills mLocationText and sets a debounced click listener on the location view that
 * calls onLocationClicked. unbind reverses both steps and may run only once.
 */
package com.ralvevex.app468.recyclers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

/**
 * Binds the location text field and the click on the location view for the holder.
 */
public class AboutLocationAdapter$ViewHolder$$ViewBinder<T extends AboutLocationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AboutLocationAdapter.ViewHolder> implements Unbinder {
    protected T target;

    private View viewLocation;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail with the quoted description if the view is missing or is of another
      // type.
      target.mLocationText = finder.findRequiredViewAsType(source, R.id.location_text, "field 'mLocationText'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.location, "method 'onLocationClicked'");
      viewLocation = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLocationClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each binding must be unbound exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLocationText = null;

      // The click listener is removed so the view no longer calls into the holder after unbinding.
      viewLocation.setOnClickListener(null);
      viewLocation = null;

      this.target = null;
    }
  }
}
