/*
 * Binds the comment screen's views into a CommentsFragment's fields and routes taps on the post
 * button to postCommentClicked, then undoes all of it on unbind. bind only builds an
 * InnerUnbinder, whose constructor looks up each view by id inside source through the Finder and
 * assigns it to the target. The unbinder keeps the target and the clicked view so that unbind can
 * null every bound field and detach the click listener. Calling unbind a second time throws
 * instead of silently doing nothing.
 */
package com.ralvevex.app468.fragments.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

public class CommentsFragment$$ViewBinder<T extends CommentsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's field because unbind nulls that field before it has to reach
     * this view again to remove its listener.
     */
    private View postCommentView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
      target.mCommentEditView = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentEditView'", EditText.class);
      // The post button is fetched once as a plain View because it serves both the
      // mPostCommentView field and the click handler; the description names both so a lookup
      // failure points at each use.
      View view = finder.findRequiredView(source, R.id.post_comment, "field 'mPostCommentView' and method 'postCommentClicked'");
      target.mPostCommentView = (ImageView) finder.castView(view, R.id.post_comment, "field 'mPostCommentView'");
      postCommentView = view;
      // A debouncing listener drops a rapid repeat tap, so a quick double tap does not call
      // postCommentClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.postCommentClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of unbind, so any second call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;
      target.mCommentEditView = null;
      target.mPostCommentView = null;

      // Detaching the listener stops the button from holding the anonymous listener, which
      // captures the target fragment.
      postCommentView.setOnClickListener(null);
      postCommentView = null;

      this.target = null;
    }
  }
}
