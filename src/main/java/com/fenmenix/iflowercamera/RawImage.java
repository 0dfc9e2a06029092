package com.fenmenix.iflowercamera;

/**
 * Simple placeholder class for the raw image data and metadata in a callback.
 */
public class RawImage {
    public final byte[] imageData;
    public final int orientation;

    /**
     * Keeps the caller's array reference. The bytes are not copied.
     */
    public RawImage(byte[] imageData, int orientation) {
        this.imageData = imageData;
        this.orientation = orientation;
    }
}
