/*
 * Takes a video file path from the intent data, reads its duration, and uses a seek bar whose
 * progress is the start in milliseconds of a fixed 15 s window. Moving the bar updates the range
 * label and seeks the preview. Done disables the button and runs trimVideo on an AsyncTask. On
 * success the activity returns the output file Uri with RESULT_OK; on failure it re-enables the
 * button and shows a toast. trimVideo snaps the start to a sync sample and converts times to
 * sample indices with sampleAt, then writes the cropped tracks.
 */
package com.ralvevex.app468.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.video.processing.VideoMetadataHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user pick which 15 seconds of a longer video to keep and cuts them out. The result's
 * data is the file Uri of the cut video.
 */
public class VideoTrimmerActivity extends BaseActivity {

    private static final String TAG = VideoTrimmerActivity.class.getSimpleName();

    /**
     * Sets both the window length and the seek bar's range.
     */
    private static final int MAX_DURATION_MS = 15000;
    /**
     * A fixed output file, so each trim overwrites the previous result.
     */
    private static final String TRIMMED_VIDEO_PATH = Configuration.PROJECT_DIR + "trimmed_video.mp4";

    private VideoView mVideoView;
    private TextView mRangeText;
    private SeekBar mStartSeekBar;
    private View mDoneButton;
    private String mVideoPath;

    /**
     * onCreate reads videoUri's path as a file path, so the Uri must name a file on disk.
     */
    public static void startForResult(Fragment fragment, int requestCode, Uri videoUri) {
        Intent intent = new Intent(fragment.getContext(), VideoTrimmerActivity.class);
        intent.setData(videoUri);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        mVideoView = (VideoView) findViewById(R.id.trimmer_video);
        mRangeText = (TextView) findViewById(R.id.trimmer_range);
        mStartSeekBar = (SeekBar) findViewById(R.id.trimmer_start);
        mDoneButton = findViewById(R.id.trimmer_done);

        mVideoPath = getIntent().getData().getPath();
        int durationMs = VideoMetadataHelper.getDuration(mVideoPath);
        Logger.v(TAG, "onCreate, " + mVideoPath + ", durationMs " + durationMs);

        // The seek bar picks the start of the kept part, in milliseconds.
        mStartSeekBar.setMax(Math.max(0, durationMs - MAX_DURATION_MS));
        mStartSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange(progress);
                // Seeks the preview on every progress change, whether from the user or from code.
                mVideoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mVideoView.setVideoPath(mVideoPath);
        // Shows the starting window before the user moves the bar; progress starts at 0, giving
        // "0:00 – 0:15".
        mVideoView.seekTo(mStartSeekBar.getProgress());
        showRange(mStartSeekBar.getProgress());

        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trim(mStartSeekBar.getProgress());
            }
        });
    }

    private void showRange(int startMs) {
        // For example, startMs 65000 shows "1:05 – 1:20".
        mRangeText.setText(formatTime(startMs) + " – " + formatTime(startMs + MAX_DURATION_MS));
    }

    private static String formatTime(int ms) {
        // Integer division truncates, so 14999 ms shows as "0:14".
        int seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    private void trim(final int startMs) {
        Logger.v(TAG, "trim, startMs " + startMs);
        // Blocks a second trim while one is running; the button is re-enabled only on failure.
        mDoneButton.setEnabled(false);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Parsing and writing the mp4 run on the background thread, keeping that work off
                // the UI thread.
                return trimVideo(mVideoPath, TRIMMED_VIDEO_PATH, startMs, startMs + MAX_DURATION_MS);
            }

            @Override
            protected void onPostExecute(Boolean trimmed) {
                Logger.v(TAG, "trim, trimmed " + trimmed);
                if (trimmed) {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(TRIMMED_VIDEO_PATH))));
                    finish();
                } else {
                    mDoneButton.setEnabled(true);
                    Toast.makeText(VideoTrimmerActivity.this, R.string.trimmer_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Writes the part of the mp4 at inputPath between startMs and endMs to outputPath. The cut can
     * only begin at a sync sample of the video, so the part moves back to the last one at or before
     * startMs, keeping its length.
     */
    static boolean trimVideo(String inputPath, String outputPath, long startMs, long endMs) {
        try {
            Movie movie = MovieCreator.build(inputPath);
            List<Track> tracks = movie.getTracks();
            // Keeps the original tracks in a list, empties the movie, then adds back cropped
            // copies.
            movie.setTracks(new ArrayList<Track>());

            double startSec = startMs / 1000.0;
            for (Track track : tracks) {
                // The first track that has sync samples sets the start for every track, so all
                // tracks stay aligned.
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    startSec = syncSampleTimeBefore(track, startSec);
                    break;
                }
            }
            // The end shifts back by the same amount as the start. For example, start 10 s and end
            // 25 s with a sync sample at 8 s gives 8 s to 23 s.
            double endSec = startSec + (endMs - startMs) / 1000.0;
            for (Track track : tracks) {
                movie.addTrack(new CroppedTrack(track, sampleAt(track, startSec), sampleAt(track, endSec)));
            }

            Container container = new DefaultMp4Builder().build(movie);
            FileOutputStream outputStream = new FileOutputStream(outputPath);
            container.writeContainer(outputStream.getChannel());
            outputStream.close();
            for (Track track : tracks) {
                track.close();
            }
            return true;
        } catch (IOException e) {
            Logger.v(TAG, "trimVideo, " + e);
            return false;
        }
    }

    /**
     * Index of the first sample of track starting at or after timeSec, or the sample count if none
     * does.
     */
    private static long sampleAt(Track track, double timeSec) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        // Summed in timescale units: adding up rounded seconds drifts past the sample boundaries.
        long time = 0;
        for (int i = 0; i < durations.length; i++) {
            // The check comes before the sample's duration is added, so i is the first sample
            // starting at or after timeSec. With timescale 1000, durations of 40 each and timeSec
            // 0.1, samples start at 0, 0.04, 0.08 and 0.12, so 3 is returned.
            if (time / timescale >= timeSec) {
                return i;
            }
            time += durations[i];
        }
        // A time past the last sample start gives the count, so cropping to it keeps every sample
        // through the end.
        return durations.length;
    }

    /**
     * Start time of the last sync sample of track at or before timeSec. Sync sample numbers count
     * from 1 and ascend.
     */
    private static double syncSampleTimeBefore(Track track, double timeSec) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        long[] syncSamples = track.getSyncSamples();
        // Stays 0 when no sync sample starts at or before timeSec, so the cut then begins at the
        // track's start.
        double result = 0;
        long time = 0;
        int syncIndex = 0;
        // The loop stops once a sample starts after timeSec or every sync sample has been matched.
        // With timescale 30000, durations of 1000 and sync samples {1, 31}, a timeSec of 1.5 gives
        // 1.0 and a timeSec of 0.9 gives 0.
        for (int i = 0; i < durations.length && syncIndex < syncSamples.length && time / timescale <= timeSec; i++) {
            // Only the next expected sync number is compared, which relies on the numbers
            // ascending. The i + 1 turns the 0-based index into the 1-based sample number.
            if (syncSamples[syncIndex] == i + 1) {
                result = time / timescale;
                syncIndex++;
            }
            time += durations[i];
        }
        return result;
    }
}
