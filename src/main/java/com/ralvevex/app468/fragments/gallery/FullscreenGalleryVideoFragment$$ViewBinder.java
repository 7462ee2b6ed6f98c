/*
 * Connects FullscreenGalleryVideoFragment's view fields to the views of its layout and reads the
 * short animation duration from system resources. bind gets Resources from the finder's context
 * and hands everything to InnerUnbinder, whose constructor does every lookup. unbind later clears
 * the view fields and its own target reference, so a second unbind throws.
 */
package com.ralvevex.app468.fragments.gallery;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenGalleryVideoFragment$$ViewBinder<T extends FullscreenGalleryVideoFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Resources are resolved here because the constructor reads the integer resource straight
    // away.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends FullscreenGalleryVideoFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Each required lookup throws, naming the field, when the id is missing from source or the
      // view is not of the given type; mVideoController and mPlayPause are looked up without a
      // type and kept as plain View.
      target.mVideoViewHolder = finder.findRequiredViewAsType(source, R.id.video_view_holder, "field 'mVideoViewHolder'", CoordinatorLayout.class);
      target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
      target.mProgressView = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressView'", CircularProgressView.class);
      target.mVideoController = finder.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
      target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
      target.mPlayPause = finder.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");
      // This is a primitive int, so unbind leaves it as it is.
      target.mShortAnimationDuration = res.getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing target makes this unbinder single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoViewHolder = null;
      target.mVideoView = null;
      target.mProgressView = null;
      target.mVideoController = null;
      target.mSeekBar = null;
      target.mPlayPause = null;

      this.target = null;
    }
  }
}
