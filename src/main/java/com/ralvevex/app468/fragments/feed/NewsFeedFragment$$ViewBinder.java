/*
 * Connects a NewsFeedFragment to its inflated layout. bind returns an InnerUnbinder, and its
 * constructor looks up each required view in source. It stores nine of them into the fragment's
 * fields and attaches debounced click listeners to four views, each calling one of the fragment's
 * click methods. The listened-to views are also kept in the unbinder, because unbind must reach
 * them to detach the listeners after it nulls the fragment's fields. unbind may run once; a second
 * call throws.
 */
package com.ralvevex.app468.fragments.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

public class NewsFeedFragment$$ViewBinder<T extends NewsFeedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the InnerUnbinder constructor, so the returned
    // object already holds everything unbind needs.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewsFeedFragment> implements Unbinder {
    /**
     * Set to null by unbind, and a null target is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the comment picture container, the one view that is both a bound field and a click
     * source, so unbind can remove its listener.
     */
    private View view2131624227;

    /**
     * These fields hold the photo picker, video picker and send buttons, each kept only so its
     * listener can be cleared.
     */
    private View view2131624229;

    private View view2131624230;

    private View view2131624231;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCommentContainer = finder.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", LinearLayout.class);
      // The view is fetched once with the generic lookup and then cast, so the same instance fills
      // mUserPicContainer and receives the click listener below.
      view = finder.findRequiredView(source, R.id.comment_pic_container, "field 'mUserPicContainer' and method 'onUserPicClicked'");
      target.mUserPicContainer = finder.castView(view, R.id.comment_pic_container, "field 'mUserPicContainer'");
      view2131624227 = view;
      // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
      // does not run the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUserPicClicked();
        }
      });
      target.mUserPicView = finder.findRequiredViewAsType(source, R.id.comment_pic, "field 'mUserPicView'", ImageView.class);
      target.mCommentView = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentView'", EditText.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mSendImage = finder.findRequiredViewAsType(source, R.id.send_image, "field 'mSendImage'", ImageView.class);
      target.mSendText = finder.findRequiredViewAsType(source, R.id.send_text, "field 'mSendText'", TextView.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      view = finder.findRequiredView(source, R.id.pick_gallery_photo_btn, "method 'onPickGalleryPhotoClicked'");
      view2131624229 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPickGalleryPhotoClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.pick_gallery_video_btn, "method 'onPickGalleryVideoClicked'");
      view2131624230 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPickGalleryVideoClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.send_button, "method 'onSendButtonClicked'");
      view2131624231 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A missing target means unbind already ran, and failing here keeps the view fields below
      // from being dereferenced after they were nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommentContainer = null;
      target.mUserPicContainer = null;
      target.mUserPicView = null;
      target.mCommentView = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mSendImage = null;
      target.mSendText = null;
      target.mPlaceholder = null;

      // Listeners are detached before the references are dropped, so the views no longer hold the
      // inner listeners, which capture the fragment.
      view2131624227.setOnClickListener(null);
      view2131624227 = null;
      view2131624229.setOnClickListener(null);
      view2131624229 = null;
      view2131624230.setOnClickListener(null);
      view2131624230 = null;
      view2131624231.setOnClickListener(null);
      view2131624231 = null;

      this.target = null;
    }
  }
}
