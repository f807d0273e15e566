/*
 * Draws a square of diagonal stripes in two alternating paints, each half built from nested right
 * triangles, and forces its measured size to that square.
 */
package com.elnenex.shortvideo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class ColorfulView extends View {
    public int size;
    public Paint firstPaint, secondPaint;

    public ColorfulView(Context context, int size, Paint firstPaint, Paint secondPaint) {
        super(context);
        this.size = size;
        this.firstPaint = firstPaint;
        this.secondPaint = secondPaint;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Triangles at the top-left corner go from largest to smallest, so each smaller one covers
        // part of the last and leaves a band. With size 200 each band is 10 px wide along the
        // axes, and even indices use firstPaint.
        for (int index = 20; index > 0; index--) {
            Path path = new Path();
            path.lineTo(0, size / 20.0F * index);
            path.lineTo(size / 20.0F * index, 0);
            path.lineTo(0, 0);
            path.close();
            if (index % 2 == 0) {
                canvas.drawPath(path, firstPaint);
            } else {
                canvas.drawPath(path, secondPaint);
            }
        }

        // The same nesting is mirrored at the bottom-right corner, starting with index 0, whose
        // legs span the whole side. Parity is inverted here so the colours carry on across the
        // diagonal.
        for (int index = 0; index < 20; ++index) {
            Path path = new Path();
            path.moveTo(size, size);
            path.lineTo(size, size / 20.0F * index);
            path.lineTo(size / 20.0F * index, size);
            path.lineTo(size, size);
            path.close();
            if (index % 2 != 0) {
                canvas.drawPath(path, firstPaint);
            } else {
                canvas.drawPath(path, secondPaint);
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden, so the view is always size by size pixels.
        setMeasuredDimension(size, size);
    }
}
