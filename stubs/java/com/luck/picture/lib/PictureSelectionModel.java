// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib, not served by any
// registry): the options the app sets and forResult, which starts the system's content picker
// through PictureSelectorHost and hands the picked images to the listener.
package com.luck.picture.lib;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

public final class PictureSelectionModel {
    final Fragment fragment;
    boolean compress;

    PictureSelectionModel(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The system picker draws its own thumbnails and picks one image, with no camera tile or preview: these four
     *  options leave it as it is. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        return this;
    }

    /** Whether each picked image is copied, JPEG-compressed, to the cache dir (LocalMedia.getCompressPath()). */
    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Opens the picker; the listener gets the picked items, or onCancel when nothing was picked. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectorHost host = new PictureSelectorHost();
        host.model = this;
        host.listener = listener;
        fragment.getChildFragmentManager().beginTransaction().add(host, PictureSelectorHost.TAG).commitNowAllowingStateLoss();
    }
}
