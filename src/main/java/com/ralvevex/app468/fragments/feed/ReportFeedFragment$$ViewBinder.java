/*
 * Binds a ReportFeedFragment to its layout: the report button field with a click handler, and a
 * list of three radio buttons in a fixed order. The InnerUnbinder does all lookups in its
 * constructor and keeps the button view so unbind can detach its listener. A second unbind call
 * throws instead of running twice.
 */
package com.ralvevex.app468.fragments.feed;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class ReportFeedFragment$$ViewBinder<T extends ReportFeedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReportFeedFragment> implements Unbinder {
    protected T target;

    private View reportButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the click binding, so the view is cast separately and
      // also kept in reportButtonView for unbind.
      view = finder.findRequiredView(source, R.id.report_button, "field 'mReportButton' and method 'onReportClicked'");
      target.mReportButton = (TextView) finder.castView(view, R.id.report_button, "field 'mReportButton'");
      reportButtonView = view;
      // The debouncing listener ignores a click that comes right after another, then forwards the
      // click to onReportClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onReportClicked();
        }
      });
      // List positions follow the option ids 1 to 3, and ReportFeedFragment sends a button's
      // position as the report reason.
      target.mRadioButtons = Utils.listOf(new AppCompatRadioButton[]{
          (AppCompatRadioButton) finder.findRequiredView(source, R.id.report_option_1, "field 'mRadioButtons'"), 
          (AppCompatRadioButton) finder.findRequiredView(source, R.id.report_option_2, "field 'mRadioButtons'"), 
          (AppCompatRadioButton) finder.findRequiredView(source, R.id.report_option_3, "field 'mRadioButtons'")});
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mReportButton = null;
      target.mRadioButtons = null;

      // The listener is removed from the kept view because it holds the target; nulling the fields
      // alone would leave that reference in place.
      reportButtonView.setOnClickListener(null);
      reportButtonView = null;

      this.target = null;
    }
  }
}
