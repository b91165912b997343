/*
 * Converts sizes given in design pixels to screen pixels, using the ratio of the screen's width or
 * height to the design's. It then applies the results to layout params, margins, padding and text
 * size. Every call reads the current display metrics, so results follow the device and its current
 * orientation.
 */
package edu.zalratec.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes from a 750 x 1334 pixel design scaled to the screen: x() by its width, y() by its height.
 */
public class ViewUtil {

    private static final float DESIGN_WIDTH = 750f;
    private static final float DESIGN_HEIGHT = 1334f;

    public static int x(Context context, int px) {
        // For example, on a screen 1080 pixels wide, x(100) = round(100 * 1080 / 750) = 144.
        return Math.round(px * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static int y(Context context, int px) {
        return Math.round(px * context.getResources().getDisplayMetrics().heightPixels / DESIGN_HEIGHT);
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * A design font size in sp, for TextView.setTextSize(float).
     */
    public static float font(Context context, int px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dividing by scaledDensity turns screen pixels into sp, so the user's font scale is
        // applied again on top. For example, 30 design px on a 1080-wide screen with scaledDensity
        // 3 gives 30 * 1080 / 750 / 3 = 14.4 sp.
        return px * dm.widthPixels / DESIGN_WIDTH / dm.scaledDensity;
    }

    public static void font(Context context, int px, TextView view) {
        // Sets the size in raw pixels, so unlike font(Context, int) it ignores the user's font
        // scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, x(context, px));
    }

    public static int titleHeight(Context context) {
        // The 88-pixel design title bar, scaled by screen height.
        return y(context, 88);
    }

    public static void size_x(Context context, int w, int h, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = x(context, w);
        // The height also scales by width, so the design's aspect ratio is kept.
        lp.height = x(context, h);
        view.setLayoutParams(lp);
    }

    /**
     * A width of 0 leaves the width as it is.
     */
    public static void size_y(Context context, int w, int h, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (w != 0) {
            lp.width = y(context, w);
        }
        lp.height = y(context, h);
        view.setLayoutParams(lp);
    }

    public static void margins_x(Context context, int l, int t, int r, int b, View view) {
        // The cast works only when the view's layout params are MarginLayoutParams or a subclass.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(x(context, l), x(context, t), x(context, r), x(context, b));
        view.setLayoutParams(lp);
    }

    public static void padding_x(Context context, int l, int t, int r, int b, View view) {
        view.setPadding(x(context, l), x(context, t), x(context, r), x(context, b));
    }
}
