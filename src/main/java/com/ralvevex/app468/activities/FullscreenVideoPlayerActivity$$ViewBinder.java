/*
 * Attaches the fullscreen video screen's views and its short animation duration to an activity
 * instance, and later clears them. bind reads the Context, Resources and Theme from the finder's
 * source and passes them to InnerUnbinder. Its constructor fills the base activity's bindings
 * first and then this screen's own fields. unbind clears only the view fields and can succeed
 * once.
 */
package com.ralvevex.app468.activities;

import android.content.Context;
import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralvevex.app468.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenVideoPlayerActivity$$ViewBinder<T extends FullscreenVideoPlayerActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Resources and theme are resolved once here, so the constructor needs no further context
   * lookups.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends FullscreenVideoPlayerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      // Base class bindings run first, so the base fields are set before any lookup for this
      // screen can fail.
      BaseActivity$$ViewBinder.bindToTarget(target, res, theme);

      // Each required lookup throws if the id is missing from the layout or the view has a
      // different type; the quoted field name only appears in that error message.
      target.mPlaceholderContainer = finder.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
      target.mPlaceholderImage = finder.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
      target.mVideoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
      target.mVideoController = finder.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
      target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
      target.mPlayPause = finder.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");
      // This is a primitive int read from a framework resource, so unbind leaves it as it is.
      target.mShortAnimationDuration = res.getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPlaceholderContainer = null;
      target.mPlaceholderImage = null;
      target.mProgressBar = null;
      target.mVideoView = null;
      target.mVideoController = null;
      target.mSeekBar = null;
      target.mPlayPause = null;

      this.target = null;
    }
  }
}
