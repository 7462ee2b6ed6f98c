/*
 * Wires a MyAppointmentsAdapter.ViewHolder for ButterKnife. It finds the date, hour/weekday, title
 * and decline views by id, and reads the app name string from the resources of the source's
 * context. unbind clears the four view fields and the target, and throws if called again.
 */
package com.ralvevex.app468.recyclers;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class MyAppointmentsAdapter$ViewHolder$$ViewBinder<T extends MyAppointmentsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Resources are fetched once here so the constructor can resolve the string resource along
    // with the views.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends MyAppointmentsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mDateView = finder.findRequiredViewAsType(source, R.id.date, "field 'mDateView'", TextView.class);
      target.mHourDayWeekView = finder.findRequiredViewAsType(source, R.id.hour_dayweek, "field 'mHourDayWeekView'", TextView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
      target.mDeclineButton = finder.findRequiredViewAsType(source, R.id.decline_button, "field 'mDeclineButton'", TextView.class);
      // The app name is a plain string, so unbind leaves it on the holder.
      target.mAppName = res.getString(R.string.app_name);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDateView = null;
      target.mHourDayWeekView = null;
      target.mTitleView = null;
      target.mDeclineButton = null;

      this.target = null;
    }
  }
}
