/*
 * Draws a horizontal row of sign-in steps, one per SignInBean, joined by short bars. Each step
 * shows either a finished icon or an "undone" badge with a day label. setStepNum stores the list,
 * fixes the step count and lays out x positions through computePositions, which onSizeChanged also
 * reruns. onDraw then walks those positions with the same index into the bean list, so the two
 * lists must stay the same length.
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
import com.elnenex.shortvideo.entity.bean.SignInBean;

import java.util.ArrayList;
import java.util.List;

public class SignInStepsView extends View {
    /**
     * Sizes are converted from dp to pixels once, when the view is created. Field initializers run
     * after the View constructor has stored the context, so getContext() is usable here.
     */
    public float lineWidth = DensityUtil.dp2px(getContext(), 3.0F);
    public float iconWidth = DensityUtil.dp2px(getContext(), 16.0F);
    public float undoneIconWidth = DensityUtil.dp2px(getContext(), 33.0F);
    public float iconHeight = DensityUtil.dp2px(getContext(), 16.0F);

    public int undoneColor = ContextCompat.getColor(getContext(), R.color.skit_bonus_signin_undone);
    public int blueColor = ContextCompat.getColor(getContext(), R.color.skit_blue);
    public int dayTextColor = ContextCompat.getColor(getContext(), R.color.skit_yellow);
    public int doneLineColor = ContextCompat.getColor(getContext(), R.color.skit_yellow);

    public Paint undoneLinePaint;
    public Paint doneLinePaint;
    public Paint blueTextPaint;
    public Paint dayTextPaint;
    public Drawable finishIcon;
    public Drawable undoneIcon;

    public float stepSpacing = DensityUtil.dp2px(getContext(), 49.0F); //步骤间的间隔
    /**
     * Pixel x of each step's centre, rebuilt from scratch by computePositions.
     */
    public List<Float> stepPositions;
    public int stepCount = 0;

   public List<SignInBean> signInBeans;
    /**
     * A bean counts as signed in only when getIs_signin() equals this value.
     */
    public int signedInValue = 1;
    /**
     * Vertical geometry depends only on iconHeight and lineWidth, never on the measured view
     * height.
     */
    public float centerY;
    public float lineTop;
    public float lineBottom;
    public int initialStep = 0;

    public SignInStepsView(Context context) {
        this(context, null);
    }

    public SignInStepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInStepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after every field initializer, so the colours and sizes above are already set when
        // the paints are built.
        initPaints();
    }

    public final void initPaints() {
        // Starts with empty lists so that onDraw can return early before any data has arrived.
        signInBeans = new ArrayList<>();
        stepPositions = new ArrayList<>();

        undoneLinePaint = new Paint();
        undoneLinePaint.setAntiAlias(true);
        undoneLinePaint.setColor(undoneColor);
        undoneLinePaint.setStrokeWidth(2);
        undoneLinePaint.setStyle(Paint.Style.FILL);

        doneLinePaint = new Paint();
        doneLinePaint.setAntiAlias(true);
        doneLinePaint.setColor(doneLineColor);
        doneLinePaint.setStrokeWidth(2);
        doneLinePaint.setStyle(Paint.Style.FILL);

        blueTextPaint = new Paint();
        blueTextPaint.setAntiAlias(true);
        blueTextPaint.setColor(blueColor);
        blueTextPaint.setStyle(Paint.Style.FILL);
        blueTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 10.0F));

        dayTextPaint = new Paint();
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setColor(dayTextColor);
        dayTextPaint.setStyle(Paint.Style.FILL);
        dayTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 12.0F));

        finishIcon = ContextCompat.getDrawable(getContext(), R.mipmap.skit_bonus_signin_finish);
        undoneIcon = ContextCompat.getDrawable(getContext(), R.drawable.skit_bonus_signin_undone_bg);

    }

    /**
     * Steps start 21.5dp from the left and sit 49dp apart. For three beans that gives 21.5, 70.5
     * and 119.5dp. With 16dp icons and a 3dp bar, centerY is 8dp and the bar runs from 6.5dp to
     * 9.5dp.
     */
    public final void computePositions() {
        centerY = iconHeight / 2f;
        lineTop = centerY - lineWidth / 2f;
        lineBottom = centerY + lineWidth / 2f;
        stepPositions.clear();
        float start = DensityUtil.dp2px(getContext(), 21.5f);
        stepPositions.add(start);
        // The first position is added before the loop, so even a stepCount of 0 or 1 yields
        // exactly one position.
        for (int i = 1; i < stepCount; i++) {
            start += stepSpacing;
            stepPositions.add(start);
        }
    }

    @SuppressLint("DrawAllocation")
    public final void drawSteps(Canvas canvas) {
        // Each index reads signInBeans at the same position, so this relies on setStepNum having
        // set stepCount to the list size.
        for (int i = 0; i < stepPositions.size(); i++) {
            SignInBean dataBean=signInBeans.get(i);

            float startX = stepPositions.get(i) + iconWidth / 2;

            // The last step has no bar after it. Each bar takes its colour from the next step's
            // state, so a bar turns the done colour once the step it leads to is signed in.
            if (i != stepPositions.size() - 1) {
                if (signInBeans.get(i+1).getIs_signin() == signedInValue ) {
                    canvas.drawRect(startX, lineTop, startX + stepSpacing, lineBottom, doneLinePaint);
                } else {
                    canvas.drawRect(startX, lineTop, startX + stepSpacing, lineBottom, undoneLinePaint);
                }
            }

            // Signed-in steps get a 16dp square icon. Other steps get a wider 33dp badge of the
            // same height, with a text label.
            if (dataBean.getIs_signin() == signedInValue) {
                Rect rect = new Rect((int) (stepPositions.get(i) - iconWidth / 2), (int) (centerY - iconHeight / 2), (int) (stepPositions.get(i) + iconWidth / 2), (int) (centerY + iconHeight / 2));
                finishIcon.setBounds(rect);
                finishIcon.draw(canvas);
            } else {
                Rect rect = new Rect((int) (stepPositions.get(i) - undoneIconWidth / 2), (int) (centerY - iconHeight / 2), (int) (stepPositions.get(i) + undoneIconWidth / 2), (int) (centerY + iconHeight / 2));
                undoneIcon.setBounds(rect);
                undoneIcon.draw(canvas);
                // The label starts 13dp left of the step centre, with its baseline 3dp below
                // centerY, inside the badge.
                canvas.drawText("day" + dataBean.getDay(), stepPositions.get(i) - DensityUtil.dp2px(getContext(), 13.0F), centerY + DensityUtil.dp2px(getContext(), 3.0F), dayTextPaint);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setStepNum has supplied a non-empty list.
        if (signInBeans.size() ==0) return;
        drawSteps(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size from both specs whatever their mode, so wrap_content gets the full space
        // the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Positions are recomputed on resize, although they do not depend on the new width or
        // height.
        computePositions();
    }

    public void setStepNum(List<SignInBean> signInBeans) {
        // A null or empty list is ignored, and the previous data and layout stay in place.
        if (signInBeans == null || signInBeans.size() ==0) return;
        // Keeps a reference to the caller's list rather than a copy.
        this.signInBeans=signInBeans;
        stepCount = signInBeans.size();
        computePositions();
        // postInvalidate schedules a redraw and may be called from a non-UI thread.
        postInvalidate();
    }
}
