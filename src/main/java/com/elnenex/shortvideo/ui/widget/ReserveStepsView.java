/*
 * Draws a row of reservation dates along a dashed line. setStepNum stores the list,
 * updatePositions places one icon centre per item at a fixed spacing, and drawSteps paints dashed
 * segments, a step icon and each item's online date at those positions. The dash is a drawable
 * stretched over a thin rectangle rather than a painted line. The width grows by 131 dp per item
 * in onMeasure.
 */
package com.elnenex.shortvideo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.HomeReserveBean;

import java.util.ArrayList;
import java.util.List;

public class ReserveStepsView extends View {
    /**
     * Once data is set, this holds one entry per reserveList item; drawSteps reads reserveList at
     * each position index.
     */
    public List<Float> stepPositions;
    public List<HomeReserveBean> reserveList;

    // Paint Configuration
    public Paint linePaint, datePaint;

    // Line and step icon drawables
    public Drawable dashDrawable;
    public Drawable stepDrawable;


    // Line thickness
    public float lineThickness = DensityUtil.toPx(getContext(), 2);
    /**
     * Half of this, 60.5 dp, is the first icon centre and the right end of the leading dash.
     */
    public float startOffset = DensityUtil.toPx(getContext(), 121);

    // Icon size
    public float iconSize = DensityUtil.toPx(getContext(), (float) 11);


    // Step spacing
    public float stepSpacing = DensityUtil.toPx(getContext(), 131);

    // Number of steps
    public int stepCount = 0;

    // Line coordinates
    public float centerY;
    /**
     * With 11 dp icons, centerY is 5.5 + 15 = 20.5 dp, so the 2 dp line spans 19.5 to 21.5 dp; the
     * 15 dp shift leaves room for the date above.
     */
    public float lineTop;
    public float lineBottom;

    public int undoneColor = ContextCompat.getColor(getContext(), R.color.skit_bonus_signin_undone);
    public int dateColor = ContextCompat.getColor(getContext(), R.color.skit_reserve_date);
    public int lineColor = ContextCompat.getColor(getContext(), R.color.skit_yellow);

    public ReserveStepsView(Context context) {
        this(context, null);
    }

    public ReserveStepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReserveStepsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    // Initialize paint objects
    public final void initPaints() {

        // Empty until setStepNum, so onDraw returns early before data arrives.
        reserveList = new ArrayList<>();
        stepPositions = new ArrayList<>();

        // Line paint
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.FILL);


        // Text Paint Settings
        datePaint = new Paint();
        datePaint.setAntiAlias(true);
        datePaint.setColor(dateColor);
        datePaint.setStyle(Paint.Style.FILL);
        datePaint.setTextSize(DensityUtil.toSp(getContext(), 13));

        // image initialization
        dashDrawable = ContextCompat.getDrawable(getContext(), R.drawable.skit_shape_line_dash);
        stepDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.skit_reserve_steps);
    }

    /**
     * Reads only the size fields and stepCount; three items give centres at 60.5, 191.5 and 322.5
     * dp.
     */
    public final void updatePositions() {

        // Calculate the position of the centerline
        centerY = iconSize / 2 +
                DensityUtil.toPx(getContext(), 15);

        // Calculate the position of the line
        lineTop = centerY - lineThickness / 2;
        lineBottom = centerY + lineThickness / 2;

        // Calculate the position of each step
        stepPositions.clear();
        float currentX = startOffset / 2;

        // Added even when stepCount is 0, so one position exists before data arrives; onDraw's
        // empty check keeps it from being used.
        stepPositions.add(currentX);

        for (int i = 1; i < stepCount; i++) {
            currentX += stepSpacing;
            stepPositions.add(currentX);
        }

    }

    /**
     * Null or empty input is ignored and the previous list is kept. Called on the UI thread, as
     * requestLayout needs.
     */
    public void setStepNum(List<HomeReserveBean> dataList) {

        if (dataList == null || dataList.size() == 0) return;

        reserveList = dataList;
        stepCount = dataList.size();
        updatePositions(); // Recalculate Location
        requestLayout(); // the width depends on stepCount
        postInvalidate();
    }


    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (reserveList.size() == 0) return;

        drawSteps(canvas);
    }


    @SuppressLint("DrawAllocation")
    public final void drawSteps(Canvas canvas) {
        // For each item this draws the leading dash (first item only), then the dash to the next
        // item, then the icon and date, so icons cover the dash ends.
        for (int i = 0; i < stepPositions.size(); i++) {
            float iconX = stepPositions.get(i);
            // Only the item's online date is drawn. It starts 18 dp left of the icon centre with
            // its baseline 10 dp above the line centre, and is not measured, so longer dates reach
            // further right.
            HomeReserveBean reserveBean = reserveList.get(i);

            // draw the base line
            if (i == 0) {
                // The leading dash runs from the left edge to the first centre; every rectangle
                // here is truncated to whole pixels.
                Rect lineRect = new Rect(
                        0,
                        (int) (lineTop),
                        (int) (startOffset / 2),
                        (int) (lineBottom)
                );
                dashDrawable.setBounds(lineRect);
                dashDrawable.draw(canvas);
            }

            // The last item has nothing to its right, so no dash follows it.
            if (reserveList.size() > i + 1) {
                float iconX1 = stepPositions.get(i);
                Rect lineRect = new Rect(
                        (int) (iconX1),
                        (int) (lineTop),
                        (int) (iconX1 + stepSpacing),
                        (int) (lineBottom)
                );
                dashDrawable.setBounds(lineRect);
                dashDrawable.draw(canvas);

            }

            // The icon is an iconSize square centred on the position and on the line.
            iconX = stepPositions.get(i);
            Rect rect = new Rect(
                    (int) (iconX - iconSize / 2),
                    (int) (centerY - iconSize / 2),
                    (int) (iconX + iconSize / 2),
                    (int) (centerY + iconSize / 2)
            );
            stepDrawable.setBounds(rect);
            stepDrawable.draw(canvas);

            // date text above the icon
            canvas.drawText(reserveBean.getOnline_date(),
                    iconX - DensityUtil.toPx(getContext(), 18),
                    centerY - DensityUtil.toPx(getContext(), 10),
                    datePaint);
        }
    }


    /**
     * The parent's specs are ignored: the size is 131 dp per item by 30 dp, or 200 by 30 with no
     * items. Three items give 393 dp, past the last centre at 322.5 dp.
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Calculate the total view width based on the number of steps
        if (stepCount > 0) {
            setMeasuredDimension(DensityUtil.toPx(getContext(), stepCount * 131), DensityUtil.toPx(getContext(), 30));
        } else {
            setMeasuredDimension(DensityUtil.toPx(getContext(), 200), DensityUtil.toPx(getContext(), 30));
        }
    }


    //size change callback
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Positions don't depend on the new size, so this only changes them if stepCount has
        // changed.
        updatePositions(); //The view size changes
    }
}
