/*
 * Shows a MediaInfo item in a dialog as wide as the screen and as tall as its content. Type "0"
 * loads the item's URL into the image with a default placeholder. Any other type loads the cover
 * scaled to the screen width and reveals the video icon. Tapping the image closes the dialog.
 */
package edu.zalratec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import edu.zalratec.model.MediaInfo;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.GlideUtil;

public class MediaDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    ImageView img, videoimg;
    MediaInfo info;

    public void setListener(OnPageChooseListener l) {
        listener = l;
    }

    private OnPageChooseListener listener;

    public interface OnPageChooseListener {
        void onPageChoose(String page);
    }

    /**
     * The context must be an Activity, since it is cast to read the screen metrics, and
     * info.getType() must not be null, since equals is called on it.
     */
    public MediaDialog(Context context, MediaInfo info) {
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.media_dialog);
        this.mContext = context;

        Window dialogWindow = this.getWindow();

        // 获取当前Activity所在的窗体
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int dispWidth = metric.widthPixels; //屏幕宽
        int heightPixels = metric.heightPixels; //屏幕高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = dispWidth; // 宽度
        // 高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        this.info = info;
        img = (ImageView) findViewById(R.id.img);
        videoimg = (ImageView) findViewById(R.id.videoimg);
        img.setOnClickListener(this);
        videoimg.setOnClickListener(this);

        if (info.getType().equals("0")) {
            GlideUtil.showUrl(mContext, info.getUrl(), R.drawable.img_default, img);
        } else {
            GlideUtil.showBitmapUrl(mContext, info.getCover(), dispWidth, img);
            videoimg.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onClick(View v) {
        // Only the image closes the dialog; a tap on the video icon reaches the default branch and
        // does nothing.
        switch (v.getId()) {
            case R.id.img:


                dismiss();


                break;
            default:
                break;
        }
    }
}
