package com.di.dslr.EditorPart.frame;

/**
 * Pairs a frame's list thumbnail with the frame drawn over the photo, both as resource ids.
 */
public class FrameItem {
    private final int thumbRes;
    private final int frameRes;

    public FrameItem(int thumbRes, int frameRes) {
        this.thumbRes = thumbRes;
        this.frameRes = frameRes;
    }

    // The thumbnail shown in the frame list
    public int getThumbResId() {
        return thumbRes;
    }

    // The frame drawn over the photo
    public int getImageResId() {
        return frameRes;
    }
}
