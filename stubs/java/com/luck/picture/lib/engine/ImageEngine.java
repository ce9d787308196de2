// Stand-in for PictureSelector's ImageEngine (com.luck.picture.lib, not served by any registry): how
// the picker has an image loaded into a view; the app gives one built on Glide (GlideImageLoader).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads the image at [url] (a path or a content uri) into [imageView]. */
    void loadImage(Context context, String url, ImageView imageView);
}
