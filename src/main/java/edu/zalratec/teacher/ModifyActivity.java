/*
 * Takes a new password twice, checks it, and sends its MD5 digest through
 * HttpAPI.forgetPasswordHttp together with the phone and SMS code from the launching intent. The
 * reply arrives later as an EventBus Bundle on the main thread and is matched by its "voidName". A
 * server code of 0 closes the screen. Any other code, or a failed request, only shows a message,
 * so the user can try again.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.receivedData.SimpleData;
import edu.zalratec.utils.MD5;
import edu.zalratec.view.BackView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Last step of a forgotten password: GetBackActivity passes the "phone" and its SMS "code"; a new
 * password entered twice is sent to /forgetPassword. On success the screen returns RESULT_OK.
 */
public class ModifyActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private BackView view_back;
    private EditText pwd1, pwd2;
    private Button button_Confirm;

    private String phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        // Registered until onDestroy, so the reply is received.
        EventBus.getDefault().register(this);

        mContext = this;
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        view_back = (BackView) findViewById(R.id.view_back);
        view_back.setOnClickListener(this);
        pwd1 = (EditText) findViewById(R.id.pwd1);
        pwd2 = (EditText) findViewById(R.id.pwd2);
        button_Confirm = (Button) findViewById(R.id.button_Confirm);
        button_Confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.button_Confirm:
                String pwdstr1 = pwd1.getText().toString();
                String pwdstr2 = pwd2.getText().toString();

                // Length is checked first, and only on the first field. For example, "12345" is
                // rejected before any match check, while "123456" typed in both fields passes.
                if (pwdstr1.length() < 6) {
                    Toast.makeText(mContext, "请输入六位及以上的新密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!pwdstr1.equals(pwdstr2)) {
                    Toast.makeText(mContext, "两次密码不相同", Toast.LENGTH_SHORT).show();
                } else {
                    // The password goes into the request as its 32-digit MD5 hex string, not as
                    // the typed text.
                    HttpAPI.forgetPasswordHttp("", phone, code, MD5.getMD5String(pwdstr1), new Body(ModifyActivity.this));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        // Every subscriber to Bundle events receives each post, so replies to other screens'
        // requests are filtered out by voidName here.
        if (bundle != null && "forgetPassword".equals(bundle.getString("voidName"))) {
            // isSuccess false means the request itself failed, and its "result" text is shown.
            // When it is true, "data" is a SimpleData whose code 0 means the reset worked.
            if (bundle.getBoolean("isSuccess")) {
                SimpleData simpleData = (SimpleData) bundle.getSerializable("data");
                if (simpleData.getCode() == 0) {
                    Toast.makeText(mContext, "密码已重置", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(mContext, simpleData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, bundle.getString("result"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops a finished screen from reacting to later replies.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
