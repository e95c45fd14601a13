/*
 * A custom View: setMaxValue and setProgress store a value and invalidate, and onDraw recomputes
 * the geometry from the current size on every draw.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose sweep is progress over max, drawn over a faint full ring.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxValue = 100;
    private int progress = 0;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a tenth of the shorter side and the oval is inset by one stroke width; a
        // 100×100 view gives a 10 px stroke and an oval from 10 to 90, so the whole ring stays
        // inside the bounds.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#55FFFFFF"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // The sweep starts at -90 degrees, the top, and runs clockwise: progress 25 of max 100
        // gives 360 × 25 / 100 = 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / maxValue, false, paint);
    }
}
