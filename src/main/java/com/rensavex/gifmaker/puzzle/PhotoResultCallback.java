/*
 * Turns the photos picked in the gallery into file paths and starts ProcessActivity with them, but
 * only when their number equals the puzzle's area count. The paths, layout kind, piece count and
 * theme go to ProcessActivity as extras. All inputs come from the PhotoPermissionCallback that
 * created this callback.
 */
package com.rensavex.gifmaker.puzzle;

import android.content.Intent;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.rensavex.gifmaker.util.MediaPathUtils;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import java.util.ArrayList;
import java.util.List;

class PhotoResultCallback implements OnResultCallbackListener<LocalMedia> {
    final PhotoPermissionCallback permissionCallback;

    PhotoResultCallback(PhotoPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        ArrayList<String> filePaths = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            filePaths.add(MediaPathUtils.getPath(result.get(i)));
        }
        // The gallery already caps the selection at areaCount, so this check rejects picking too
        // few. For example, with areaCount 4 and 3 photos chosen, a toast asks for 4 and nothing
        // starts.
        if (filePaths.size() != permissionCallback.areaCount) {
            Toast.makeText(permissionCallback.activity, "需要选择" + permissionCallback.areaCount + "张照片哦", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(permissionCallback.activity, ProcessActivity.class);
        intent.putStringArrayListExtra("photo_path", filePaths);
        // The type extra is 0 for a slant layout and 1 for any other layout.
        if (permissionCallback.layout instanceof SlantPuzzleLayout) {
            intent.putExtra("type", 0);
        } else {
            intent.putExtra("type", 1);
        }
        // piece_size is read from the layout itself, which equals areaCount when
        // PlaygroundActivity built the callback.
        intent.putExtra("piece_size", permissionCallback.layout.getAreaCount());
        intent.putExtra("theme_id", permissionCallback.themeId);
        permissionCallback.activity.startActivity(intent);
    }
}
