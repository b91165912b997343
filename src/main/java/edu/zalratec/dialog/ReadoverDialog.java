/*
 * Shows a screen-wide dialog pinned to the bottom for quick marking. The user taps one of four
 * reward images, which sets a level from 0 to 3, and confirm passes that level to an
 * OnReadOverClickListener. Both constructors build the same layout and window and differ only in
 * the object whose name heads the dialog; only the WorksInfo one keeps its argument. Each click
 * clears all four highlights before acting, so after any click at most one reward is highlighted.
 */
package edu.zalratec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.zalratec.model.TaskInfo;
import edu.zalratec.model.WorksInfo;
import edu.zalratec.teacher.R;

public class ReadoverDialog extends Dialog implements View.OnClickListener {
    LinearLayout lyt;
    TextView name, cancel, confirm;
    ImageView reward_a, reward_b, reward_c, reward_d;
    private Context mContext;
    /**
     * The level sent on confirm. It starts at 0, so confirming without a pick reports the same
     * level as reward_a.
     */
    int taskLevel = 0;
    WorksInfo worksInfo;
    private OnReadOverClickListener onReadOverClickListener;

    public void setListener(OnReadOverClickListener l) {
        onReadOverClickListener = l;
    }

    public interface OnReadOverClickListener {
        void onUnitClick(int level);
    }

    /**
     * context must be an Activity, because its window manager is read through a cast. info only
     * supplies the heading text and is not stored.
     */
    public ReadoverDialog(@NonNull Context context, TaskInfo info) {
        super(context, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        setContentView(R.layout.readover_dialog);
        mContext = context;

        Window dialogWindow = getWindow();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int dispWidth = metric.widthPixels;
        int heightPixels = metric.heightPixels;
        //将属性设置给窗体
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width with wrapped height, pinned to the bottom by the gravity set above.
        lp.width = dispWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        lyt = findViewById(R.id.lyt);
        name = findViewById(R.id.name);
        reward_a = findViewById(R.id.reward_a);
        reward_b = findViewById(R.id.reward_b);
        reward_c = findViewById(R.id.reward_c);
        reward_d = findViewById(R.id.reward_d);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        name.setText("快速批阅  " + info.getName());
        reward_a.setOnClickListener(this);
        reward_b.setOnClickListener(this);
        reward_c.setOnClickListener(this);
        reward_d.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     * Same setup as the TaskInfo constructor, except that info is kept in worksInfo before the
     * heading is built from it.
     */
    public ReadoverDialog(@NonNull Context context, WorksInfo info) {
        super(context, R.style.ActionSheetDialogStyle);

        //填充对话框的布局
        setContentView(R.layout.readover_dialog);
        mContext = context;
        worksInfo = info;

        Window dialogWindow = getWindow();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int dispWidth = metric.widthPixels;
        int heightPixels = metric.heightPixels;
        //将属性设置给窗体
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dispWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        lyt = findViewById(R.id.lyt);
        name = findViewById(R.id.name);
        reward_a = findViewById(R.id.reward_a);
        reward_b = findViewById(R.id.reward_b);
        reward_c = findViewById(R.id.reward_c);
        reward_d = findViewById(R.id.reward_d);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        name.setText("快速批阅  " + worksInfo.getName());
        reward_a.setOnClickListener(this);
        reward_b.setOnClickListener(this);
        reward_c.setOnClickListener(this);
        reward_d.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clearing every highlight first, even for cancel and confirm, keeps at most one reward
        // marked. For example, tapping reward_c after reward_a removes a's green, sets c's, and
        // leaves taskLevel at 2.
        reward_a.setBackgroundColor(Color.TRANSPARENT);
        reward_b.setBackgroundColor(Color.TRANSPARENT);
        reward_c.setBackgroundColor(Color.TRANSPARENT);
        reward_d.setBackgroundColor(Color.TRANSPARENT);
        switch (v.getId()) {
            case R.id.reward_a:
                // The levels follow the images in order: reward_a gives 0, b gives 1, c gives 2
                // and d gives 3.
                taskLevel = 0;
                reward_a.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_d));
                break;
            case R.id.reward_b:
                taskLevel = 1;
                reward_b.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_d));
                break;
            case R.id.reward_c:
                taskLevel = 2;
                reward_c.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_d));
                break;
            case R.id.reward_d:
                taskLevel = 3;
                reward_d.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_d));
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // The listener is optional here; without one, confirm only dismisses and the
                // chosen level is dropped.
                if (onReadOverClickListener != null) {
                    onReadOverClickListener.onUnitClick(taskLevel);
                }
                dismiss();
                break;
        }
    }
}
