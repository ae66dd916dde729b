// Plain stand-in for the puzzle layout library's straight layout.
package com.xiaopo.flying.puzzle.straight;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class StraightPuzzleLayout extends PuzzleLayout {

    public StraightPuzzleLayout(RectF... areas) {
        super(areas);
    }
}
