/*
 * Draws a horizontal progress track of episode-watching milestones. setData stores the current
 * episode count and the milestone list, computes one x position per milestone, then requests
 * layout and a redraw. onMeasure sizes the view from the milestone count. onDraw walks the
 * milestones, painting the bar segment right of each one, split into done and undone parts by
 * currentEp, and then the milestone's icon and episode label on top. stepXs and watchEps are read
 * by the same index.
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

import app.playback.ResourceUtils;
import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.WatchEpBean;

import java.util.ArrayList;
import java.util.List;

public class EpTaskStepsView extends View {
    public int currentEp; // 记录当前值
    /**
     * Compared with getIs_signin() only for the lead-in bar; the icon choice in drawSteps tests
     * the literal 1.
     */
    public int signedInFlag = 1; // 已签到
    public int selectedIndex = 0;
    public List<WatchEpBean> watchEps;
    /**
     * One x coordinate per milestone, filled by computeStepPositions; the first entry is present
     * even when stepCount is 0.
     */
    public List<Float> stepXs;
    public float barHeight = DensityUtil.dp2px(getContext(), 3); // 进度条高度
    public float iconWidth = DensityUtil.dp2px(getContext(), 8.7f); // 统一 icon 宽
    public float startOffset = DensityUtil.dp2px(getContext(), 57); // 左右留白
    public float dotWidth = DensityUtil.dp2px(getContext(), 8.7f); // 未完成点直径
    public float iconHeight = DensityUtil.dp2px(getContext(), 8.7f); // 统一 icon 高
    /**
     * With the 75dp per step used for the measured width, 3 steps give points at 28.5, 102.5 and
     * 176.5dp inside a 225dp-wide view.
     */
    public float stepSpacing = DensityUtil.dp2px(getContext(), 74); // x 轴每步距离
    public float centerY;
    public float top, bottom;
    public int stepCount = 0;
    public int undoneColor = ContextCompat.getColor(getContext(), R.color.skit_bonus_signin_undone);
    public int labelColor = ContextCompat.getColor(getContext(), R.color.skit_blue);
    public int textColor = ContextCompat.getColor(getContext(), R.color.skit_grey);
    public int doneColor = ContextCompat.getColor(getContext(), R.color.skit_yellow);
    public Paint undonePaint, labelPaint, progressPaint, epTextPaint;
    public Drawable claimDrawable, completedDrawable, uncompletedDrawable;

    public EpTaskStepsView(Context context) {
        this(context, null);
    }

    public EpTaskStepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpTaskStepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        watchEps = new ArrayList<>();
        stepXs = new ArrayList<>();

        // 未完成段画笔
        undonePaint = new Paint();
        undonePaint.setAntiAlias(true);
        undonePaint.setColor(undoneColor);
        undonePaint.setStrokeWidth(2);
        undonePaint.setStyle(Paint.Style.FILL);
        // 已完成段画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(doneColor);
        progressPaint.setStrokeWidth(2);
        progressPaint.setStyle(Paint.Style.FILL);

        // 标签文字画笔
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(labelColor);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(DensityUtil.sp2px(getContext(), 10));

        // 集数文字画笔
        epTextPaint = new Paint();
        epTextPaint.setAntiAlias(true);
        epTextPaint.setColor(textColor);
        epTextPaint.setStyle(Paint.Style.FILL);
        epTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 12));

        // 步骤点图标
        claimDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.skit_bonus_daily_ep_progress_claim);
        completedDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.skit_bonus_daily_ep_progress_completed);
        uncompletedDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.skit_bonus_daily_ep_progress_uncompleted);
    }

    /**
     * 计算每个步骤点的 X 坐标
     */
    public final void computeStepPositions() {
        // 垂直中心线
        centerY = iconHeight / 2f;
        // The bar is barHeight thick and centred vertically on the icon row at the top of the
        // view.
        top = centerY - barHeight / 2;
        bottom = centerY + barHeight / 2;
        stepXs.clear();
        // 第一个点距离左侧 startOffset / 2
        float x = startOffset / 2;
        // The first point is added before the loop, so stepXs holds max(stepCount, 1) entries.
        stepXs.add(x);
        // 后续点
        for (int i = 1; i < stepCount; i++) {
            x += stepSpacing;
            stepXs.add(x);
        }
    }

    /**
     * 设置实时得签到数据
     */
    public void setData(int ep, List<WatchEpBean> lists) {
        // A null or empty list leaves the earlier data, positions and size as they were.
        if (lists == null || lists.size() == 0)
            return;
        this.currentEp = ep;
        this.watchEps = lists;
        stepCount = lists.size();
        computeStepPositions();
        // The width depends on stepCount, so the view is measured again.
        requestLayout();
        postInvalidate();
    }

    /**
     * 绘制所有步骤
     */
    @SuppressLint("DrawAllocation")
    public final void drawSteps(Canvas canvas) {
        for (int i = 0; i < stepXs.size(); i++) {
            // Relies on watchEps having at least stepXs.size() entries, which holds after setData
            // because both come from the same list size.
            WatchEpBean data = watchEps.get(i);
            // 第一个点先画左边
            if (i == 0) {
                // The lead-in from x=0 to the first point is full when the first milestone is
                // signed in. Otherwise it is filled in proportion to currentEp over the first
                // milestone's episode count.
                if (watchEps.get(i).getIs_signin() == signedInFlag)
                    canvas.drawRect(0, top, startOffset / 2, bottom, progressPaint);
                else {
                    if (currentEp > 0) {
                        // The filled length ends at the dot's left edge. With startOffset 57dp,
                        // dotWidth 8.7dp, a first milestone of 5 episodes and currentEp 2, ex =
                        // (28.5 - 4.35) / 5 * 2 = 9.66dp.
                        float ex = ((startOffset / 2f) - dotWidth / 2) / data.getEp() * currentEp;
                        canvas.drawRect(0, top, ex, bottom, progressPaint);
                        canvas.drawRect(ex, top, startOffset / 2, bottom, undonePaint);
                    } else
                        canvas.drawRect(0, top, startOffset / 2, bottom, undonePaint);
                }
            }
            // Each milestone except the last owns the stepSpacing-long segment from its point to
            // the next one; the last milestone gets no trailing segment.
            if (watchEps.size() > i + 1) {
                float sx = stepXs.get(i);
                int sep = currentEp;
                int startEp = watchEps.get(i).getEp();
                int endEp = watchEps.get(i + 1).getEp();
                int dis = sep - startEp;
                if (dis > 0) {
                    if (currentEp < endEp) {
                        // The fillable length leaves out half an icon and half a dot. With
                        // stepSpacing 74dp, icon and dot 8.7dp, startEp 5, endEp 10 and currentEp
                        // 7, ex = (74 - 4.35 - 4.35) / 5 * 2 = 26.12dp.
                        float ex = ((stepSpacing - iconWidth / 2 - dotWidth / 2) / (endEp - startEp)) * dis;
                        canvas.drawRect(sx, top, sx + ex, bottom, progressPaint);
                        canvas.drawRect(sx + ex, top, sx + stepSpacing, bottom, undonePaint);
                    } else {
                        canvas.drawRect(sx, top, sx + stepSpacing, bottom, progressPaint);
                    }
                } else {
                    // A currentEp at or below this milestone's episode count leaves the whole
                    // segment undone.
                    canvas.drawRect(sx, top, sx + stepSpacing, bottom, undonePaint);
                }
            }
            // 绘制点状态
            if (data.getFinish() == 1) { // 达成任务，则需要判断是否领取当前奖励
                if (data.getIs_signin() == 1) { //可领取
                    float sx = stepXs.get(i);
                    // Icons are drawn after this step's segments and before the next step's, so
                    // every icon covers the bar ends beneath it.
                    Rect drawableBounds = new Rect((int) (sx - iconWidth / 2), (int) (centerY - iconHeight / 2),
                            (int) (sx + iconWidth / 2), (int) (centerY + iconHeight / 2));
                    claimDrawable.setBounds(drawableBounds);
                    claimDrawable.draw(canvas);
                    // The episode label sits 12dp left of the point and 20dp below the bar's
                    // centre line, the same in all three branches.
                    canvas.drawText(String.format(ResourceUtils.getString2(EpTaskStepsView.this.getContext(), R.string.skit_bonus_daily_watch_ep), data.getEp()), sx - DensityUtil.dp2px(getContext(), 12), centerY + DensityUtil.dp2px(getContext(), 20), epTextPaint);
                } else {
                    float sx = stepXs.get(i);
                    Rect drawableBounds = new Rect((int) (sx - iconWidth / 2), (int) (centerY - iconHeight / 2),
                            (int) (sx + iconWidth / 2), (int) (centerY + iconHeight / 2));
                    completedDrawable.setBounds(drawableBounds);
                    completedDrawable.draw(canvas);
                    canvas.drawText(String.format(ResourceUtils.getString2(EpTaskStepsView.this.getContext(), R.string.skit_bonus_daily_watch_ep), data.getEp()), sx - DensityUtil.dp2px(getContext(), 12), centerY + DensityUtil.dp2px(getContext(), 20), epTextPaint);
                }
            } else {
                float sx = stepXs.get(i);
                // Unfinished milestones use dotWidth for the drawable's width instead of
                // iconWidth; both are 8.7dp by default.
                Rect drawableBounds = new Rect((int) (sx - dotWidth / 2), (int) (centerY - iconHeight / 2),
                        (int) (sx + dotWidth / 2), (int) (centerY + iconHeight / 2));
                uncompletedDrawable.setBounds(drawableBounds);
                uncompletedDrawable.draw(canvas);
                canvas.drawText(String.format(ResourceUtils.getString2(EpTaskStepsView.this.getContext(), R.string.skit_bonus_daily_watch_ep), data.getEp()), sx - DensityUtil.dp2px(getContext(), 12), centerY + DensityUtil.dp2px(getContext(), 20), epTextPaint);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setData, onSizeChanged still leaves one entry in stepXs, so this check is what
        // keeps drawSteps from indexing an empty watchEps.
        if (watchEps.size() == 0)
            return;
        drawSteps(canvas);
    }

    /**
     * 控件测绘
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given measure specs are ignored: the width is 75dp per milestone, or 200dp with no
        // data, and the height is always 80dp.
        if (stepCount > 0)
            setMeasuredDimension(DensityUtil.dp2px(getContext(), stepCount * 75), DensityUtil.dp2px(getContext(), 80));
        else
            setMeasuredDimension(DensityUtil.dp2px(getContext(), 200), DensityUtil.dp2px(getContext(), 80));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 宽度变化后重新算点
        computeStepPositions();
    }
}
