/*
 * Shows a full-screen loading dialog with a spinning icon, which tapping outside does not close.
 * show starts a linear 0 to 360 degree rotation every 500 ms that repeats with no practical end.
 * setSuccessfulEnd swaps in the success icon and closes the dialog about 100 ms later through a
 * main-looper handler; dismiss stops the rotation.
 */
package edu.zalratec.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;

import edu.zalratec.teacher.R;

public class LoadingDialog extends Dialog {
	private ObjectAnimator loadingAnim;

	public LoadingDialog(Context context) {
		super(context, R.style.Theme_Light_FullScreenDialogAct);
		setContentView(R.layout.loading_layout);
		setCanceledOnTouchOutside(false);

		loadingAnim = ObjectAnimator.ofFloat(findViewById(R.id.loading), "rotation", 0, 360);
		loadingAnim.setRepeatCount(Integer.MAX_VALUE);
		loadingAnim.setDuration(500);
		loadingAnim.setInterpolator(new LinearInterpolator());

	}

	/** 成功结束 */
	public void setSuccessfulEnd() {
		findViewById(R.id.loading).setVisibility(View.GONE);
		findViewById(R.id.loading_succ).setVisibility(View.VISIBLE);
		// Message 100 is the only one the handler acts on.
		mHandler.sendEmptyMessageDelayed(100, 100);
	}
	
	public void setBackgroundTransparent(){
		// A fully transparent ARGB colour.
		findViewById(R.id.root_layout).setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void show() {
		try {
			// Skipped while already showing, so a second call neither restarts the animation nor
			// hides a success icon; each new show resets both icons.
			if (!isShowing()) {
				super.show();

				findViewById(R.id.loading).setVisibility(View.VISIBLE);
				findViewById(R.id.loading_succ).setVisibility(View.GONE);
				loadingAnim.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			loadingAnim.cancel();
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				dismiss();
				break;

			default:
				break;
			}
		}
	};
}
