// Stand-in for the budiyev code scanner (com.budiyev.android:code-scanner; no registry serves it).
// The view the scanner shows its preview in: a frame layout that draws the viewfinder frame (with
// the set aspect ratio, centred) over a darkened surround.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    private float frameRatioWidth = 1f;
    private float frameRatioHeight = 1f;
    private float frameSize = 0.75f;
    private int maskColor = 0x77000000;
    private int frameColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private CodeScanner codeScanner;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Shape of the viewfinder frame, as width to height. */
    public void setFrameAspectRatio(float ratioWidth, float ratioHeight) {
        if (ratioWidth <= 0f || ratioHeight <= 0f) {
            throw new IllegalArgumentException("Frame aspect ratio values should be greater than zero");
        }
        this.frameRatioWidth = ratioWidth;
        this.frameRatioHeight = ratioHeight;
        invalidate();
    }

    public float getFrameAspectRatioWidth() {
        return frameRatioWidth;
    }

    public float getFrameAspectRatioHeight() {
        return frameRatioHeight;
    }

    /** Size of the frame relative to the view, 0.1 to 1. */
    public void setFrameSize(float size) {
        this.frameSize = size;
        invalidate();
    }

    public void setMaskColor(int color) {
        this.maskColor = color;
        invalidate();
    }

    public void setFrameColor(int color) {
        this.frameColor = color;
        invalidate();
    }

    /** The scanner bound to this view, if one was created for it. */
    public CodeScanner getCodeScanner() {
        return codeScanner;
    }

    void setCodeScanner(CodeScanner codeScanner) {
        this.codeScanner = codeScanner;
    }

    /** The viewfinder frame in view pixels. */
    public RectF getFrameRect() {
        float width = getWidth();
        float height = getHeight();
        float frameWidth = width * frameSize;
        float frameHeight = frameWidth * frameRatioHeight / frameRatioWidth;
        if (frameHeight > height * frameSize) {
            frameHeight = height * frameSize;
            frameWidth = frameHeight * frameRatioWidth / frameRatioHeight;
        }
        frame.set((width - frameWidth) / 2f, (height - frameHeight) / 2f,
                (width + frameWidth) / 2f, (height + frameHeight) / 2f);
        return frame;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF rect = getFrameRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, getWidth(), rect.top, paint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2f);
        paint.setColor(frameColor);
        canvas.drawRect(rect, paint);
    }
}
