// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, not served by any registry): one
// picked image, as far as the app reads it.
package com.luck.picture.lib.entity;

public final class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed copy in the app's cache dir; null unless the pick asked for isCompress(true). */
    public String getCompressPath() {
        return compressPath;
    }
}
