/*
 * Permission callback for the image tools. Once every requested permission is granted, it opens
 * the image gallery limited to between minCount and maxCount picks. The picked images go to a
 * ResultCallback bound to this picker, and selectedId travels with it to choose the next step.
 */
package com.rensavex.gifmaker;

import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.rensavex.gifmaker.util.ImageEngineProvider;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

class ImagePicker implements OnPermissionCallback {
    final MainActivity activity;
    final int maxCount;
    final int minCount;
    final int selectedId;

    ImagePicker(MainActivity activity, int maxCount, int minCount, int selectedId) {
        this.activity = activity;
        this.maxCount = maxCount;
        this.minCount = minCount;
        this.selectedId = selectedId;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // all is false when at least one permission was refused; the gallery then stays closed and
        // only a toast appears.
        if (all) {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxCount)
                    .minSelectNum(minCount)
                    .imageEngine(ImageEngineProvider.getEngine())
                    .forResult(new ResultCallback(this));
        } else {
            Toast.makeText(activity, "无法访问本地相册！", Toast.LENGTH_SHORT).show();
        }
    }
}
