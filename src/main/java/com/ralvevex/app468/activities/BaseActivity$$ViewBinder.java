/*
 * Butter Knife binder for BaseActivity's single resource field. bind gets the resources and theme
 * from the source's context and passes them to bindToTarget. BaseActivity.onCreate also calls
 * bindToTarget directly, before any layout exists.
 */
package com.ralvevex.app468.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

/**
 * Binds the default brand colour of BaseActivity. It has no views, so there is nothing to unbind.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    bindToTarget(target, res, theme);
    return Unbinder.EMPTY;
  }

  @SuppressWarnings("ResourceType")
  protected static void bindToTarget(BaseActivity target, Resources res, Resources.Theme theme) {
    // Writes straight into the package-private field, so BaseActivity needs no setter for it.
    target.mDefaultBrandColor = Utils.getColor(res, theme, R.color.default_brand_color);
  }
}
