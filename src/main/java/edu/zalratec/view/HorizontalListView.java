/*
 * Adds no behaviour to HorizontalScrollView; both constructors only pass their arguments to the
 * platform's, so scrolling works exactly as HorizontalScrollView's does.
 */
package edu.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling row of content.
 */
public class HorizontalListView extends HorizontalScrollView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
