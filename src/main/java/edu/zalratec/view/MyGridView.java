package edu.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that measures to the full height of its rows, for use in a list header.
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
