/*
 * Draws a horizontal progress track of purchase tasks. setTaskData stores the progress count and
 * the task list, updatePositions places one icon centre per task at a fixed spacing, and onDraw
 * paints line segments, icons and labels at those positions. The segment between step i and step
 * i+1 is filled in proportion to where progress lies between the two tasks' pos values. Each icon
 * is picked from the task's finish and is_signin flags. drawSteps reads taskList at each position
 * index, so both lists must stay the same length once data is set.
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
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.TaskPurchaseBean;

import java.util.ArrayList;
import java.util.List;

public class PurchaseTaskStepsView extends View {
    /**
     * X centre of each step icon in pixels, rebuilt by updatePositions from stepCount, which
     * setTaskData takes from the task list size.
     */
    public List<Float> stepPositions;
    public List<TaskPurchaseBean.TaskBean> taskList;

    // Paint Configuration
    public Paint undonePaint, progressPaint,
            highlightPaint, textPaint;

    // Step icons
    public Drawable claimDrawable;
    public Drawable completedDrawable;
    public Drawable uncompletedDrawable;

    // progress
    public int progress;
    // signed in value
    public int signedInValue = 1;

    // step index
    public int stepIndex = 0;

    // Line thickness
    public float lineThickness = DensityUtil.toPx(getContext(), 3);

    // Icon size
    public float iconWidth = DensityUtil.toPx(getContext(), (float) 8.7);
    /**
     * Only half of this width plus 10 dp is used, as the first step's centre and the right end of
     * the leading segment; 57 dp gives 38.5 dp.
     */
    public float startWidth = DensityUtil.toPx(getContext(), 57);

    /**
     * Used as the drawn width of the unfinished icon, and halved and subtracted from stepSpacing
     * when scaling a partly filled segment.
     */
    public float uncompletedIconWidth = DensityUtil.toPx(getContext(), (float) 8.7);
    /**
     * centerY is half of this, so the track and icons sit at the top of the view and labels go 20
     * dp below that centre.
     */
    public float iconHeight = DensityUtil.toPx(getContext(), (float) 8.7);

    // Step spacing
    public float stepSpacing = DensityUtil.toPx(getContext(), 106);

    // Number of steps
    public int stepCount = 0;

    // Line coordinates
    public float centerY;
    /**
     * With a 3 dp line and an 8.7 dp icon, centerY is 4.35 dp, so the track band runs from 2.85 to
     * 5.85 dp.
     */
    public float lineTop;
    public float lineBottom;

    /**
     * Colours are read during field initialisation, which runs before the constructor body, and
     * initPaints copies them into the paints; changing these fields later does not recolour
     * existing paints.
     */
    public int undoneColor = ContextCompat.getColor(getContext(), R.color.skit_bonus_signin_undone);
    public int highlightColor = ContextCompat.getColor(getContext(), R.color.skit_blue);
    public int textColor = ContextCompat.getColor(getContext(), R.color.skit_grey);
    public int progressColor = ContextCompat.getColor(getContext(), R.color.skit_yellow);

    public PurchaseTaskStepsView(Context context) {
        this(context, null);
    }

    public PurchaseTaskStepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends here, so the lists, paints and drawables exist before any
     * setTaskData or draw call.
     */
    public PurchaseTaskStepsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    // Initialize paint objects
    public final void initPaints() {

        // The lists start empty, so onDraw returns early until data arrives.
        taskList = new ArrayList<>();
        stepPositions = new ArrayList<>();

        // Unfinished line
        undonePaint = new Paint();
        undonePaint.setAntiAlias(true);
        undonePaint.setColor(undoneColor);
        undonePaint.setStrokeWidth(2);
        undonePaint.setStyle(Paint.Style.FILL);

        // Finished line
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(2);
        progressPaint.setStyle(Paint.Style.FILL);

        // Highlight paint
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setTextSize(DensityUtil.toSp(getContext(), 10));

        // Text Paint Settings
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DensityUtil.toSp(getContext(), 12));

        // image initialization
        claimDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.skit_bonus_daily_ep_progress_claim);
        completedDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.skit_bonus_daily_ep_progress_completed);
        uncompletedDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.skit_bonus_daily_ep_progress_uncompleted);

    }

    /**
     * Rebuilds centerY, the line band and stepPositions from the size fields alone, never from the
     * measured size; three steps give centres at 38.5, 144.5 and 250.5 dp.
     */
    public final void updatePositions() {

        // Calculate the position of the centerline
        centerY = iconHeight / 2;

        // Calculate the position of the line
        lineTop = centerY - lineThickness / 2;
        lineBottom = centerY + lineThickness / 2;

        // Calculate the position of each step
        stepPositions.clear();

        float currentX = startWidth / 2 +
                DensityUtil.toPx(getContext(), 10);

        // The first position is added even when stepCount is 0, so the list always has at least
        // one entry after this call.
        stepPositions.add(currentX);

        for (int i = 1; i < stepCount; i++) {
            currentX += stepSpacing;
            stepPositions.add(currentX);
        }

    }

    /**
     * Null or empty input returns at once and keeps the previous progress and tasks. The list is
     * kept by reference, so later changes to the caller's list show on the next draw, and
     * postInvalidate allows calls from any thread.
     */
    public void setTaskData(int progress, List<TaskPurchaseBean.TaskBean> dataList) {

        if (dataList == null || dataList.size() == 0) return;

        this.progress = progress;
        taskList = dataList;
        stepCount = dataList.size();
        updatePositions(); // Recalculate Location
        postInvalidate();
    }


    /**
     * Returns while no tasks are set, which also keeps the single position updatePositions always
     * adds from indexing an empty taskList.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (taskList.size() == 0) return;

        drawSteps(canvas);
    }


    // Draw a step hint
    public final void drawStepLabel(Canvas canvas, int index, float iconX) {
        String day;
        // Only the first three steps get a label, and any later index draws an empty string. Half
        // the measured text width is subtracted to centre the label under iconX.
        if (index == 0) {
            day = ResourceUtils.getString2(getContext(), R.string.skit_bonus_daily_purchase_once);
        } else if (index == 1) {
            day = ResourceUtils.getString2(getContext(), R.string.skit_bonus_daily_purchase_twice);
        } else if (index == 2) {
            day = ResourceUtils.getString2(getContext(), R.string.skit_bonus_daily_purchase_times);
        } else {
            day = "";
        }

        //The text is directly below the icon
        canvas.drawText(day,
                iconX - textPaint.measureText(day) / 2,
                centerY + DensityUtil.toPx(getContext(), 20),
                textPaint);
    }


    /**
     * For each step this draws the leading segment (step 0 only), then the segment to the next
     * step, then the icon and label, so icons paint over the line ends.
     */
    @SuppressLint("DrawAllocation")
    public final void drawSteps(Canvas canvas) {
        for (int i = 0; i < stepPositions.size(); i++) {
            float iconX = stepPositions.get(i);
            TaskPurchaseBean.TaskBean taskBean = taskList.get(i);

            // draw the base line
            if (i == 0) {
                // The leading segment runs from the left edge to the first centre. It takes the
                // progress colour only when the first task's is_signin equals signedInValue, and
                // the undone colour otherwise.
                if (taskList.get(i).getIs_signin() == signedInValue) {
                    canvas.drawRect(0,
                            lineTop,
                            startWidth / 2 + DensityUtil.toPx(getContext(), 10),
                            lineBottom,
                            progressPaint);
                } else {
                    if (progress > 0) {
                        canvas.drawRect(0,
                                lineTop,
                                startWidth / 2 + DensityUtil.toPx(getContext(), 10),
                                lineBottom,
                                undonePaint);
                    } else {
                        canvas.drawRect(0,
                                lineTop,
                                startWidth / 2 + DensityUtil.toPx(getContext(), 10),
                                lineBottom,
                                undonePaint);
                    }
                }
            }

            // The last step has no following task, so no segment is drawn to its right.
            if (taskList.size() > i + 1) {
                float iconX1 = stepPositions.get(i);
                int taskNum = progress;
                int pos1 = taskList.get(i).getPos();
                int pos2 = taskList.get(i + 1).getPos();

                // If progress is at or below this task's pos, the whole segment is undone; at or
                // above the next task's pos it is fully coloured; in between it is split.
                if (taskNum - pos1 > 0) {
                    if (taskNum < pos2) {
                        // Scales the gap between icon edges by the share of the pos range reached.
                        // Spacing 106, icon widths 8.7, pos 2 to 5 and progress 3 give 97.3 / 3 ×
                        // 1 ≈ 32.43 dp. Equal pos values never get here, so there is no division
                        // by zero.
                        float progressWidth =
                                (stepSpacing - iconWidth / 2 - uncompletedIconWidth / 2)
                                        / (pos2 - pos1) * (taskNum - pos1);
                        // The task is not yet complete
                        canvas.drawRect(iconX1,
                                lineTop,
                                iconX1 + progressWidth,
                                lineBottom,
                                progressPaint);


                        // The rest of the segment up to the next centre is painted undone, so the
                        // two rectangles together span the full stepSpacing.
                        canvas.drawRect(iconX1 + progressWidth,
                                lineTop,
                                iconX1 + stepSpacing,
                                lineBottom,
                                undonePaint);

                    } else {
                        //Task Completed
                        canvas.drawRect(iconX1,
                                lineTop,
                                iconX1 + stepSpacing,
                                lineBottom,
                                progressPaint);
                    }
                } else {
                    canvas.drawRect(iconX1,
                            lineTop,
                            iconX1 + stepSpacing,
                            lineBottom,
                            undonePaint);
                }

            }

            // finish == 1 draws the claim icon when is_signin matches signedInValue and the
            // completed icon otherwise; any other finish value gets the uncompleted icon.
            if (taskBean.getFinish() == 1) {

                if (taskBean.getIs_signin() == signedInValue) {
                    iconX = stepPositions.get(i);
                    // Bounds are truncated to whole pixels and centred on iconX. Because centerY
                    // is iconHeight / 2, the top edge is 0.
                    Rect rect = new Rect(
                            (int) (iconX - iconWidth / 2),
                            (int) (centerY - iconHeight / 2),
                            (int) (iconX + iconWidth / 2),
                            (int) (centerY + iconHeight / 2)
                    );

                    claimDrawable.setBounds(rect);
                    claimDrawable.draw(canvas);
                    // step label
                    drawStepLabel(canvas, i, iconX);
                } else {

                    iconX = stepPositions.get(i);
                    Rect rect = new Rect(
                            (int) (iconX - iconWidth / 2),
                            (int) (centerY - iconHeight / 2),
                            (int) (iconX + iconWidth / 2),
                            (int) (centerY + iconHeight / 2)
                    );

                    completedDrawable.setBounds(rect);
                    completedDrawable.draw(canvas);
                    // step label
                    drawStepLabel(canvas, i, iconX);
                }

            } else {
                // draw the uncompleted icon

                iconX = stepPositions.get(i);
                // The unfinished icon uses its own width field but shares iconHeight.
                Rect rect = new Rect(
                        (int) (iconX - uncompletedIconWidth / 2),
                        (int) (centerY - iconHeight / 2),
                        (int) (iconX + uncompletedIconWidth / 2),
                        (int) (centerY + iconHeight / 2)
                );

                uncompletedDrawable.setBounds(rect);
                uncompletedDrawable.draw(canvas);
                // step label
                drawStepLabel(canvas, i, iconX);
            }


        }
    }


    /**
     * The parent's specs are ignored: the size is 107 dp per step by 80 dp, or 200 by 80 with no
     * steps. Three steps give 321 dp, which covers the last centre at 250.5 dp.
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Calculate the total view width based on the number of steps
        if (stepCount > 0) {
            setMeasuredDimension(DensityUtil.toPx(getContext(), stepCount * 107), DensityUtil.toPx(getContext(), 80));
        } else {
            setMeasuredDimension(DensityUtil.toPx(getContext(), 200), DensityUtil.toPx(getContext(), 80));
        }
    }


    //size change callback
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Positions don't depend on the new width or height, so this only changes them if
        // stepCount has changed.
        updatePositions(); //The view size changes
    }
}
