// Stand-in for PictureSelector's entry class (com.luck.picture.lib, not served by any registry): the
// members the app calls. It opens the system's content picker instead of the library's own gallery.
package com.luck.picture.lib;

import androidx.fragment.app.Fragment;

public final class PictureSelector {
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The picker's result goes back to [fragment], which must be added. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /** A gallery of images (the app asks for PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(fragment);
    }
}
