/*
 * Screen built on the activity_checkreader layout. Its onClick sends three text views to
 * HomeWorkActivity, ClassBookShelfActivity and StudentReadActivity, and the back layout to finish.
 * onClick runs only for views that have this activity attached as their listener.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RegisterActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private RelativeLayout back_lyt;
	private TextView title;
	public Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkreader);
		mContext = this;
		initUI();
	}

	private void initUI() {
		// Looks up the back layout and the title, but sets no listener or text on them here.
		back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
		title = (TextView) findViewById(R.id.title);
	}

	@Override
	public void onClick(View v) {
		// Each navigation case builds a new explicit Intent and leaves this screen on the back
		// stack.
		switch (v.getId()) {
		case R.id.readwork_textview: {
			Intent intent = new Intent();
			intent.setClass(mContext, HomeWorkActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.bookshelf_textview: {
			Intent intent = new Intent();
			intent.setClass(mContext, ClassBookShelfActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.sturead_textview: {
			Intent intent = new Intent();
			intent.setClass(mContext, StudentReadActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.back_lyt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
