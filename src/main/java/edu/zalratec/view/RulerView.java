/*
 * Draws a horizontal ruler of whole-number ticks from 0 to maxScale, and a horizontal drag slides
 * it under a fixed red centre mark. Touch handling changes currentScale, the only position state,
 * and invalidates; onDraw derives every tick position from currentScale, unit and the view size.
 * The listener gets the rounded value as text on every move, and the snapped whole value when the
 * touch ends or is cancelled.
 */
package edu.zalratec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler from 0 to the max scale. Dragging moves the scale under the red middle
 * mark; the value under it is reported as a whole number while moving and again, snapped, when
 * the finger lifts.
 */
public class RulerView extends View {

    public interface OnChooseResulterListener {
        void onEndResult(String result);

        void onScrollResult(String result);
    }

    private OnChooseResulterListener listener;
    private int maxScale = 100;
    /**
     * The scale value under the middle mark, fractional while dragging.
     */
    private float currentScale = 0;
    private float lastX;
    /**
     * Pixel distance between adjacent scale values (10dp); it also sets tick lengths, text offsets
     * and the default height.
     */
    private float unit;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        unit = 10 * density;
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.parseColor("#FF4444"));
        markPaint.setStrokeWidth(2 * density);
        markPaint.setTextSize(18 * density);
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChooseResulterListener(OnChooseResulterListener l) {
        listener = l;
    }

    public void setMaxScale(int max) {
        maxScale = max;
        invalidate();
    }

    /**
     * The value is clamped to [0, maxScale], so when raising the range call setMaxScale first;
     * e.g. setFirstScale(150) with the default max of 100 gives 100.
     */
    public void setFirstScale(int first) {
        currentScale = Math.max(0, Math.min(first, maxScale));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is 8 units (80dp); only an EXACTLY spec overrides it, and an AT_MOST
        // limit is not applied.
        int height = (int) (8 * unit);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger moving left raises the value: 25px left with a 20px unit adds 1.25, and
                // the value is then clamped to [0, maxScale].
                currentScale += (lastX - event.getX()) / unit;
                currentScale = Math.max(0, Math.min(currentScale, maxScale));
                lastX = event.getX();
                invalidate();
                if (listener != null) {
                    listener.onScrollResult(String.valueOf(Math.round(currentScale)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps so a tick rests exactly under the mark; e.g. 12.5 becomes 13, because
                // Math.round rounds halves up.
                currentScale = Math.round(currentScale);
                invalidate();
                if (listener != null) {
                    listener.onEndResult(String.valueOf((int) currentScale));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float baseY = height - unit;
        canvas.drawLine(0, baseY, width, baseY, linePaint);
        // Only ticks within half a width of the centre, plus one on each side, are drawn; e.g.
        // width 400, unit 20, value 50: centerX/unit is 10, so i runs 39 to 61, limited to [0,
        // maxScale].
        int from = Math.max(0, (int) (currentScale - centerX / unit) - 1);
        int to = Math.min(maxScale, (int) (currentScale + centerX / unit) + 1);
        for (int i = from; i <= to; i++) {
            float x = centerX + (i - currentScale) * unit;
            // Every 10th value gets a 3-unit tick and a label, every 5th a 2-unit tick, all others
            // 1 unit.
            float len = i % 10 == 0 ? 3 * unit : (i % 5 == 0 ? 2 * unit : unit);
            canvas.drawLine(x, baseY, x, baseY - len, linePaint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(i), x, baseY - 3.5f * unit, textPaint);
            }
        }
        canvas.drawLine(centerX, baseY, centerX, baseY - 3.5f * unit, markPaint);
        // The number shown at the top is rounded, so it agrees with what the listener reports
        // while dragging.
        canvas.drawText(String.valueOf(Math.round(currentScale)), centerX, 2 * unit, markPaint);
    }
}
