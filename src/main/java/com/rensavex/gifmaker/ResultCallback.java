/*
 * Gallery result handler for ImagePicker. It reads the picker's selectedId to pick the next step:
 * it builds a GIF from every chosen image, or it opens WaterActivity with the first one.
 */
package com.rensavex.gifmaker;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.rensavex.gifmaker.activty.WaterActivity;
import com.rensavex.gifmaker.util.MediaPathUtils;

import java.util.ArrayList;
import java.util.List;

class ResultCallback implements OnResultCallbackListener<LocalMedia> {
    final ImagePicker picker;

    ResultCallback(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        String path;
        if (picker.selectedId == R.id.img2Gif) {
            List<String> pics = new ArrayList<>();
            // Paths keep the order of result, and that order is passed unchanged to createGif.
            for (int i = 0; i < result.size(); i++) {
                path = MediaPathUtils.getPath(result.get(i));

                pics.add(path);
            }

            picker.activity.createGif(pics);

        } else if (picker.selectedId == R.id.waterMark) {
                path = MediaPathUtils.getPath(result.get(0));
                WaterActivity.start(picker.activity, path);
        }
    }

    /**
     * Cancelling the gallery starts neither a GIF nor the watermark screen.
     */
    @Override
    public void onCancel() {

    }
}
