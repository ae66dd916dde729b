/*
 * Holds GIF output settings: frame width and height, delay between frames, output path and whether
 * frames are rescaled. The fields are private and have getters only, so values come solely from
 * Builder. Builder starts at 200x200, 500 ms and resizing on, copies its fields into a new
 * instance in build, and rejects a null or empty path.
 */
package android.tools.gifencoder.meta;

import android.text.TextUtils;

public class OutOptions {
    private static final int DEFAULT_WIDTH = 200;
    private static final int DEFAULT_HEIGHT = 200;
    private static final int DEFAULT_DELAY = 500;
    private int width;
    private int height;
    private int delayMs;
    private String outPath;
    private boolean reSize;

    public boolean isReSize() {
        return reSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public String getOutPath() {
        return outPath;
    }

    /**
     * Private so instances can only come from Builder.build.
     */
    private OutOptions() {
    }

    public static class Builder {
        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;
        private int delayMs = DEFAULT_DELAY;
        private String outPath;
        private boolean reSize = true;

        public Builder() {
        }

        public Builder reSize(boolean reSize) {
            this.reSize = reSize;
            return this;
        }

        /**
         * Values are stored as given; build checks only the path.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setDelayMs(int delayMs) {
            this.delayMs = delayMs;
            return this;
        }

        public Builder setOutPath(String outPath) {
            this.outPath = outPath;
            return this;
        }

        public OutOptions build() {
            OutOptions outOptions = new OutOptions();
            outOptions.width = width;
            outOptions.height = height;
            outOptions.delayMs = delayMs;
            outOptions.outPath = outPath;
            outOptions.reSize = reSize;
            // The check runs after the fields are copied, so a missing path throws and no instance
            // is returned; isEmpty covers both null and zero length.
            if (TextUtils.isEmpty(outOptions.outPath))
                throw new IllegalArgumentException("outPath is invalid,pls check");
            return outOptions;
        }

    }

}
