/*
 * Adds no behaviour to the support library's ViewPager; both constructors only pass their
 * arguments through, so paging is ViewPager's own.
 */
package edu.zalratec.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for sliding through full-screen images.
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
