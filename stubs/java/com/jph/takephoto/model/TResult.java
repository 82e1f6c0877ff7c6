// Stand-in for TakePhoto 4.0.x TResult: what a pick hands to TakeResultListener.
package com.jph.takephoto.model;

public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    /** The picture, or null when the pick failed. */
    public TImage getImage() {
        return image;
    }
}
