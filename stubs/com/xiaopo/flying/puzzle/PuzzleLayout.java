// Plain stand-in for the puzzle layout library (not served, and it would outgrow its callers):
// a layout is a list of areas, rectangles of the unit square.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.Arrays;
import java.util.List;

public abstract class PuzzleLayout {

    private final List<RectF> areas;

    protected PuzzleLayout(RectF... areas) {
        this.areas = Arrays.asList(areas);
    }

    public int getAreaCount() {
        return areas.size();
    }

    /** Area i as fractions (0..1) of the layout's width and height. */
    public RectF getArea(int i) {
        return new RectF(areas.get(i));
    }
}
