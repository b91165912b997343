/*
 * Subclasses ListView without changing what it does: each listener setter and each touch entry
 * point calls the ListView implementation and logs the call. The log then shows the order in which
 * events are dispatched, intercepted and handled for this list. Every return value comes straight
 * from ListView.
 */
package edu.zalratec.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SlideListView extends ListView {
    boolean isTouchEvent = false;
    boolean isInterceptStatus = false;
    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SlideListView(Context context) {
        super(context);
    }

    @Override
    public void setOnItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        Log.e("SlideListView", "setOnItemClickListener-->");

    }

    @Override
    public void setOnItemSelectedListener(@Nullable AdapterView.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener);
        Log.e("SlideListView", "setOnItemSelectedListener-->");
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        Log.e("SlideListView", "setOnClickListener-->");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // The action code is logged raw, e.g. 0 for ACTION_DOWN, 1 for ACTION_UP and 2 for
        // ACTION_MOVE, after the event has already been handled.
        Log.w("SlideListView", "onTouchEvent-->" + event.getAction());
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.w("SlideListView", "dispatchTouchEvent-->" + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.w("SlideListView", "onInterceptTouchEvent-->" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                isInterceptStatus = false;
                break;
        }
        // ListView alone decides interception, so child rows get events exactly as they would in a
        // plain list.
        return super.onInterceptTouchEvent(ev);
    }
}
