package com.sy.suishos.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image engine: loads images with Glide.
 */
public final class GlideImageLoader implements ImageEngine {
    /**
     * The loader keeps no state, so one shared instance serves every picker.
     */
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    private GlideImageLoader() {
    }

    /** The one loader the picker is given. */
    public static GlideImageLoader createLoader() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide ties the load to the context's lifecycle, so the request ends when that context is
        // destroyed.
        Glide.with(context).load(url).into(imageView);
    }
}
