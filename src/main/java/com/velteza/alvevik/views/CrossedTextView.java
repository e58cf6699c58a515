/*
 * TextView that draws a red diagonal line over its normal text, from near the lower-left corner to
 * near the upper-right one. Each constructor runs init, which builds the Paint once, so onDraw
 * reuses it instead of allocating on every frame.
 */
package com.velteza.alvevik.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velteza.alvevik.R;

public class CrossedTextView extends AppCompatTextView {

    private Paint paint;

    public CrossedTextView(Context context) {
        super(context);
        init();
    }

    public CrossedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CrossedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int drawableColor = ContextCompat.getColor(getContext(), R.color.color_red);
        paint = new Paint();
        paint.setColor(drawableColor);
        // Paint stroke width is in pixels, so the line does not scale with screen density.
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Diagonal strike-through from lower left to upper right
        float startY = getMeasuredHeight() * 0.8f;
        // The line ends mirrored from its start. For a 200 by 50 view, startY is 40 and endY is
        // 10, and x runs from 10 to 190.
        float endY = getMeasuredHeight() - startY;
        canvas.drawLine(getMeasuredWidth() * 0.05f, startY, getMeasuredWidth() * 0.95f, endY, paint);
    }
}
