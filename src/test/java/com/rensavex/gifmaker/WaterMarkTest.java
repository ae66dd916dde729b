/*
 * Follows the watermark flow: the main screen's button opens the picker, a green 400x300 image is
 * handed back, and WaterActivity shows it with a list of 50 stickers. Choosing the second sticker,
 * dragging it and saving must write one PNG at the image's own size. The sticker must be drawn at
 * the dragged place and the green background kept elsewhere. A second test starts the screen with
 * no image path and expects it to finish at once.
 */
package com.rensavex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.gifmaker.activty.WaterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkTest {

    /**
     * The coordinates are in the receiving view's own space, and down, move and up share one
     * timestamp.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aStickerDraggedOnThePickedImageIsSavedWithIt() throws Exception {
        MainActivity main = Screens.main();
        Screens.clickToPicker(main, R.id.waterMark).onResult(Collections.singletonList(Screens.picked(Screens.image(Color.GREEN, 400, 300))));
        WaterActivity screen = (WaterActivity) Screens.open(Screens.nextStarted(main, 5000));

        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(50, list.getAdapter().getItemCount());
        // Selecting the second item puts that sticker, whose bitmap is read below, on the image.
        list.getChildAt(1).performClick();
        View sticker = screen.findViewById(R.id.sticker);
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 40, y + 20);
        touch(sticker, MotionEvent.ACTION_UP, x + 40, y + 20);

        screen.findViewById(R.id.topbar_right_btn).performClick();
        Screens.runUntil(screen::isFinishing, 5000);
        File[] saved = new File(App.getContext().getSavePath()).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(400, picture.getWidth());
        assertEquals(300, picture.getHeight());
        // The view shows the image scaled to fit, so a move in view pixels is divided by this
        // scale in the saved image; e.g. an 800x600 view gives scale 2, and the 40, 20 drag
        // becomes 20, 10 image pixels from the centre 200, 150.
        float scale = Math.min(sticker.getWidth() / 400f, sticker.getHeight() / 300f);
        // The expected colour is read from the sticker's own bitmap at pixel 10, 10.
        int stickerColor = BitmapFactory.decodeResource(screen.getResources(), R.mipmap.tiezhik2).getPixel(10, 10);
        assertEquals(stickerColor, picture.getPixel(200 + Math.round(40 / scale), 150 + Math.round(20 / scale)));
        // The centre and a corner must stay green: the sticker moved off the centre and does not
        // reach 20, 20.
        assertEquals(Color.GREEN, picture.getPixel(200, 150));
        assertEquals(Color.GREEN, picture.getPixel(20, 20));
    }

    @Test
    public void noImagePathClosesTheScreen() throws Exception {
        Screens.ready();
        assertTrue(Screens.start(WaterActivity.class, new Intent()).isFinishing());
    }
}
