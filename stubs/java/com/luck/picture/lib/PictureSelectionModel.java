// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib, not served by any
// registry): the options the app sets and forResult, which starts the system's content picker
// through PictureSelectorHost and hands the picked images to the listener.
package com.luck.picture.lib;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

public final class PictureSelectionModel {
    /** selectionMode values, as the library's PictureConfig has them. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    final Fragment fragment;
    final String mimeType;
    ImageEngine imageEngine;
    int selectionMode = MULTIPLE;
    /** The system picker offers no camera tile and previews by itself: these two are only kept. */
    boolean camera = true;
    boolean previewImage = true;
    boolean compress;

    PictureSelectionModel(Fragment fragment, String mimeType) {
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    /** Loads the thumbnails; the system picker draws its own, so it is only kept. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /** SINGLE picks one item, MULTIPLE several. */
    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        this.previewImage = previewImage;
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
