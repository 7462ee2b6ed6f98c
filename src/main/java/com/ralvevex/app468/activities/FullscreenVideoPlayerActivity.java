/*
 * Plays one uploaded video fullscreen and on a loop, with a thumbnail placeholder covering it
 * until playback is ready. start passes the video name and thumbnail through the Intent and adds a
 * shared-element transition. onCreate binds the views, injects the image downloader, loads the
 * thumbnail and points the VideoView at the video URL. The prepared callback keeps the
 * MediaPlayer, shows the controls, sizes the seek bar, starts a ProgressObserverThread and fades
 * the placeholder out. play and pause share mMediaPlayer and mProgressObserver: pause stops and
 * drops the thread, and play recreates it only once a player exists.
 */
package com.ralvevex.app468.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.ProgressObserverThread;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import javax.inject.Inject;

public class FullscreenVideoPlayerActivity extends BaseActivity {

    private static final String TAG = FullscreenVideoPlayerActivity.class.getSimpleName();

    /**
     * start writes these extra keys and onCreate reads them, so both sides must use the same
     * constants.
     */
    private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";
    private static final String VIDEO_THUMB_EXTRA = "VIDEO_THUMB_EXTRA";

    @Inject
    ImageDownloader mImageDownloader;

    @BindView(R.id.placeholder_container)
    FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image)
    ImageView mPlaceholderImage;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;
    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.video_view_controller)
    View mVideoController;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    /**
     * Null while paused and before the player is prepared; play and pause rely on this so they
     * never start a second thread.
     */
    private ProgressObserverThread mProgressObserver;
    /**
     * Stays null until onPrepared runs, which tells play whether an observer thread can be started
     * yet.
     */
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.play_pause)
    View mPlayPause;

    @BindInt(android.R.integer.config_shortAnimTime)
    int mShortAnimationDuration;

    /**
     * The new screen matches the shared image by the transition name from R.string.photo, so its
     * layout must use that same name.
     */
    public static void start(Activity from, ImageView sharedImage,
                             String videoThumbnail, String videoName) {
        Intent intent = new Intent(from, FullscreenVideoPlayerActivity.class);
        intent.putExtra(VIDEO_NAME_EXTRA, videoName);
        intent.putExtra(VIDEO_THUMB_EXTRA, videoThumbnail);
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(from, sharedImage, from.getString(R.string.photo));
        from.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_player);
        // Views are bound and members injected here because the code below uses mPlaceholderImage
        // and mImageDownloader.
        ButterKnife.bind(this);
        ((MainApplication)getApplication()).getInjector().inject(this);
        Logger.v(TAG, "onCreate");

        // These empty defaults apply only when there is no Intent at all.
        String videoThumbnail = "";
        String videoName = "";
        Intent intent = getIntent();
        if (intent != null) {
            videoThumbnail = intent.getStringExtra(VIDEO_THUMB_EXTRA);
            videoName = intent.getStringExtra(VIDEO_NAME_EXTRA);
        }

        // The thumbnail fills the placeholder that covers the video until it is prepared.
        mImageDownloader.downloadArtyGeekImage(videoThumbnail,
                R.drawable.image_placeholder_black, mPlaceholderImage);
        mProgressBar.setColor(provideBrandColor());

        // Consuming every touch keeps the seek bar display-only, so the user cannot drag it to
        // seek.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        customizeSeekBar(mSeekBar, getResources().getColor(android.R.color.white));

        initPlayPause();

        // The name is appended directly; for example, a name of clip.mp4 gives UPLOADED_VIDEOS_URL
        // followed by clip.mp4.
        String videoUrl = Configuration.UPLOADED_VIDEOS_URL + videoName;
        Logger.v(TAG, "onCreate, videoUrl " + videoUrl);
        mVideoView.setVideoPath(videoUrl);
        mVideoView.pause();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mMediaPlayer = mediaPlayer;
                mediaPlayer.setLooping(true);
                mVideoController.setVisibility(View.VISIBLE);
                // Duration is in milliseconds, so a 30-second clip gives a maximum of 30000.
                mSeekBar.setMax(mediaPlayer.getDuration());
                // An observer left from an earlier prepare is interrupted before it is replaced,
                // so the old thread does not keep running alongside the new one.
                if (mProgressObserver != null && !mProgressObserver.isInterrupted()) {
                    mProgressObserver.interrupt();
                }
                mProgressObserver = new ProgressObserverThread(mediaPlayer, mSeekBar);
                mProgressObserver.start();
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                        // A new layout pass lets the VideoView measure itself again for the new
                        // video dimensions.
                        mVideoView.requestLayout();
                    }
                });
                hidePlaceholder();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume, before the video is prepared; then play creates no
        // observer, and onPrepared starts one instead.
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the VideoView's real playing state rather than on a stored flag.
                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    private void play() {
        Logger.v(TAG, "play");
        // Checking mProgressObserver for null stops a second thread from starting when play runs
        // while already playing.
        if (mProgressObserver == null && mMediaPlayer != null) {
            mProgressObserver = new ProgressObserverThread(mMediaPlayer, mSeekBar);
            mProgressObserver.start();
        }
        mVideoView.start();
        mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
    }

    private void pause() {
        Logger.v(TAG, "pause");
        if (mProgressObserver != null) {
            // Setting the field to null after the interrupt lets the next play create a fresh
            // thread.
            mProgressObserver.interrupt();
            mProgressObserver = null;
        }
        mVideoView.pause();
        mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
    }

    private static void customizeSeekBar(SeekBar seekBar, int tintColor) {
        // Expects the progress drawable to be a LayerDrawable with a progress layer; SRC_IN
        // replaces that layer's colour with tintColor but keeps its shape, and the thumb gets the
        // same tint.
        Drawable progressDrawable = ((LayerDrawable)seekBar.getProgressDrawable())
                .findDrawableByLayerId(android.R.id.progress);
        progressDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }

    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");
        mPlaceholderContainer.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the fade reaches zero alpha, the container is set to GONE so it no
                        // longer takes layout space or covers the video.
                        mPlaceholderContainer.setVisibility(View.GONE);
                    }
                });
    }
}
