/*
 * Holds one frame's asset path, already wrapped in the image loader's assets scheme.
 */
package com.android.common.util;

public class ThumbItem {
    public final String path;

    public ThumbItem(String path) {
        this.path = path;
    }
}
