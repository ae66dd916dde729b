// Plain stand-in for the puzzle layout library's slant layout, drawn with straight edges.
package com.xiaopo.flying.puzzle.slant;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class SlantPuzzleLayout extends PuzzleLayout {

    public SlantPuzzleLayout(RectF... areas) {
        super(areas);
    }
}
