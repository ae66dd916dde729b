/*
 * Draws a range bar whose values 0..maxValue map linearly onto the view's width, inset by one
 * thumb radius at each end, through toX and toValue. A down touch within two radii of a thumb
 * selects the nearer one. Each move then sets that thumb through setLeftProgress or
 * setRightProgress, which clamp, redraw and report the range to the listener. Up or cancel
 * releases the thumb. setCurrentProgress only moves the playback mark and never notifies.
 * setMaxValue and setProgressMinDiff re-clamp nothing, so they belong before the thumbs are set.
 */
package com.rensavex.gifmaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over 0..max with two thumbs dragged by touch that choose a range (left <= right, at
 * least the min difference apart), and a mark at the current progress.
 */
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void onRangeChanged(int leftProgress, int rightProgress);
    }

    public static final int THUMB_NONE = 0;
    public static final int THUMB_LEFT = 1;
    public static final int THUMB_RIGHT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp in pixels. It sets the thumb size, the track inset at both ends, the touch reach
     * (twice this) and half of it is the stroke width.
     */
    private final float thumbRadius;
    private SeekBarChangeListener listener;
    private int maxValue = 100;
    private int leftProgress = 0;
    /**
     * With the default max of 100, the whole range starts selected.
     */
    private int rightProgress = 100;
    /**
     * A gap of 0 lets both thumbs sit on the same value.
     */
    private int progressMinDiff = 0;
    private int currentProgress = 0;
    private boolean sliceBlocked;
    /**
     * Changed only by touch events, never by the setters.
     */
    private int selectedThumb = THUMB_NONE;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** THUMB_LEFT (1) or THUMB_RIGHT (2) while one is dragged, else THUMB_NONE. */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int progress) {
        // Clamped first to at most right minus the gap, then to at least 0. With right 50 and gap
        // 10, 45 becomes 40 and -5 becomes 0. The 0 bound wins when right is below the gap.
        leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
        changed();
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(int progress) {
        // Clamped first to at least left plus the gap, then to at most maxValue. With left 20, gap
        // 10 and max 100, 25 becomes 30 and 130 becomes 100.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
        changed();
    }

    public void setMaxValue(int max) {
        // Stored progress is not re-clamped, and nothing redraws until something calls invalidate,
        // for example refresh.
        maxValue = max;
    }

    public void setProgressMinDiff(int minDiff) {
        progressMinDiff = minDiff;
    }

    public void setCurrentProgress(int progress) {
        // Neither clamped nor reported to the listener; it only triggers a redraw of the mark.
        currentProgress = progress;
        invalidate();
    }

    /** While blocked, the thumbs don't follow touches. */
    public void setSliceBlocked(boolean blocked) {
        // selectedThumb is not reset here, so a thumb chosen before blocking is still the selected
        // one when touches are accepted again.
        sliceBlocked = blocked;
    }

    public void refresh() {
        invalidate();
    }

    private void changed() {
        // Both values are reported on every setter call, even when clamping left them unchanged.
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress);
        }
    }

    private float toX(int value) {
        // Width 220 px, radius 10 and max 100 give usable 200, so value 50 maps to 10 + 200 * 50 /
        // 100 = 110.
        float usable = getWidth() - 2 * thumbRadius;
        // A maxValue of 0 pins every value to the left end instead of dividing by zero.
        return thumbRadius + (maxValue == 0 ? 0 : usable * value / maxValue);
    }

    private int toValue(float x) {
        float usable = getWidth() - 2 * thumbRadius;
        // This is the inverse of toX, rounded: x 110 gives round(100 / 200 * 100) = 50. Points
        // outside the track give values below 0 or above max, which the setters clamp. Before
        // layout, usable is not positive and the result is 0.
        return usable <= 0 ? 0 : Math.round((x - thumbRadius) / usable * maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the whole gesture to the parent.
        if (sliceBlocked || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(event.getX() - toX(leftProgress));
                float toRight = Math.abs(event.getX() - toX(rightProgress));
                // A down more than two radii from both thumbs is refused, so the rest of that
                // gesture never reaches this view.
                if (Math.min(toLeft, toRight) > 2 * thumbRadius) {
                    return false;
                }
                // Ties go to the left thumb. When the thumbs overlap, the left one is taken, and
                // it can then only move toward 0.
                selectedThumb = toLeft <= toRight ? THUMB_LEFT : THUMB_RIGHT;
                // This keeps a scrolling parent from taking the moves that follow.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move sets the value under the finger directly, not a change from the
                // previous position.
                if (selectedThumb == THUMB_LEFT) {
                    setLeftProgress(toValue(event.getX()));
                } else if (selectedThumb == THUMB_RIGHT) {
                    setRightProgress(toValue(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedThumb = THUMB_NONE;
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn back to front: the grey full track, the green selected range, the orange progress
        // mark one radius above and below the centre, then both thumbs on top.
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
        paint.setColor(Color.rgb(46, 160, 67));
        canvas.drawLine(toX(leftProgress), cy, toX(rightProgress), cy, paint);
        paint.setColor(Color.rgb(230, 120, 20));
        canvas.drawLine(toX(currentProgress), cy - thumbRadius, toX(currentProgress), cy + thumbRadius, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(toX(leftProgress), cy, thumbRadius, paint);
        canvas.drawCircle(toX(rightProgress), cy, thumbRadius, paint);
    }
}
