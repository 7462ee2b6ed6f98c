/*
 * Binds BookingServiceFragment's views, click handlers and colors from a layout source through
 * Butter Knife, and undoes that binding later. bind resolves the context, resources and theme from
 * the finder, and InnerUnbinder's constructor does all the binding work. The constructor writes
 * each view and color into the target's fields and attaches debounced click listeners that call
 * the target's tab methods. unbind reverses this by clearing the fields and listeners, and it may
 * run only once per binding.
 */
package com.ralvevex.app468.fragments.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class BookingServiceFragment$$ViewBinder<T extends com.ralvevex.app468.fragments.booking.BookingServiceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Resources and theme come from the source's context so the two color fields can be resolved
    // against the current theme in the constructor.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app468.fragments.booking.BookingServiceFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the schedule_button view so unbind can detach its listener; view2131624079 holds
     * choose_staff_button for the same reason.
     */
    private View view2131624085;

    private View view2131624079;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      View view;
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      // This view feeds both a field and a click handler, so it is looked up once as a plain View
      // and then cast; the quoted text names both uses in the failure message if the id is
      // missing.
      view = finder.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
      target.mScheduleButton = finder.castView(view, R.id.schedule_button, "field 'mScheduleButton'");
      view2131624085 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onScheduleTabClicked();
        }
      });
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      target.mScheduleText = finder.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
      target.mServiceTagsRecycler = finder.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
      // choose_staff_button carries only a click handler and no field, so the view is kept only in
      // view2131624079.
      view = finder.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
      view2131624079 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStaffTabClicked();
        }
      });
      // Colors are resolved once, at bind time, so later theme changes do not update these ints.
      target.mEnabledTextColor = Utils.getColor(res, theme, R.color.booking_enabled_tab_text);
      target.mDisabledColor = Utils.getColor(res, theme, R.color.image_placeholder);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance fails here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChooseStaffTabPicture = null;
      target.mServiceTabPicture = null;
      target.mScheduleButton = null;
      target.mScheduleTabPicture = null;
      target.mScheduleText = null;
      target.mServiceTagsRecycler = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // listeners that reference the target.
      view2131624085.setOnClickListener(null);
      view2131624085 = null;
      view2131624079.setOnClickListener(null);
      view2131624079 = null;

      this.target = null;
    }
  }
}
