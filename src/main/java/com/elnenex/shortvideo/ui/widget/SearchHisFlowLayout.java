package com.elnenex.shortvideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.playback.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout that wraps children into rows. When expandable is false, only the first row is kept.
 */
public class SearchHisFlowLayout extends ViewGroup {

    public List<List<View>> lines = new ArrayList<>();

    public List<Integer> lineHeights = new ArrayList<>();
    public boolean expandable;
    public SearchHisFlowLayout(Context context) {
        this(context, null);
    }

    public SearchHisFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHisFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public MultiLineListener multiLineListener;

    public interface MultiLineListener {
        void onMultiLineChanged(boolean isMultiLine);
    }

    public void setMultiLineListener(MultiLineListener listener) {
        this.multiLineListener = listener;
    }

    //Set the margins of children
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams here, and the casts in onLayout and
        // onMeasure depend on that.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Returns the live list, which every layout pass clears and refills; its size is the row count
     * from the last onLayout.
     */
    public List<Integer> getLineHeightList() {
        return lineHeights;
    }

    //layout containers
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        lines.clear();
        lineHeights.clear(); // Empty the height of each line

        int width = getWidth(); // Container width

        // current line width and height
        int lineWidth = 0;
        int lineHeight = 0;

        // Store views in the current line
        List<View> viewsInLine = new ArrayList<>();

        int cCount = getChildCount();   // Child View count

        // Traverse all child views
        for (int i = 0; i < cCount; i++) {

            View child = getChildAt(i); // child view
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // do line change
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                // In collapsed mode the first child that does not fit ends the pass. Only the
                // first row is placed, and later children are not laid out in this pass.
                if (!expandable) {
                    break;
                }
                // This is checked before recording a row, so at most six rows are closed here and
                // a seventh is added after the loop.
                if (lineHeights.size() > 5) {
                    break;
                }
                // If the very first child is wider than the container, this records an empty row
                // of height 0 ahead of it.
                lineHeights.add(lineHeight);  // Record this line height
                lines.add(viewsInLine);     // Record views in this row

                lineWidth = 0;  // Reset line width
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                viewsInLine = new ArrayList<>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);

            viewsInLine.add(child);

        }
        // record the last row
        lineHeights.add(lineHeight);
        lines.add(viewsInLine);

        int lineNum = lines.size();
        int left = 0, top = 0;  // top
        for (int i = 0; i < lineNum; ++i) {
            List<View> lineViews = lines.get(i); // views in this line
            int lineHeight1 = lineHeights.get(i);  // The height of this line
            left = 0;   //left

            for (int j = 0; j < lineViews.size(); ++j) {
                View child = lineViews.get(j);
                // GONE children still counted toward row breaking above. Only their placement is
                // skipped, and left does not advance for them.
                if (child.getVisibility() == View.GONE) { //Hidden views are not shown
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Subview position
                int cLeft = left + lp.leftMargin;
                int cTop = top + lp.topMargin;
                int cRight = cLeft + child.getMeasuredWidth();
                int cBottom = cTop + child.getMeasuredHeight();

                // Subview layout
                child.layout(cLeft, cTop, cRight, cBottom);

                // Update left
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Update TOP
            top += lineHeight1;

        }

        Logger.i("getLineHeightList----->" + getLineHeightList().size());

    }

    public void setExpand(boolean expand) {
        this.expandable = expand;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.i("getLineHeightList----->onMeasure");

        //Parent container suggested width and height
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int cCount = getChildCount();   // count of child view

        int lineWidth = 0;  // current row width and height
        int lineHeight = 0;

        // Starts at 1 for the first row, and each wrap adds one. A value of 2 or more means some
        // child did not fit on the first row, in collapsed mode too.
        int lineNum = 1;
        // traverse the child view
        for (int i = 0; i < cCount; ++i) {
            View child = getChildAt(i);

            // Measure child view size
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();   // 获取该view的margin

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 换行
            if (lineWidth + childWidth > widthSize) {
                if (!expandable) {
                    // add the width of the line, and collect the height of child views in the line
                    lineNum++;
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                    break;
                }
                // Heights are summed only for rows one to five. Once lineNum passes 5, neither
                // this branch nor the last-child step below adds more height.
                if (lineNum > 5) {
                    // line limit reached: stop without adding this line
                    lineNum++;
                    break;
                }
                // record the width of line(max line width)
                lineNum++;
                width = Math.max(width, lineWidth);
                height += lineHeight;

                // Reset line width and height
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else { // Not newlines
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (lineNum <= 5) {
                // Processing the last child
                if (i == cCount - 1) {
                    // Record the width of the current line and add the height of the view in the line
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
            }
        }

        // The listener is called on every measure pass, possibly many times with the same value. A
        // single child wider than the row also counts as multi-line.
        boolean isMultiLine = lineNum >= 2;
        if (multiLineListener != null) {
            multiLineListener.onMultiLineChanged(isMultiLine);
        }

        // In AT_MOST and UNSPECIFIED modes the computed size is used as is, without capping it at
        // the spec size.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : height);
    }
}
