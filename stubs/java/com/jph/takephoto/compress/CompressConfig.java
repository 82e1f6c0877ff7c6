// Stand-in for TakePhoto 4.0.x CompressConfig: how far a picked picture is shrunk (longest side in
// pixels, then JPEG quality until the file is under the size limit).
package com.jph.takephoto.compress;

public class CompressConfig {

    static final int DEFAULT_MAX_PIXEL = 1200;
    static final int DEFAULT_MAX_SIZE = 100 * 1024;

    private int maxPixel = DEFAULT_MAX_PIXEL;
    private int maxSize = DEFAULT_MAX_SIZE;

    private CompressConfig() {
    }

    /** The config used when compression is enabled without one. */
    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
