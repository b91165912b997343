/*
 * Shows a screen-wide dialog pinned to the bottom that lists the given classes through a
 * ClasschooseAdapter. When confirm is tapped, the adapter's selected classes go to an
 * OnClassChooseListener. The constructor builds the whole view, so setListener only has to run
 * before the user taps confirm, and the close icon dismisses without calling the listener.
 */
package edu.zalratec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import edu.zalratec.adapter.ClasschooseAdapter;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.teacher.R;

import java.util.ArrayList;

public class PublishDialog extends Dialog implements View.OnClickListener {
    ImageView chooseclose;
    TextView confirm;
    ListView classlistview;
    private Context mContext;
    /**
     * Replaced in the constructor by the list passed in, which is then handed to the adapter.
     */
    ArrayList<ClassInfo> classInfos = new ArrayList<>();
    private OnClassChooseListener listener;
    ClasschooseAdapter classchooseAdapter;

    public void setListener(OnClassChooseListener l) {
        listener = l;
    }

    public interface OnClassChooseListener {
        void onClassChoose(ArrayList<ClassInfo> classInfos);
    }

    /**
     * context must be an Activity, because its window manager is read through a cast to measure
     * the display.
     */
    public PublishDialog(@NonNull Context context, ArrayList<ClassInfo> infos) {
        super(context, R.style.ActionSheetDialogStyle);

        //填充对话框的布局
        setContentView(R.layout.publish_dialog);
        mContext = context;
        classInfos = infos;

        Window dialogWindow = getWindow();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int dispWidth = metric.widthPixels;
        int heightPixels = metric.heightPixels;
        //将属性设置给窗体
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The width matches the display's pixel width and the height wraps the content, so with
        // bottom gravity the dialog spans the foot of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dispWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        chooseclose = findViewById(R.id.chooseclose);
        classlistview = findViewById(R.id.classlistview);
        confirm = findViewById(R.id.confirm);
        chooseclose.setOnClickListener(this);
        confirm.setOnClickListener(this);

        classchooseAdapter = new ClasschooseAdapter(context);
        classchooseAdapter.setData(classInfos);
        classlistview.setAdapter(classchooseAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseclose:
                dismiss();
                break;
            case R.id.confirm:
                Log.i("PublishDialog", classchooseAdapter.getSelectDatas().size() + "         " + classchooseAdapter.getSelectDatas().toString());
                // The listener is called without a null check, so setListener must have run before
                // confirm is tapped; the dialog is dismissed only after the callback returns.
                listener.onClassChoose(classchooseAdapter.getSelectDatas());
                dismiss();
                break;
        }
    }
}
