/*
 * Binds a GalleryItemPagerFragment's view fields to the views found in the source by resource id.
 * It also wires the like and share buttons to the fragment's onLikeClicked and onShareClicked
 * through debouncing click listeners. bind does every lookup at once in the InnerUnbinder
 * constructor and returns that unbinder. The unbinder keeps the target and the two clickable
 * views, so unbind can null every field and detach both listeners. unbind works only once: a
 * second call throws.
 */
package com.ralvevex.app468.fragments.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.VelocityViewPager;

// Generated code from Butter Knife. Do not modify!
public class GalleryItemPagerFragment$$ViewBinder<T extends com.ralvevex.app468.fragments.gallery.GalleryItemPagerFragment> implements ViewBinder<T> {
  /**
   * A fresh unbinder is made on each call, and it holds its own reference to this target.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app468.fragments.gallery.GalleryItemPagerFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the like button view so unbind can still remove its listener after the target's field
     * has been nulled.
     */
    private View view2131624127;

    private View view2131624132;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // These lookups throw if the id is absent from the source or the view is not of the named
      // class; the quoted text names the field in that error.
      target.mRoot = finder.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VelocityViewPager.class);
      target.mGalleryPhoto = finder.findRequiredViewAsType(source, R.id.gallery_photo, "field 'mGalleryPhoto'", ImageView.class);
      target.mGalleryPhotoBackground = finder.findRequiredView(source, R.id.gallery_photo_background, "field 'mGalleryPhotoBackground'");
      target.mAnimatedLike = finder.findRequiredViewAsType(source, R.id.animated_like, "field 'mAnimatedLike'", ImageView.class);
      target.mBottomPane = finder.findRequiredViewAsType(source, R.id.bottom_pane, "field 'mBottomPane'", LinearLayout.class);
      // The view is fetched once as a plain View, cast for the field and reused for the listener,
      // so the field and the click handler refer to the same view.
      view = finder.findRequiredView(source, R.id.like_button, "field 'mLikeButton' and method 'onLikeClicked'");
      target.mLikeButton = finder.castView(view, R.id.like_button, "field 'mLikeButton'");
      view2131624127 = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap triggers
      // onLikeClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLikeClicked();
        }
      });
      target.mLikesCount = finder.findRequiredViewAsType(source, R.id.likes_count, "field 'mLikesCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
      target.mShareButton = finder.castView(view, R.id.share_button, "field 'mShareButton'");
      view2131624132 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRoot = null;
      target.mViewPager = null;
      target.mGalleryPhoto = null;
      target.mGalleryPhotoBackground = null;
      target.mAnimatedLike = null;
      target.mBottomPane = null;
      target.mLikeButton = null;
      target.mLikesCount = null;
      target.mShareButton = null;

      // Detaching the listeners stops the buttons from calling into the fragment after it has been
      // unbound.
      view2131624127.setOnClickListener(null);
      view2131624127 = null;
      view2131624132.setOnClickListener(null);
      view2131624132 = null;

      // Clearing target last is what makes any later unbind hit the check above.
      this.target = null;
    }
  }
}
