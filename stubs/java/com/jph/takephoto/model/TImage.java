// Stand-in for TakePhoto 4.0.x TImage: one picked picture, given by file path.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    /** The compressed file; the original file when compression is off. */
    public String getCompressPath() {
        return compressPath != null ? compressPath : originalPath;
    }
}
