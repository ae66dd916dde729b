/*
 * Displays a bitmap scaled to fit and centred, with sticker bitmaps drawn over it. Each sticker
 * keeps its centre and size in image pixels. imageToView maps them onto the view for onDraw, its
 * inverse maps touches back, and createBitmap draws the same list through an identity matrix into
 * a bitmap of the image's size. A down touch picks the topmost sticker under the finger, and moves
 * shift it by the finger's change in image pixels. setImageBitmap must come before addSticker and
 * createBitmap.
 */
package com.rensavex.gifmaker.view.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an image, fitted and centred, with stickers over it that are moved by dragging. Sticker
 * places are kept in the image's pixels, so createBitmap puts them where they are seen.
 */
public class StickerView extends View {

    private static class Sticker {
        final Bitmap bitmap;
        /** Centre and size in image pixels. */
        float x, y, width, height;

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        RectF bounds() {
            // Built fresh on each call. The same rectangle is used for drawing and for hit tests,
            // so a sticker is touched where it is seen.
            return new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
        }
    }

    /**
     * Kept in drawing order: later entries draw on top and are found first by a touch.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private Bitmap image;
    private Sticker dragged;
    /**
     * The previous touch in image pixels, used to turn each move into a change of position.
     */
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    /** Adds the drawable resource as a sticker in the middle of the image. */
    public void addSticker(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // Nothing is added without an image, because the sticker's size and centre come from it.
        if (bitmap == null || image == null) return;
        Sticker sticker = new Sticker(bitmap);
        // Before layout, scale() is 1 and the sticker keeps its bitmap size in image pixels. At
        // scale 0.5, a 100 px wide bitmap becomes 200 image pixels wide.
        float scale = scale();
        // It shows at its own pixel size on screen.
        sticker.width = bitmap.getWidth() / scale;
        sticker.height = bitmap.getHeight() / scale;
        sticker.x = image.getWidth() / 2f;
        sticker.y = image.getHeight() / 2f;
        stickers.add(sticker);
        invalidate();
    }

    /** The image with its stickers, at the image's size. */
    public Bitmap createBitmap() {
        // The image is dereferenced here, so setImageBitmap must have been called. The identity
        // matrix draws image pixels one to one, so stickers land at their stored places.
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(result), new Matrix());
        return result;
    }

    /** Screen pixels per image pixel. */
    private float scale() {
        // Falls back to 1 when there is no image or the view has no size yet.
        if (image == null || getWidth() == 0 || getHeight() == 0) return 1;
        // The smaller ratio keeps the whole image in view. A 1080x1920 view and a 540x540 image
        // give min(2, 3.56) = 2.
        return Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
    }

    private Matrix imageToView() {
        float scale = scale();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled image. In that example the scaled width is 1080, so x is 0, and y is
        // (1920 - 1080) / 2 = 420.
        matrix.postTranslate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
        return matrix;
    }

    private void draw(Canvas canvas, Matrix matrix) {
        // save and restore keep the matrix from staying on the caller's canvas.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(image, 0, 0, null);
        for (Sticker sticker : stickers) {
            // A null source rectangle stretches the whole sticker bitmap over its bounds.
            canvas.drawBitmap(sticker.bitmap, null, sticker.bounds(), null);
        }
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            draw(canvas, imageToView());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) return false;
        float[] point = {event.getX(), event.getY()};
        Matrix viewToImage = new Matrix();
        // The inverse of the display matrix turns the finger's view point into image pixels, the
        // same units the stickers use.
        imageToView().invert(viewToImage);
        viewToImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // The topmost sticker under the finger.
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).bounds().contains(point[0], point[1])) dragged = stickers.get(i);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positions are not clamped, so a sticker can be dragged past the image edge.
                if (dragged != null) {
                    dragged.x += point[0] - lastX;
                    dragged.y += point[1] - lastY;
                    invalidate();
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                dragged = null;
                break;
        }
        // Stored for every action, so the first move measures from the down point.
        lastX = point[0];
        lastY = point[1];
        // A down is claimed only when it hits a sticker, so a missed down gets no more events from
        // that gesture. Every other action reports handled.
        return dragged != null || event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }
}
