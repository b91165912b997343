/*
 * Runs a two-step password recovery screen. The user types a phone number and asks for an SMS
 * code, then types the code and moves on to ModifyActivity with both values. The code request goes
 * out through HttpAPI with a Body built once. The reply comes back later as a Bundle on EventBus,
 * and onEventMainThread reads its voidName to re-enable the button and show a toast. Registration
 * happens in onCreate, before any click can send a request, and is undone in onDestroy. When
 * ModifyActivity returns RESULT_OK, this screen passes RESULT_OK to its own caller and closes.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetBackActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_lyt;

    private TextView title;

    TextView getcode;

    private TextView next_textview;

    EditText phoneEditText;

    EditText checkcodeEditText;

    /**
     * Built once in onCreate with a false second argument and reused for every code request;
     * onClick logs it before each call.
     */
    Body body;

    public Context mContext;

    /**
     * Holds the number last sent for a code. The next step reads the text field again rather than
     * this value, so an edit made between the two steps is what gets passed on.
     */
    String phone;

    String TAG = "GetBackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getback);
        mContext = this;
        // Replies from HttpAPI reach onEventMainThread only while this screen is registered, from
        // here until onDestroy.
        EventBus.getDefault().register(this);// 注册事件
        initUI();
        body = new Body(mContext, false);
    }

    private void initUI() {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        phoneEditText = (EditText) findViewById(R.id.phone);
        checkcodeEditText = (EditText) findViewById(R.id.checkcode);
        getcode = (TextView) findViewById(R.id.getcode);
        next_textview = (TextView) findViewById(R.id.next_textview);
        title.setText("找回密码");
        back_lyt.setOnClickListener(this);
        next_textview.setOnClickListener(this);
        getcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcode:
                phone = phoneEditText.getText().toString();
                // Only the length is checked. A 10-character entry is rejected with a toast, while
                // a 12-character one is sent as it stands.
                if (phone.length() < 11) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i(TAG, "body:" + body.toString());
                    HttpAPI.getSMSCodeWithVerifyHttp("", phone, body);
                    // Stays disabled until a getSMSCodeWithVerify reply arrives, which blocks
                    // repeat requests in the meantime; that reply re-enables it on both success
                    // and failure.
                    getcode.setEnabled(false);
                }
                break;
            case R.id.next_textview:
                String code = checkcodeEditText.getText().toString();
                // Codes of four characters or fewer do nothing and show no message; five or more
                // characters open ModifyActivity.
                if (code.length() > 4) {
                    Intent intent = new Intent();
                    intent.putExtra("phone", phoneEditText.getText().toString());
                    intent.putExtra("code", code);
                    intent.setClass(mContext, ModifyActivity.class);
                    // The request code is what onActivityResult checks to recognise this screen's
                    // result.
                    startActivityForResult(intent, LoginActivity.BGETBACKCODE);
                }
                break;
            case R.id.back_lyt:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            Log.e(TAG, "result:" + bundle.toString());

            // A Bundle without voidName makes this String switch throw NullPointerException,
            // because switching on a String calls hashCode on it.
            switch (voidName) {
                case "getSMSCode":
                    // In the getSMSCode case the button is re-enabled only on success. A failure
                    // only shows the result text.
                    if (isSuccess) {
                        Log.i(TAG, "result:" + result);
                        getcode.setEnabled(true);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "getSMSCodeWithVerify":
                    if (isSuccess) {
                        Log.i(TAG, "result:" + result);
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        getcode.setEnabled(true);
                        Toast.makeText(GetBackActivity.this,"验证码已发送，请注意查收",Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i(TAG, "login fail:" + result);
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                        getcode.setEnabled(true);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the ModifyActivity request closes this screen, passing RESULT_OK
        // with an empty Intent to whoever started it. Any other result leaves the user here to try
        // again.
        if (resultCode == RESULT_OK && requestCode == LoginActivity.BGETBACKCODE){
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
