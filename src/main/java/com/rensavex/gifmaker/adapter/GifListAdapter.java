/*
 * Binds saved-GIF entries to rows of item_gif. The name shown is the last part of the path, and
 * Glide plays the file in the image as an animation.
 */
package com.rensavex.gifmaker.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.entity.GifModel;

import java.io.File;
import java.util.List;

/**
 * A row a saved GIF: the GIF itself and its file name.
 */
public class GifListAdapter extends BaseQuickAdapter<GifModel, BaseViewHolder> {

    public GifListAdapter(List<GifModel> data) {
        super(R.layout.item_gif, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GifModel item) {
        holder.setText(R.id.name, new File(item.getPath()).getName());
        // asGif makes Glide decode the file as an animation, so a file that isn't a GIF fails to
        // load.
        Glide.with(getContext()).asGif().load(item.getPath()).into((ImageView) holder.getView(R.id.image));
    }
}
