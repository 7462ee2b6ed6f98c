/*
 * Plays one uploaded gallery clip full screen in a looping VideoView, with a seek bar that only
 * shows progress and a play/pause toggle. newInstance stores the thumb and file name as arguments,
 * onCreate reads them, and onViewCreated binds the views, builds the URL and waits for the
 * MediaPlayer. onPrepared hides the spinner, sizes the seek bar to the clip and starts playback.
 * play and pause start and stop a ProgressObserverThread together with the video. Two flags record
 * whether a pager or lifecycle pause interrupted running playback, so that playback can be resumed
 * later.
 */
package com.ralvevex.app468.fragments.gallery;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.VideoView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.ProgressObserverThread;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenGalleryVideoFragment extends Fragment {

    private static final String POSITION_EXTRA = "POSITION_EXTRA";
    public static final String TAG = FullscreenGalleryVideoFragment.class.getName();

    /**
     * The host activity, cast in onAttach; its brand colour tints the loading spinner.
     */
    private BrandColorProvider mBrandColorProvider;

    @BindView(R.id.video_view_holder) CoordinatorLayout mVideoViewHolder;
    @BindView(R.id.video_view) VideoView mVideoView;
    @BindView(R.id.progress_bar) CircularProgressView mProgressView;
    @BindView(R.id.video_view_controller) View mVideoController;
    @BindView(R.id.seek_bar) SeekBar mSeekBar;
    @BindView(R.id.play_pause) View mPlayPause;
    @BindInt(android.R.integer.config_shortAnimTime) int mShortAnimationDuration;

    private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";
    private static final String VIDEO_THUMB_EXTRA = "VIDEO_THUMB_EXTRA";
    private String mVideoName;
    private String mVideoThumb;

    /**
     * mPausedByViewPager is written only by pause(boolean) and read through isPausedByViewPager;
     * mPausedByLifecycle is written in onPause and read in onResume.
     */
    private boolean mPausedByViewPager = false;
    private boolean mPausedByLifecycle = false;

    private ProgressObserverThread mProgressObserver;

    /**
     * Set only in onPrepared and cleared in onViewCreated; play starts a progress observer only
     * when this is non-null, so a play before preparation starts the video but no observer.
     */
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared = false;

    public static FullscreenGalleryVideoFragment newInstance(String videoThumb, String videoName) {
        FullscreenGalleryVideoFragment fragment = new FullscreenGalleryVideoFragment();
        Bundle args = new Bundle();
        args.putString(VIDEO_NAME_EXTRA, videoName);
        args.putString(VIDEO_THUMB_EXTRA, videoThumb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The retained instance keeps its flags across configuration changes; each new view
        // prepares its own player.
        setRetainInstance(true);
        Bundle args = getArguments();
        if (args != null) {
            mVideoName = args.getString(VIDEO_NAME_EXTRA);
            mVideoThumb = args.getString(VIDEO_THUMB_EXTRA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            // A host that does not implement the interface fails here with a message naming the
            // activity, rather than later at first use.
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement BrandColorProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onViewCreated");
        ButterKnife.bind(this, view);

        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true; // seek bar only shows progress; user touches are swallowed
            }
        });
        // Tints both the progress layer and the thumb white.
        customizeSeekBar(mSeekBar, getResources().getColor(android.R.color.white));
        initPlayPause();

        // The clip is addressed by file name under the videos upload URL; a null name yields a URL
        // ending in "null".
        String videoUrl = Configuration.UPLOADED_VIDEOS_URL + mVideoName;
        Logger.v(TAG, "onCreate, videoUrl " + videoUrl);

        mProgressView.setColor(mBrandColorProvider.provideBrandColor());
        mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
        mVideoView.setVideoPath(videoUrl);
        // Seeks to 1 ms and holds playback until onPrepared calls play.
        mVideoView.seekTo(1);
        mVideoView.pause();
        // The player of an earlier view was released with it.
        mMediaPlayer = null;
        mPrepared = false;
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                mPrepared = true;
                mProgressView.setVisibility(View.GONE);
                // Looping keeps the clip repeating; the seek bar's max becomes the duration in
                // milliseconds as reported by the player.
                mp.setLooping(true);
                mVideoController.setVisibility(View.VISIBLE);
                mSeekBar.setMax(mp.getDuration());
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // A new video size asks the view to measure and lay out again.
                        mVideoView.requestLayout();
                    }
                });
                play();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPlaying is queried only on a prepared player; before preparation mPausedByLifecycle
        // keeps whatever value it had.
        if (mMediaPlayer != null && mPrepared) {
            mPausedByLifecycle = mMediaPlayer.isPlaying();
        }
        // Pausing runs even when the player is not ready, so the icon and the observer thread are
        // reset.
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rewinds the bar to 0 and the video to 1 ms; playback restarts only if it was
        // running at the last prepared onPause.
        mSeekBar.setProgress(0);
        mVideoView.seekTo(1);
        if (mPausedByLifecycle) {
            play();
        }
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the VideoView's own state, not the icon currently shown.
                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    public void play() {
        Logger.v(TAG, "play");
        // The previous observer is interrupted and dropped first, so this fragment runs at most
        // one observer thread at a time.
        if (mProgressObserver != null) {
            mProgressObserver.interrupt();
            mProgressObserver = null;
        }
        // Before onPrepared the player is null, so the video is started without a progress thread.
        if (mMediaPlayer != null) {
            mProgressObserver = new ProgressObserverThread(mMediaPlayer, mSeekBar);
            mProgressObserver.start();
        }
        mVideoView.start();
        mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
    }

    public void pause() {
        Logger.v(TAG, "pause");
        if (mProgressObserver != null) {
            mProgressObserver.interrupt();
            mProgressObserver = null;
        }
        mVideoView.pause();
        mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
    }

    public void pause(boolean byViewPager) {
        // True only when the pager asked for the pause while the video was playing; any other call
        // clears the flag.
        mPausedByViewPager = byViewPager && mVideoView.isPlaying();
        pause();
    }

    public boolean isPausedByViewPager() {
        return mPausedByViewPager;
    }

    private static void customizeSeekBar(SeekBar seekBar, int color) {
        // Requires the progress drawable to be a LayerDrawable with an android.R.id.progress
        // layer; any other drawable throws here.
        Drawable progressLayer = ((LayerDrawable) seekBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        progressLayer.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.v(TAG, "onSaveInstanceState");
        // Saves the current playback position in milliseconds under POSITION_EXTRA.
        outState.putInt(POSITION_EXTRA, mVideoView.getCurrentPosition());
    }
}
