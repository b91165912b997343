/*
 * Builds a horizontal back button: a fixed-size arrow image followed by a text label, centred on a
 * dark background. The constructor reads an optional arrow drawable and label colour from the
 * back_view styled attributes, and only then does initView create both children, because it uses
 * those values. setText replaces the default label, and setPressed passes the pressed state down
 * to both children.
 */
package edu.zalratec.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.zalratec.teacher.R;
import edu.zalratec.utils.ViewUtil;

public class BackView extends LinearLayout {
    private final String TAG = "BackView";
    private ImageView ivBack;
    private TextView tvBack;
    /**
     * Fallbacks for when the layout sets no attribute; default_color is a colour resource id, not
     * a colour value, so it must be resolved before use.
     */
    private int default_drawable = R.drawable.icon_back;
    private int default_color = R.color.color_ffffff;

    private int drawable = 0;
    private int color = default_color;
    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.back_view, defStyle, 0);
        // Index 1 of the styleable is read as the label colour and index 0 as the arrow drawable;
        // the default colour resource is resolved to a real colour first so it can serve as the
        // fallback.
        color = typedArray.getColor(1, res.getColor(default_color));
        drawable = typedArray.getResourceId(0, default_drawable);
        Log.i(TAG, "BackView: color = " + color + " drawable = " + drawable);
        // Recycled only after both reads, because the array cannot be queried once recycled.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.drawable_black33);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(ViewUtil.x(getContext(), 22), 0, ViewUtil.x(getContext(), 22), 0);

        ivBack = new ImageView(getContext());
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These fixed sizes replace the WRAP_CONTENT values given to the constructor just above.
        arrowLayoutParams.width = ViewUtil.x(getContext(), 21);
        arrowLayoutParams.height = ViewUtil.x(getContext(), 37);
        arrowLayoutParams.rightMargin = ViewUtil.x(getContext(), 8);
        ivBack.setLayoutParams(arrowLayoutParams);
        ivBack.setBackgroundResource(drawable);
        addView(ivBack);

        tvBack = new TextView(getContext());
        tvBack.setText(R.string.back);
        tvBack.setTextColor(color);
        tvBack.setTextSize(ViewUtil.font(getContext(), 32));
        addView(tvBack);
    }

    public void setText(String str) {
        tvBack.setText(str);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        Log.i(TAG, "setPressed: pressed=" + pressed);
        // Both children are null until initView runs, so these checks stop an early call from
        // failing; forwarding the state lets the children's own drawables and colours react when
        // the whole view is pressed.
        if (ivBack != null) {
            ivBack.setPressed(pressed);
        }

        if (tvBack != null) {
            tvBack.setPressed(pressed);
        }
    }
}
