/*
 * Walks the puzzle flow from the main screen: the puzzle button starts PlaygroundActivity and the
 * first layout in its grid requests the picker, whose result callback is then called by hand. One
 * picked photo must give a toast and start nothing. Two photos must start ProcessActivity with
 * type 0 and piece_size 2, and its save button must write a single PNG. Native graphics mode lets
 * that PNG be decoded and checked by pixel colour.
 */
package com.rensavex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.rensavex.gifmaker.puzzle.PlaygroundActivity;
import com.rensavex.gifmaker.puzzle.ProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

    @Test
    public void twoPhotosAreComposedInTheFirstTwoPhotoLayoutAndSaved() throws Exception {
        MainActivity main = Screens.main();
        main.findViewById(R.id.puzzel).performClick();
        PlaygroundActivity playground = (PlaygroundActivity) Screens.open(Screens.nextStarted(main, 0));
        RecyclerView grid = playground.findViewById(R.id.list);
        grid.getChildAt(0).performClick();
        // Gives the grid tap 200 ms of real time to reach the picker, which stores its callback in
        // the static PictureSelectionConfig.listener that ready() cleared.
        Screens.runUntil(() -> false, 200);
        OnResultCallbackListener<LocalMedia> picker = com.luck.picture.lib.config.PictureSelectionConfig.listener;

        picker.onResult(Collections.singletonList(Screens.picked(Screens.image(Color.RED, 300, 400))));
        assertEquals("需要选择2张照片哦", ShadowToast.getTextOfLatestToast());
        // A wait of 0 still idles the main looper once, so a start posted by the callback would
        // have been seen.
        assertNull(Screens.nextStarted(playground, 0));

        picker.onResult(Arrays.asList(Screens.picked(Screens.image(Color.RED, 300, 400)), Screens.picked(Screens.image(Color.BLUE, 500, 200))));
        Intent process = Screens.nextStarted(playground, 0);
        assertEquals(0, process.getIntExtra("type", -1));
        assertEquals(2, process.getIntExtra("piece_size", -1));
        ProcessActivity screen = (ProcessActivity) Screens.open(process);
        screen.findViewById(R.id.topbar_right_btn).performClick();
        File[] saved = new File(App.getContext().getSavePath()).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // With a red 300x400 photo first and a blue 500x200 one second, the point at 30% of the
        // width must fall in the first photo and the point at 80% in the second, so this layout
        // places them side by side, left to right.
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() * 3 / 10, picture.getHeight() / 2));
        assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() * 8 / 10, picture.getHeight() / 2));
    }
}
