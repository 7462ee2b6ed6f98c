/*
 * Reads integer metadata such as rotation and duration from a video through Android's
 * MediaMetadataRetriever, and rewrites an MP4 with a new display rotation using the mp4parser box
 * tree. The two metadata getters both go through extractIntParameter, which opens and releases its
 * own retriever on each call. rotateVideo parses the whole input into an IsoFile and changes the
 * matrix of each video track header in memory. It then writes the full box tree to the output path
 * and reports success as a boolean.
 */
package com.ralvevex.app468.video.processing;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

public class VideoMetadataHelper {

    /**
     * Maps degrees to one of the four library matrices. Any value other than 90, 180 or 270 falls
     * to ROTATE_0 through the default branch, so 360, -90 or 45 all give no rotation.
     */
    private static Matrix getMatrixFromRotation(int rotation) {
        Matrix matrix;
        switch (rotation) {
            case 0:
            default:
                matrix = Matrix.ROTATE_0;
                break;
            case 90:
                matrix = Matrix.ROTATE_90;
                break;
            case 180:
                matrix = Matrix.ROTATE_180;
                break;
            case 270:
                matrix = Matrix.ROTATE_270;
                break;
        }
        return matrix;
    }

    /**
     * Opens a fresh retriever per call, so reading both rotation and duration parses the file
     * twice. A missing key yields defaultValue; a non-numeric value throws NumberFormatException
     * after release() runs.
     */
    @SneakyThrows // release() declares IOException on newer SDKs
    private static int extractIntParameter(String videoPath, int key, int defaultValue) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String value = retriever.extractMetadata(key);
            int result;
            if (value == null) {
                result = defaultValue;
            } else {
                result = Integer.parseInt(value);
            }
            return result;
        } finally {
            retriever.release();
        }
    }

    /**
     * The rotation key came with API 17, the level this method is annotated for.
     */
    @TargetApi(17)
    public static int getRotation(String videoPath) {
        return extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
    }

    /**
     * Returns the value of the platform's duration key, which is in milliseconds, or 0 when the
     * file does not report it.
     */
    public static int getDuration(String videoPath) {
        return extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
    }

    /**
     * The chosen matrix replaces each video track's matrix rather than combining with it, so the
     * rotation is absolute: passing 90 for a file already tagged 90 leaves it at 90. The result is
     * true only after the output is written and both handles are closed; any IOException on the
     * way returns false.
     */
    public static boolean rotateVideo(String inputFilePath, String rotatedFilePath, int rotation) {
        boolean result = false;
        try {
            IsoFile  videoFile = new IsoFile(inputFilePath);
            List<Box> boxes = videoFile.getMovieBox().getBoxes();

            for (Box box : boxes) {
                if (box instanceof TrackBox) {
                    TrackBox trackBox = (TrackBox) box;
                    HandlerBox handlerBox = trackBox.getMediaBox().getHandlerBox();
                    // Only tracks whose handler type is "vide" get the matrix, so audio and other
                    // tracks keep theirs. Lowercasing with Locale.US keeps the comparison the same
                    // on every device locale, for example one where 'I' does not lower to 'i'.
                    if (handlerBox.getHandlerType().toLowerCase(Locale.US).equals("vide")) {
                        TrackHeaderBox trackHeaderBox = trackBox.getTrackHeaderBox();
                        trackHeaderBox.setMatrix(getMatrixFromRotation(rotation));
                    }
                }
            }

            FileOutputStream videoFileOutputStream = new FileOutputStream(rotatedFilePath);
            // Serializes the complete box tree, including the changed track headers, into the
            // output channel. This has to happen before videoFile.close().
            videoFile.getBox(videoFileOutputStream.getChannel());
            videoFile.close();

            videoFileOutputStream.close();
            result = true;
        } catch (IOException ex) {
            result = false;
        }
        return result;
    }
}
