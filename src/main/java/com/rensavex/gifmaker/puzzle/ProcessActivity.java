/*
 * Builds the collage screen from its intent: photo_path gives the photo files, and type,
 * piece_size and theme_id choose the layout through PuzzleUtils. It renders one square of SIZE
 * pixels per side and saves that same bitmap when the user taps the right button.
 */
package com.rensavex.gifmaker.puzzle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rensavex.gifmaker.App;
import com.rensavex.gifmaker.R;
import com.rensavex.gifmaker.activity.BaseActivity;
import com.rensavex.gifmaker.util.MediaPathUtils;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picked photos in the chosen layout and saves the composed picture.
 */
public class ProcessActivity extends BaseActivity {

    /**
     * The side length in pixels of the square collage that is both shown and saved.
     */
    private static final int SIZE = 1080;
    private Bitmap puzzle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_process;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("拼图");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ArrayList<String> paths = getIntent().getStringArrayListExtra("photo_path");
        PuzzleLayout layout = PuzzleUtils.getPuzzleLayout(getIntent().getIntExtra("type", 0),
                getIntent().getIntExtra("piece_size", 0), getIntent().getIntExtra("theme_id", 0));
        // With no paths, or no layout of the requested type and area count, there is nothing to
        // draw, so the screen closes.
        if (paths == null || layout == null) {
            finish();
            return;
        }
        List<Bitmap> photos = new ArrayList<>();
        for (String path : paths) {
            // A file that can't be decoded adds null, which drawPuzzle paints as a grey area;
            // photos beyond the layout's area count are never drawn.
            photos.add(BitmapFactory.decodeFile(path));
        }
        puzzle = PuzzleUtils.drawPuzzle(layout, photos, SIZE);
        ((ImageView) findViewById(R.id.puzzle)).setImageBitmap(puzzle);
        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(v -> {
            MediaPathUtils.saveBitmap(App.getContext(), puzzle);
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
