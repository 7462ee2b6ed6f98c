/*
 * Switches a toolbar between drawer mode and back-navigation mode for one activity. The
 * constructor wires an ActionBarDrawerToggle to the drawer. turnOn shows the drawer indicator and
 * unlocks the drawer. turnOff shows the up arrow, locks the drawer closed and routes the toolbar
 * navigation click to onClick, which pops the fragment back stack.
 */
package com.ralvevex.app468.utils;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.templates.AbstractTemplate;

public class ActionBarController implements View.OnClickListener {

    private final AppCompatActivity mActivity;
    private final DrawerLayout mDrawer;
    private final Toolbar mToolbar;
    private final ActionBarDrawerToggle mDrawerToggle;
    private final AbstractTemplate mTemplate;

    public ActionBarController(final AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar, AbstractTemplate template) {
        mActivity = activity;
        mDrawer = drawer;
        mToolbar = toolbar;
        mTemplate = template;

        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.OPEN_NAVIGATION_DRAWER,
                R.string.CLOSE_NAVIGATION_DRAWER) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Hiding the soft keyboard whenever the drawer opens keeps it from covering the
                // drawer contents.
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);
        // syncState makes the indicator match the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawerToggle.syncState();

        // A zero id keeps the toggle's own indicator, and any other value replaces it; this runs
        // after syncState so the toggle does not draw over the custom icon.
        int iconRes = mTemplate.drawerIconId();
        if (iconRes != 0) {
            mToolbar.setNavigationIcon(iconRes);
        }
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With the indicator disabled, the navigation button calls onClick here instead of
        // toggling the drawer.
        mDrawerToggle.setToolbarNavigationClickListener(this);
        mDrawerToggle.syncState();
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}
