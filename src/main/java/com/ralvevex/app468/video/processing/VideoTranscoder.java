package com.ralvevex.app468.video.processing;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.ralvevex.app468.utils.Logger;

import java.nio.ByteBuffer;

/**
 * Re-encodes an mp4 into a smaller one: the video track is decoded and encoded again as H.264 at
 * a lower bit rate, the audio track is copied unchanged. The rotation of the input is not carried
 * over; VideoCompressionAsyncTask puts it back afterwards. Needs API 21.
 */
@TargetApi(21)
public class VideoTranscoder {

    private static final String TAG = VideoTranscoder.class.getSimpleName();

    private static final String OUTPUT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * 1.5 Mbit/s for the encoded video, whatever the input's bit rate was.
     */
    private static final int OUTPUT_BIT_RATE = 1500000;
    private static final int DEFAULT_FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL_SEC = 1;
    /**
     * Each dequeue waits at most 10 ms, so one stage that is not ready does not hold up the
     * others.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * One audio sample at a time is read into this 1 MiB buffer, so no single sample can be
     * larger.
     */
    private static final int AUDIO_BUFFER_SIZE = 1024 * 1024;

    public interface TranscodeResultListener {
        void onSuccess(String destPath);

        void onFailure(String message);
    }

    /**
     * Writes the transcoded video to outputPath. Synchronous: the listener has been called, with
     * outputPath or the reason of the failure, when this returns.
     */
    public void run(String inputPath, String outputPath, TranscodeResultListener listener) {
        Logger.v(TAG, "run, " + inputPath + " -> " + outputPath);
        String error = null;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            int videoTrack = findTrack(extractor, "video/");
            int audioTrack = findTrack(extractor, "audio/");
            if (videoTrack < 0) {
                error = "No video track in " + inputPath;
            } else {
                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // Every track must be added before the muxer starts, which happens once the
                // encoder tells its output format.
                int muxerAudioTrack = audioTrack >= 0 ? muxer.addTrack(extractor.getTrackFormat(audioTrack)) : -1;
                // Audio is copied only after the video. The muxer is started inside
                // transcodeVideo, and writing samples needs a started muxer.
                transcodeVideo(extractor, videoTrack, muxer);
                if (audioTrack >= 0) {
                    copyAudio(extractor, audioTrack, muxer, muxerAudioTrack);
                }
                // Reached only when both passes succeed. A failure skips stop, and release in the
                // finally block still runs.
                muxer.stop();
            }
        } catch (Exception e) {
            // Any failure ends as onFailure with the exception's text, including one thrown by a
            // muxer that never started.
            error = String.valueOf(e);
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }

