/*
 * The photo picker's image-loading engine, backed by Glide; one shared instance serves every call.
 */
package com.rensavex.gifmaker.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picker's image engine: every picture in the gallery is loaded with Glide.
 */
public class ImageEngineProvider implements ImageEngine {

    private static final ImageEngineProvider ENGINE = new ImageEngineProvider();

    public static ImageEngine getEngine() {
        return ENGINE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view and the completion callback are not used here; the picture goes into
        // the plain ImageView like any other.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers and grid cells are centre-cropped to fill their views, while full images
        // load without cropping.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
