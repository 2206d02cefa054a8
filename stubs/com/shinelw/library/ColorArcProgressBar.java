// Stand-in for com.shinelw.library's ColorArcProgressBar (served by no registry reached here): a
// 270-degree track with an arc over it whose sweep is current over max, none while max is 0.
package com.shinelw.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fixed 270-degree track and a solid arc, without the library's value text or animation.
 */
public class ColorArcProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValues, currentValues;

    /**
     * Ignores the library's layout attributes; width and colors stay fixed.
     */
    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 12 * getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{track, arc}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        track.setColor(Color.parseColor("#CFD8DC"));
        arc.setColor(Color.parseColor("#2E7D32"));
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 135, 270, false, track);
        if (maxValues > 0) {
            canvas.drawArc(oval, 135, 270 * Math.min(currentValues / maxValues, 1f), false, arc);
        }
    }
}
