/*
 * Lets the user pick a page number on a RulerView in a dialog four fifths of the screen width. The
 * ruler runs up to pageSum and starts at currentPage. Each time the ruler settles, the value goes
 * to the listener at once and is kept in resultPage. Confirming sends resultPage to the listener
 * again and closes the dialog; the close icon just closes it.
 */
package edu.zalratec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import edu.zalratec.teacher.R;
import edu.zalratec.view.RulerView;

public class PageNumDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView img_close;
    private TextView comfrim;
    private int currentPage = 1, pageSum;
    private String resultPage = "1";
    private RulerView rulerView;

    public void setListener(OnPageChooseListener l) {
        listener = l;
    }

    private OnPageChooseListener listener;

    public interface OnPageChooseListener {
        void onPageChoose(String page);
    }

    /**
     * The context must be an Activity, since it is cast to read the screen metrics; on a
     * 1080-pixel-wide screen the dialog is 864 pixels wide.
     */
    public PageNumDialog(Context context, int pageSum, int currentPage) {
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.pagenum_dialog);
        this.mContext = context;
        this.currentPage = currentPage;

        Window dialogWindow = this.getWindow();

        // 获取当前Activity所在的窗体
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int dispWidth = metric.widthPixels; //屏幕宽
        int heightPixels = metric.heightPixels; //屏幕高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = dispWidth * 4 / 5; // 宽度
        // 高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        img_close = (ImageView) findViewById(R.id.img_close);
        comfrim = (TextView) findViewById(R.id.comfrim);
        rulerView = (RulerView) findViewById(R.id.rulerView);

        img_close.setOnClickListener(this);
        comfrim.setOnClickListener(this);
        Log.e("pageNumDialog", "pageSum A:" + pageSum);
        rulerView.setMaxScale(pageSum);
        rulerView.setFirstScale(currentPage);
        // Seeds resultPage so confirming without moving the ruler returns the starting page, e.g.
        // currentPage 3 gives "3".
        resultPage = currentPage + "";
        rulerView.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
            @Override
            public void onEndResult(String result) {
                Log.i("pageNumDialog", "page A:" + result);
                if (listener != null) {
                    // Fires on every settle, so one selection followed by confirm reaches the
                    // listener twice with the same value.
                    listener.onPageChoose(result);
                }
                resultPage = result;
            }

            @Override
            public void onScrollResult(String result) {
                // Intermediate values during scrolling are only logged, not reported.
                Log.i("pageNumDialog", "page B:" + result);

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.comfrim:
                if (listener != null) {
                    listener.onPageChoose(resultPage);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
