package edu.zalratec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Audio spectrum bars: one bar per wave height, each a fraction (0 to 1) of the view's height,
 * standing on the bottom edge.
 */
public class BarWavesView extends View {

    /**
     * At most half the Visualizer's smallest capture size (128), since each bar takes one
     * real/imaginary pair of the FFT bytes.
     */
    private int waveNumber = 32;
    private float[] waveHeights = new float[waveNumber];
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarWavesView(Context context) {
        this(context, null);
    }

    public BarWavesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#3F8EF7"));
    }

    public int getWaveNumber() {
        return waveNumber;
    }

    public void setWaveHeight(float[] heights) {
        for (int i = 0; i < waveNumber; i++) {
            float h = i < heights.length ? heights[i] : 0f;
            waveHeights[i] = Math.max(0f, Math.min(h, 1f));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int maxHeight = bottom - getPaddingTop();
        float slot = (float) width / waveNumber;
        float gap = slot / 4;
        for (int i = 0; i < waveNumber; i++) {
            float left = getPaddingLeft() + i * slot + gap / 2;
            // A bar never falls below 2px, so silence still shows a line of bars.
            float top = bottom - Math.max(2f, waveHeights[i] * maxHeight);
            canvas.drawRect(left, top, left + slot - gap, bottom, barPaint);
        }
    }
}
