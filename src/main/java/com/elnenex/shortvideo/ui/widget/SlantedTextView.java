/*
 * Draws a square badge made of a filled diagonal band or corner triangle, with one text string
 * rotated by 45 degrees across it. readAttributes runs at construction: it reads the XML
 * attributes and then builds the fill and text paints from them. onDraw first fills the shape
 * chosen by mode, then rotates the canvas and draws the text at the place computeTextLayout works
 * out. Modes 0–3 give bands and modes 4–7 give triangles. Each pair (0/4, 1/5, 2/6, 3/7) shares
 * one text placement. Width must equal height, or drawing throws.
 */
package com.elnenex.shortvideo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.elnenex.shortvideo.R;

public class SlantedTextView extends View {
    /**
     * Defaults are raw pixels, because getDimension returns pixels and these values are only
     * replaced when the attribute is set.
     */
    public float cornerSize = 40.0F;
    public float textSize = 16.0F;
    public int backgroundColor = 0;
    public int textColor = Color.WHITE;
    public String text = "";
    /**
     * Only 0–7 produce a shape and a text position. Any other value fills nothing and draws the
     * text unrotated at the origin.
     */
    public int mode = 0;
    public Paint fillPaint;
    public TextPaint textPaint;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Returns {x, baseline y, pivot x, pivot y, degrees}. The text area is a width-by-height
     * square, shifted by half the corner size to the right for the right-hand layouts and
     * downwards for the bottom ones, and the text is centred in it. Example: a 100px view with
     * cornerSize 40 gives halfCorner 20 and an 80px area. In mode 1 the area is (20,0)-(100,80).
     * Text 30px wide and 20px tall gets x = 20+25 = 45 and top = 30. It is rotated 45 degrees
     * about (60,40).
     */
    public final float[] computeTextLayout(Canvas canvas, int width, int height) {
        float[] layout = new float[5];
        int halfCorner = (int) (this.cornerSize / 2.0f);
        switch (this.mode) {
            case 0:
            case 4:
                Rect topLeftRect = new Rect(0, 0, width, height);
                RectF topLeftBounds = new RectF(topLeftRect);
                // right and bottom are overwritten with the text's width and height, so the two
                // lines below centre that size inside the area's own width and height.
                topLeftBounds.right = this.textPaint.measureText(this.text, 0, this.text.length());
                topLeftBounds.bottom = (this.textPaint.descent() - this.textPaint.ascent());
                topLeftBounds.left += (topLeftRect.width() - topLeftBounds.right) / 2.0f;
                topLeftBounds.top += (topLeftRect.height() - topLeftBounds.bottom) / 2.0f;
                layout[0] = topLeftBounds.left;
                // drawText takes a baseline, so the negative ascent is subtracted to move from the
                // text's top down to its baseline.
                layout[1] = (topLeftBounds.top - this.textPaint.ascent());
                layout[2] = (width / 2);
                layout[3] = (height / 2);
                layout[4] = -45.0f;
                break;
            case 1:
            case 5:
                Rect topRightRect = new Rect(halfCorner, 0, halfCorner + width, height);
                RectF topRightBounds = new RectF(topRightRect);
                topRightBounds.right = this.textPaint.measureText(this.text, 0, this.text.length());
                topRightBounds.bottom = (this.textPaint.descent() - this.textPaint.ascent());
                topRightBounds.left += (topRightRect.width() - topRightBounds.right) / 2.0f;
                topRightBounds.top += (topRightRect.height() - topRightBounds.bottom) / 2.0f;
                layout[0] = topRightBounds.left;
                layout[1] = (topRightBounds.top - this.textPaint.ascent());
                layout[2] = (halfCorner + width / 2);
                layout[3] = (height / 2);
                layout[4] = 45.0f;
                break;
            case 2:
            case 6:
                Rect bottomLeftRect = new Rect(0, halfCorner, width, halfCorner + height);
                RectF bottomLeftBounds = new RectF(bottomLeftRect);
                bottomLeftBounds.right = this.textPaint.measureText(this.text, 0, this.text.length());
                bottomLeftBounds.bottom = (this.textPaint.descent() - this.textPaint.ascent());
                bottomLeftBounds.left += (bottomLeftRect.width() - bottomLeftBounds.right) / 2.0f;
                bottomLeftBounds.top += (bottomLeftRect.height() - bottomLeftBounds.bottom) / 2.0f;
                layout[0] = bottomLeftBounds.left;
                layout[1] = (bottomLeftBounds.top - this.textPaint.ascent());
                layout[2] = (width / 2);
                layout[3] = (halfCorner + height / 2);
                layout[4] = 45.0f;
                break;
            case 3:
            case 7:
                Rect bottomRightRect = new Rect(halfCorner, halfCorner, halfCorner + width, halfCorner + height);
                RectF bottomRightBounds = new RectF(bottomRightRect);
                bottomRightBounds.right = this.textPaint.measureText(this.text, 0, this.text.length());
                bottomRightBounds.bottom = (this.textPaint.descent() - this.textPaint.ascent());
                bottomRightBounds.left += (bottomRightRect.width() - bottomRightBounds.right) / 2.0f;
                bottomRightBounds.top += (bottomRightRect.height() - bottomRightBounds.bottom) / 2.0f;
                layout[0] = bottomRightBounds.left;
                layout[1] = (bottomRightBounds.top - this.textPaint.ascent());
                layout[2] = (halfCorner + width / 2);
                layout[3] = (halfCorner + height / 2);
                layout[4] = -45.0f;
                break;
            // An unknown mode leaves every entry at 0, which means no rotation and a baseline at
            // the top edge.
            default:
                break;
        }
        return layout;
    }

