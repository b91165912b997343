/*
 * Shows a name and a plan passed in the Intent under the fixed title 课堂攻略, with the back layout
 * closing the screen.
 */
package edu.zalratec.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StrategyActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private RelativeLayout back_lyt; // 返回按钮
	private TextView title; // 标题
	private TextView textView_name;// 姓名
	private TextView textView_ansplan; // 主题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy); // 导入页面布局
		// 初始化UI
		back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
		// This activity is the back layout's listener, so onClick below sees its taps.
		back_lyt.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("课堂攻略");

		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		String ansplan = intent.getStringExtra("ansplan");

		textView_name = (TextView) findViewById(R.id.name);
		textView_ansplan = (TextView) findViewById(R.id.ansplan);

		textView_name.setText(name);
		// The full-width and normal spaces indent the first line of the plan; a missing extra
		// shows as null, since string concatenation turns null into that text.
		textView_ansplan.setText("　 " + ansplan);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_lyt: // 返回页面
			finish();
			break;

		default:
			break;
		}
	}

}
