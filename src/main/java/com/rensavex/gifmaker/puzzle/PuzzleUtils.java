/*
 * Defines the fixed list of collage layouts and renders photos into a layout as a square bitmap.
 * Areas are fractions of the unit square, so drawPuzzle multiplies them by the output size.
 * getPuzzleLayout picks a layout by kind, area count and list position, the same position the
 * preview grid shows.
 */
package com.rensavex.gifmaker.puzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The puzzle layouts on offer, and drawing photos into one.
 */
public class PuzzleUtils {

    /** Slant layouts first, then straight ones; the grid shows them in this order. */
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        // Builds a new list and new layout objects on every call.
        List<PuzzleLayout> layouts = new ArrayList<>();
        // Coordinates are fractions of the side; this layout splits the square 60/40 into left and
        // right.
        layouts.add(new SlantPuzzleLayout(new RectF(0, 0, .6f, 1), new RectF(.6f, 0, 1, 1)));
        layouts.add(new SlantPuzzleLayout(new RectF(0, 0, 1, .6f), new RectF(0, .6f, .5f, 1), new RectF(.5f, .6f, 1, 1)));
        layouts.add(new StraightPuzzleLayout(new RectF(0, 0, .5f, 1), new RectF(.5f, 0, 1, 1)));
        layouts.add(new StraightPuzzleLayout(new RectF(0, 0, 1, .5f), new RectF(0, .5f, 1, 1)));
        layouts.add(new StraightPuzzleLayout(new RectF(0, 0, 1 / 3f, 1), new RectF(1 / 3f, 0, 2 / 3f, 1), new RectF(2 / 3f, 0, 1, 1)));
        layouts.add(new StraightPuzzleLayout(new RectF(0, 0, .5f, 1), new RectF(.5f, 0, 1, .5f), new RectF(.5f, .5f, 1, 1)));
        layouts.add(new StraightPuzzleLayout(new RectF(0, 0, .5f, .5f), new RectF(.5f, 0, 1, .5f), new RectF(0, .5f, .5f, 1), new RectF(.5f, .5f, 1, 1)));
        return layouts;
    }

    /**
     * The layout at grid position themeId if it is of that type (0 slant, 1 straight) and size;
     * else the first one that is.
     */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceSize, int themeId) {
        List<PuzzleLayout> layouts = getAllPuzzleLayouts();
        // Example: type 1, piece 2, themeId 3 returns the top and bottom halves at index 3.
        // themeId 0 with the same type and size fails the check, so the loop returns index 2, the
        // first straight layout with two areas.
        if (themeId >= 0 && themeId < layouts.size() && matches(layouts.get(themeId), type, pieceSize)) {
            return layouts.get(themeId);
        }
        for (PuzzleLayout layout : layouts) {
            if (matches(layout, type, pieceSize)) return layout;
        }
        // Reached when no layout has that kind and area count, for example four slant areas.
        return null;
    }

    private static boolean matches(PuzzleLayout layout, int type, int pieceSize) {
        // Any layout that isn't a SlantPuzzleLayout counts as type 1.
        return (layout instanceof SlantPuzzleLayout ? 0 : 1) == type && layout.getAreaCount() == pieceSize;
    }

    /**
     * A size x size picture of the layout: photo i centre-cropped into area i, grey where there
     * is no photo, with white gaps between the areas.
     */
    public static Bitmap drawPuzzle(PuzzleLayout layout, List<Bitmap> photos, int size) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint grey = new Paint();
        grey.setColor(Color.LTGRAY);
        // Each area shrinks by 1% of the side on every edge, leaving white 2% bands between
        // neighbours; at 1080 that is 10.8 pixels per edge.
        float gap = size / 100f;
        for (int i = 0; i < layout.getAreaCount(); i++) {
            RectF area = layout.getArea(i);
            RectF dst = new RectF(area.left * size + gap, area.top * size + gap, area.right * size - gap, area.bottom * size - gap);
            // A null or short photo list is allowed: areas without a photo are drawn grey.
            Bitmap photo = photos == null || i >= photos.size() ? null : photos.get(i);
            if (photo == null) {
                canvas.drawRect(dst, grey);
                continue;
            }
            // The largest part of the photo with the area's shape, from its middle.
            float scale = Math.min(photo.getWidth() / dst.width(), photo.getHeight() / dst.height());
            // Example: a 4000x3000 photo into a 500x1000 area gives scale min(8, 3) = 3, a
            // 1500x3000 crop, x = (4000 - 1500) / 2 = 1250 and y = 0.
            int w = Math.round(dst.width() * scale), h = Math.round(dst.height() * scale);
            int x = (photo.getWidth() - w) / 2, y = (photo.getHeight() - h) / 2;
            // The crop has the area's aspect ratio, so stretching it into dst keeps proportions; a
            // null paint draws with default settings.
            canvas.drawBitmap(photo, new Rect(x, y, x + w, y + h), dst, null);
        }
        return result;
    }
}