    public final void drawBackground(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The band shapes assume a square, so a non-square size throws on every draw.
        if (width != height) {
            throw new IllegalStateException("SlantedTextView's width must equal to height");
        } else {
            Path path = new Path();
            // Each case builds the shape for its mode; no case matches an unknown mode, which
            // leaves an empty path. Paths that do not call moveTo start from (0,0).
            switch (mode) {
                case 0:
                    path = addTopLeftCorner(path, width, height);
                    break;
                case 1:
                    path = addTopRightCorner(path, width, height);
                    break;
                case 2:
                    path = addBottomLeftCorner(path, width, height);
                    break;
                case 3:
                    path = addBottomRightCorner(path, width, height);
                    break;
                case 4:
                    path = addDiagonalLine(path, width, height);
                    break;
                case 5:
                    path = addRightEdge(path, width, height);
                    break;
                case 6:
                    path = addBottomEdge(path, width, height);
                    break;
                case 7:
                    path = addBottomRightTriangle(path, width, height);
                    break;
            }
            // Closing the path joins the last point back to the start, which completes the filled
            // band or triangle.
            path.close();
            canvas.drawPath(path, fillPaint);
            canvas.save();
        }
    }

    public final void drawText(Canvas canvas) {
        // The text area shrinks by half the corner size on each axis, so computeTextLayout can
        // offset it toward the chosen corner.
        int textAreaWidth = (int) (canvas.getWidth() - this.cornerSize / 2.0f);
        int textAreaHeight = (int) (canvas.getHeight() - this.cornerSize / 2.0f);
        float[] layout = computeTextLayout(canvas, textAreaWidth, textAreaHeight);
        float x = layout[0];
        float y = layout[1];
        float pivotX = layout[2];
        float pivotY = layout[3];
        float degrees = layout[4];
        // Rotation happens about the area's centre, so the text, centred there before rotating,
        // stays centred along the slant.
        canvas.rotate(degrees, pivotX, pivotY);
        canvas.drawText(this.text, x, y, this.textPaint);
    }

    /**
     * Mode 2 band: (0,0) to (w,h), back along the bottom by cornerSize, then up to cornerSize on
     * the left edge.
     */
    public final Path addBottomLeftCorner(Path path, int width, int height) {
        path.lineTo(width, height);
        path.lineTo(width - this.cornerSize, height);
        path.lineTo(0.0f, this.cornerSize);
        return path;
    }

    /**
     * Mode 6 triangle: (0,0), (w,h), (0,h).
     */
    public final Path addBottomEdge(Path path, int width, int height) {
        path.lineTo(width, height);
        path.lineTo(0.0f, height);
        return path;
    }

    /**
     * Mode 0 band: it runs from the top-right corner to the bottom-left corner, then back parallel
     * to that line, cornerSize closer to the top-left.
     */
    public final Path addTopLeftCorner(Path path, int width, int height) {
        path.moveTo(width, 0.0f);
        path.lineTo(0.0f, height);
        path.lineTo(0.0f, height - this.cornerSize);
        path.lineTo(width - this.cornerSize, 0.0f);
        return path;
    }

    /**
     * Mode 4 triangle: (0,0), (0,h), (w,0).
     */
    public final Path addDiagonalLine(Path path, int width, int height) {
        path.lineTo(0.0f, height);
        path.lineTo(width, 0.0f);
        return path;
    }

    /**
     * Mode 3 band: it runs from the bottom-left corner to the top-right corner, along the side
     * nearer the bottom-right corner.
     */
    public final Path addBottomRightCorner(Path path, int width, int height) {
        path.moveTo(0.0f, height);
        path.lineTo(this.cornerSize, height);
        path.lineTo(width, this.cornerSize);
        path.lineTo(width, 0.0f);
        return path;
    }

    /**
     * Mode 7 triangle: (0,h), (w,h), (w,0).
     */
    public final Path addBottomRightTriangle(Path path, int width, int height) {
        path.moveTo(0.0f, height);
        path.lineTo(width, height);
        path.lineTo(width, 0.0f);
        return path;
    }

    /**
     * Mode 1 band: (0,0) to (w,h), up the right edge by cornerSize, then across to cornerSize
     * along the top.
     */
    public final Path addTopRightCorner(Path path, int width, int height) {
        path.lineTo(width, height);
        path.lineTo(width, height - this.cornerSize);
        path.lineTo(this.cornerSize, 0.0f);
        return path;
    }

    /**
     * Mode 5 triangle: (0,0), (w,0), (w,h).
     */
    public final Path addRightEdge(Path path, int width, int height) {
        path.lineTo(width, 0.0f);
        path.lineTo(width, height);
        return path;
    }

    public int getMode() {
        return this.mode;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
    }

    public void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SlantedTextView);
        // Attributes are read by their index in the styleable array. Each keeps the field's
        // default when it is absent.
        this.textSize = typedArray.getDimension(5, this.textSize);
        this.textColor = typedArray.getColor(4, this.textColor);
        this.cornerSize = typedArray.getDimension(1, this.cornerSize);
        this.backgroundColor = typedArray.getColor(0, this.backgroundColor);
        // Text and mode are replaced only when they are set, so the defaults "" and 0 survive
        // otherwise.
        if (typedArray.hasValue(3)) {
            this.text = typedArray.getString(3);
        }
        if (typedArray.hasValue(2)) {
            this.mode = typedArray.getInt(2, 0);
        }
        // The TypedArray must be recycled after reading; every value has already been copied into
        // a field by this point.
        typedArray.recycle();
        // Paints are built after the attributes are read, so they pick up the final colours and
        // text size. Later changes to the fields do not reach them.
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.backgroundColor);
        this.textPaint = new TextPaint(1);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
    }
}