        // The listener runs only after the extractor and muxer are released, so outputPath is no
        // longer held open by this object.
        if (error == null) {
            listener.onSuccess(outputPath);
        } else {
            Logger.v(TAG, "run, " + error);
            listener.onFailure(error);
        }
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        // -1 when no track's mime type starts with the prefix. run checks for this before using
        // the index.
        return -1;
    }

    /**
     * Feeds the samples of the video track through decoder and encoder into the muxer, starting the
     * muxer when the encoder's output format is known. Each pass moves at most one buffer at every
     * stage, waiting briefly, until the encoder gives its end of stream.
     */
    private static void transcodeVideo(MediaExtractor extractor, int track, MediaMuxer muxer) throws Exception {
        MediaFormat inputFormat = extractor.getTrackFormat(track);
        int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // Containers may omit the frame rate, and the encoder needs one, so 30 is used then.
        int frameRate = inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
                ? inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : DEFAULT_FRAME_RATE;
        // Asks the decoder for frames that getOutputImage can read.
        inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

        MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, width, height);
        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, OUTPUT_BIT_RATE);
        outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL_SEC);

        MediaCodec decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        MediaCodec encoder = MediaCodec.createEncoderByType(OUTPUT_MIME);
        try {
            decoder.configure(inputFormat, null, null, 0);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            decoder.start();
            encoder.start();
            // The extractor reads only selected tracks. With only the video track selected, every
            // sample read in the loop is video.
            extractor.selectTrack(track);

            MediaCodec.BufferInfo decoderInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encoderInfo = new MediaCodec.BufferInfo();
            boolean extractorDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            // A decoded frame waiting for an encoder input buffer, or -1.
            int decodedFrame = -1;
            // Stays -1 until the encoder reports its format, which comes before its first real
            // output buffer.
            int muxerTrack = -1;
            while (!encoderDone) {
                if (!extractorDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        // At the end of the selected track this returns -1.
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        if (size < 0) {
                            // End of stream goes in as an empty buffer so the decoder flushes the
                            // frames it still holds.
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            extractorDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }

                // Negative results (no frame yet, new format, new buffers) need nothing here.
                if (!decoderDone && decodedFrame < 0) {
                    decodedFrame = decoder.dequeueOutputBuffer(decoderInfo, TIMEOUT_US);
                }
                if (decodedFrame >= 0) {
                    // A decoded frame is kept across passes until the encoder frees an input
                    // buffer, so no frame is dropped.
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        boolean end = (decoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        // Empty decoder output, such as a bare end-of-stream buffer, is queued
                        // with 0 bytes but still passes on the end flag.
                        int size = decoderInfo.size > 0
                                ? copyFrame(decoder, decodedFrame, decoderInfo, encoder, index, width, height) : 0;
                        encoder.queueInputBuffer(index, 0, size, decoderInfo.presentationTimeUs,
                                end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        // Released only after the copy, since the image and the buffer belong to
                        // the decoder's output buffer.
                        decoder.releaseOutputBuffer(decodedFrame, false);
                        decodedFrame = -1;
                        decoderDone = end;
                    }
                }

                int index = encoder.dequeueOutputBuffer(encoderInfo, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Happens once, before any encoded sample. The muxer can start here because
                    // the audio track was added before this method ran.
                    muxerTrack = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    // Codec config data is part of the output format already.
                    if (encoderInfo.size > 0 && (encoderInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(muxerTrack, encoder.getOutputBuffer(index), encoderInfo);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    encoderDone = (encoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            // Unselected so that copyAudio, which selects the audio track, reads only audio
            // samples.
            extractor.unselectTrack(track);
        } finally {
            // Both codecs are stopped and released even when the loop throws.
            decoder.stop();
            decoder.release();
            encoder.stop();
            encoder.release();
        }
    }

    /**
     * Copies a decoded frame into an encoder input buffer and returns the size to queue. When both
     * codecs hand out images the frame goes plane by plane, which copes with their different
     * layouts; otherwise the bytes are copied as they are.
     */
    private static int copyFrame(MediaCodec decoder, int decoderIndex, MediaCodec.BufferInfo decoderInfo,
                                 MediaCodec encoder, int encoderIndex, int width, int height) {
        Image source = decoder.getOutputImage(decoderIndex);
        Image target = encoder.getInputImage(encoderIndex);
        if (source != null && target != null) {
            Image.Plane[] sourcePlanes = source.getPlanes();
            Image.Plane[] targetPlanes = target.getPlanes();
            for (int i = 0; i < 3; i++) {
                // The chroma planes of YUV 4:2:0 have half the width and height.
                int shift = i == 0 ? 0 : 1;
                // Rounds up for odd sizes. A width of 641 gives chroma rows of 321 samples.
                copyPlane(sourcePlanes[i], targetPlanes[i], (width + shift) >> shift, (height + shift) >> shift);
            }
            // One luma plane plus two quarter-size chroma planes. For 1280×720 that is 921600 × 3
            // / 2 = 1382400 bytes.
            return width * height * 3 / 2;
        }
        ByteBuffer sourceBuffer = decoder.getOutputBuffer(decoderIndex);
        ByteBuffer targetBuffer = encoder.getInputBuffer(encoderIndex);
        sourceBuffer.position(decoderInfo.offset);
        // At most the room left in the encoder buffer is copied, so put cannot overflow. A larger
        // frame is cut short.
        sourceBuffer.limit(decoderInfo.offset + Math.min(decoderInfo.size, targetBuffer.remaining()));
        targetBuffer.put(sourceBuffer);
        // After the put, the position is the number of bytes written from the start of the buffer.
        return targetBuffer.position();
    }

    private static void copyPlane(Image.Plane source, Image.Plane target, int width, int height) {
        ByteBuffer from = source.getBuffer();
        ByteBuffer to = target.getBuffer();
        int fromPixelStride = source.getPixelStride();
        int toPixelStride = target.getPixelStride();
        // Used only when both planes are packed.
        byte[] row = new byte[width];
        for (int y = 0; y < height; y++) {
            // Rows are located by row stride, not width, because a row may carry padding after its
            // pixels.
            int fromRow = y * source.getRowStride();
            int toRow = y * target.getRowStride();
            // With both pixel strides at 1, a whole row goes in one bulk copy. Otherwise, for
            // example with interleaved chroma at stride 2, bytes are copied one by one with
            // absolute indices.
            if (fromPixelStride == 1 && toPixelStride == 1) {
                from.position(fromRow);
                from.get(row);
                to.position(toRow);
                to.put(row);
            } else {
                for (int x = 0; x < width; x++) {
                    to.put(toRow + x * toPixelStride, from.get(fromRow + x * fromPixelStride));
                }
            }
        }
    }

    /**
     * Copies the samples of the audio track into the muxer as they are.
     */
    private static void copyAudio(MediaExtractor extractor, int track, MediaMuxer muxer, int muxerTrack) {
        extractor.selectTrack(track);
        // The video pass left the extractor at the end of the file, so it is rewound to the start.
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        ByteBuffer buffer = ByteBuffer.allocate(AUDIO_BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int size;
        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
            boolean sync = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
            // Offset 0, because readSampleData writes from the start of the buffer. The sync flag
            // becomes the muxer's key-frame flag.
            info.set(0, size, extractor.getSampleTime(), sync ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            muxer.writeSampleData(muxerTrack, buffer, info);
            extractor.advance();
            // Resets position and limit for the next readSampleData.
            buffer.clear();
        }
        extractor.unselectTrack(track);
    }
}
