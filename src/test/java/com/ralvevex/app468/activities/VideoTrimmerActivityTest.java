/*
 * Tests the video trimmer on a real mp4 file written by mp4parser. writeVideo makes a 20 s video
 * at 10 frames a second, with a sync frame every second, and stores in each frame's first byte its
 * index. The test registers the file's duration with Robolectric's metadata shadow, starts the
 * trimmer on the file's URI, moves the start bar to 3.5 s and presses done. It then parses the
 * file the trimmer returns. The kept track must last 15 s and open on the frame holding 30, the
 * sync frame at 3 s.
 */
package com.ralvevex.app468.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.SeekBar;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trimmer cuts a real mp4: the part kept is 15 s long and starts at the video's last sync
 * frame at or before the start the user chose.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest {

    /**
     * With a timescale of 1000, each frame lasts 1000 / 10 = 100 units, so frame n starts at n ×
     * 100 ms.
     */
    private static final int FRAMES_PER_SECOND = 10;

    @Test
    public void cutKeepsFifteenSecondsFromTheSyncFrameBeforeTheChosenStart() throws IOException {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long_video.mp4");
        writeVideo(video, 20);
        // Robolectric's MediaMetadataRetriever does not read the file, so the 20 s duration is
        // registered for its path by hand; the value is in milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        TestApp.pauseFrames();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoTrimmerActivity.class)
                .setData(Uri.fromFile(video));
        final VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, start).setup().get();

        ((SeekBar) trimmer.findViewById(R.id.trimmer_start)).setProgress(3500);
        trimmer.findViewById(R.id.trimmer_done).performClick();
        TestApp.waitFor(() -> trimmer.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        Track kept = MovieCreator.build(shadowOf(trimmer).getResultIntent().getData().getPath()).getTracks().get(0);
        // Duration divided by timescale gives seconds; with a delta of 0 the cut must be exactly
        // 15 s, i.e. 150 frames of 100 units.
        assertEquals(15.0, kept.getDuration() / (double) kept.getTrackMetaData().getTimescale(), 0);
        // Frame n holds the byte n: the cut starts at frame 30, the sync frame at 3 s.
        assertEquals(30, kept.getSamples().get(0).asByteBuffer().get(0));
    }

    /**
     * An mp4 with one video track of the given length, a sync frame each second.
     */
    private static void writeVideo(File file, int seconds) throws IOException {
        final List<Sample> samples = new ArrayList<>();
        // 20 s × 10 fps = 200 frames, each with its own duration entry.
        final long[] durations = new long[seconds * FRAMES_PER_SECOND];
        final long[] syncSamples = new long[seconds];
        for (int i = 0; i < durations.length; i++) {
            // Frame i holds the byte (byte) i; indexes above 127 wrap to negative values, while
            // the frame 30 the test reads is below that.
            samples.add(new SampleImpl(ByteBuffer.wrap(new byte[]{(byte) i, 0, 0, 0})));
        }
        Arrays.fill(durations, 1000 / FRAMES_PER_SECOND);
        for (int i = 0; i < seconds; i++) {
            // Sync sample numbers in an mp4 count from 1, so i × 10 + 1 marks frame index i × 10,
            // the first frame of second i: 1, 11, 21, and so on.
            syncSamples[i] = i * FRAMES_PER_SECOND + 1;
        }
        final TrackMetaData metaData = new TrackMetaData();
        metaData.setTimescale(1000);
        final SampleDescriptionBox sampleDescription = new SampleDescriptionBox();
        // A visual sample entry is enough for the track to read as video; the frames hold four
        // bytes, not real coded pictures.
        sampleDescription.addBox(new VisualSampleEntry(VisualSampleEntry.TYPE3));

        Movie movie = new Movie();
        // AbstractTrack serves the arrays built above as the track's samples, durations and sync
        // table, and DefaultMp4Builder writes them into the file's boxes.
        movie.addTrack(new AbstractTrack("video") {
            @Override public SampleDescriptionBox getSampleDescriptionBox() { return sampleDescription; }
            @Override public long[] getSampleDurations() { return durations; }
            @Override public TrackMetaData getTrackMetaData() { return metaData; }
            @Override public String getHandler() { return "vide"; }
            @Override public List<Sample> getSamples() { return samples; }
            @Override public long[] getSyncSamples() { return syncSamples; }
            @Override public void close() { }
        });
        FileOutputStream out = new FileOutputStream(file);
        new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        out.close();
    }
}
