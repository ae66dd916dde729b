/*
 * Binds sticker names to cells of item_sticker. Each name is looked up as a mipmap resource of the
 * app's own package at bind time.
 */
package com.rensavex.gifmaker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rensavex.gifmaker.R;

import java.util.List;

/**
 * A cell a sticker, found by its mipmap name.
 */
public class StickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StickerAdapter(List<String> data) {
        super(R.layout.item_sticker, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String name) {
        // getIdentifier returns 0 when no mipmap has this name.
        int resId = getContext().getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
        holder.setImageResource(R.id.image, resId);
    }
}
