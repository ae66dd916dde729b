/*
 * Turns a list of image paths into an animated GIF: an ImagePathProvider loads each frame at the
 * output size, and Glide's AnimatedGifEncoder writes it. The encoder must start on the output path
 * before frames are added, and finish must run to complete the file; the finally block makes sure
 * it does even when a frame fails.
 */
package com.rensavex.gifmaker.util;

import android.graphics.Bitmap;
import android.tools.gifencoder.meta.OutOptions;
import android.tools.gifencoder.provider.FrameProvider;
import android.tools.gifencoder.provider.ImagePathProvider;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GifUtils {

    /**
     * Encodes the pictures, in order, scaled to width x height, into a looping GIF at out. Runs on
     * the calling thread. Pictures that can't be decoded are skipped.
     */
    public static void createGif(String out, List<String> pics, int delayMs, int width, int height) throws IOException {
        OutOptions options = new OutOptions.Builder().setOutPath(out).setSize(width, height).setDelayMs(delayMs).build();
        // The provider clears its list on release, so it gets a copy.
        FrameProvider provider = new ImagePathProvider(options, new ArrayList<>(pics));
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.setDelay(delayMs);
        // Repeat 0 makes the GIF loop forever.
        encoder.setRepeat(0);
        // Quality is the encoder's colour-sampling step: lower values are slower and give better
        // colours.
        encoder.setQuality(10);
        encoder.setSize(width, height);
        if (!encoder.start(out)) {
            // The provider is released on this early exit too, because no finally block covers it
            // yet.
            provider.release();
            throw new IOException("Can't write " + out);
        }
        try {
            for (int i = 0; i < provider.getCount(); i++) {
                Bitmap frame = provider.getNext();
                if (frame != null) {
                    encoder.addFrame(frame);
                    // Each frame goes back to the provider right after it is encoded, not at the
                    // end.
                    provider.recycle(frame);
                }
            }
        } finally {
            encoder.finish();
            provider.release();
        }
    }
}
