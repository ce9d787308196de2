// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib, not served by any registry):
// the one chooseMode the app asks for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** The chooseMode for images. */
    public static int ofImage() {
        return 1;
    }
}
