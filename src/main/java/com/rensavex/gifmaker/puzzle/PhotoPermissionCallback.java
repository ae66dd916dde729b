/*
 * Once storage permission is requested, this opens the image gallery with the selection capped at
 * one photo per puzzle area, or shows a toast if access is refused. It holds the activity, area
 * count, layout and theme that PhotoResultCallback later reads to start the editor.
 */
package com.rensavex.gifmaker.puzzle;

import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.rensavex.gifmaker.util.ImageEngineProvider;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

class PhotoPermissionCallback implements OnPermissionCallback {
    final PlaygroundActivity activity;
    /**
     * The maximum number of photos the gallery allows, and also the exact count
     * PhotoResultCallback requires.
     */
    final int areaCount;
    final PuzzleLayout layout;
    final int themeId;

    PhotoPermissionCallback(PlaygroundActivity activity, int areaCount, PuzzleLayout layout, int themeId) {
        this.activity = activity;
        this.areaCount = areaCount;
        this.layout = layout;
        this.themeId = themeId;
    }

    @Override
    public void onGranted(List<String> permissionsResult, boolean isGranted) {
        // When isGranted is false, not all requested permissions were granted, so the gallery is
        // not opened.
        if (isGranted) {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(areaCount)
                    .imageEngine(ImageEngineProvider.getEngine())
                    .forResult(new PhotoResultCallback(this));
        } else {
            Toast.makeText(activity, "无法访问本地相册！", Toast.LENGTH_SHORT).show();
        }
    }
}
