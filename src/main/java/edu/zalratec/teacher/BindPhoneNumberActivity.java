/*
 * Lets the user bind a phone number: tapping the code view requests an SMS code, and tapping
 * confirm sends the number and code. Both replies come back as Bundles over EventBus to
 * onEventMainThread, told apart by "voidName". On a successful bind the number is written into the
 * stored user under "edu.user" and the screen closes. Registering in onCreate and unregistering in
 * onDestroy limit replies to this activity's lifetime.
 */
package edu.zalratec.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.SimpleData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private UserInfo mUserInfo;
    private EditText editText_Mobile_new, editText_Verify_code;
    private Button button_Confirm;
    private TextView textView_Verify_code;
    /**
     * Number sent with the last bind request, kept so the success branch stores what was submitted
     * even if the field is edited while waiting.
     */
    private String mobile_str_tmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_bind);
        EventBus.getDefault().register(this);
        ImageView imageView_back;
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);

        editText_Mobile_new = (EditText) findViewById(R.id.editText_Mobile_new);
        editText_Verify_code = (EditText) findViewById(R.id.editText_Verify_code);

        textView_Verify_code = (TextView) findViewById(R.id.textView_Verify_code);
        textView_Verify_code.setOnClickListener(this);

        button_Confirm = (Button) findViewById(R.id.button_Confirm);

        button_Confirm.setOnClickListener(this);

        // Loaded once here; the success path updates and saves this same object.
        mUserInfo = (UserInfo) EduApplication.I.readObject("edu.user");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle receivedData) {
        if (receivedData != null) {
            String voidName = receivedData.getString("voidName");
            if (voidName == null) {
                return;
            }
            switch (voidName) {
                //**************************************************接收从绑定手机号接口返回的Bundle数据**************************
                case "getSMSCode":
                    if (receivedData.getBoolean("isSuccess")) {
                        SimpleData simpleData = (SimpleData) receivedData.getSerializable("data");
                        // A transport success can still carry a nonzero server code; only then is
                        // the server message shown, while code 0 shows nothing.
                        if (simpleData.getCode() != 0) {
                            Toast.makeText(this, simpleData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    }
                    // Re-enables the code view after any reply, success or failure, undoing the
                    // disable done when the request was sent.
                    textView_Verify_code.setEnabled(true);
                    break;
                case "bindPhoneNum":
                    if (receivedData.getBoolean("isSuccess")) {
                        SimpleData simpleData = (SimpleData) receivedData.getSerializable("data");
                        if (simpleData.getCode() != 0) {
                            Toast.makeText(this, simpleData.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The new mobile is saved back under "edu.user" so
                            // AccountSecurityActivity, on resume, shows the modify label and this
                            // number.
                            mUserInfo.setMobile(mobile_str_tmp);
                            EduApplication.I.saveObject(mUserInfo, "edu.user");
                            Toast.makeText(this, "手机号绑定成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(this, "手机号绑定失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every bind reply as well.
                    textView_Verify_code.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        String str_Mobile_new = editText_Mobile_new.getText().toString();//新手机号
        String str_Verify_code = editText_Verify_code.getText().toString();//验证码

        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;

            case R.id.button_Confirm:
                // Validation only checks for exactly 11 characters: a 10-character entry is
                // rejected, while any 11 characters pass.
                if (str_Mobile_new.length() != 11) {
                    Toast.makeText(this, "新手机号格式错误", Toast.LENGTH_SHORT).show();
                } else if ("".equals(str_Verify_code)) {
                    Toast.makeText(this, "验证码格式错误", Toast.LENGTH_SHORT).show();
                } else {
                    HttpAPI.bindPhoneNumHttp("", str_Mobile_new, str_Verify_code, new Body(BindPhoneNumberActivity.this));
                    mobile_str_tmp = str_Mobile_new;

                }
                break;

            case R.id.textView_Verify_code:
                if (str_Mobile_new.length() != 11) {
                    Toast.makeText(this, "新手机号格式错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "验证码已发送成功，请注意查收", Toast.LENGTH_SHORT).show();
                    HttpAPI.getSMSCodeHttp_wyf("", str_Mobile_new, new Body(BindPhoneNumberActivity.this));
                    // Stays disabled until the getSMSCode reply arrives, so no further code
                    // requests can be made in the meantime.
                    textView_Verify_code.setEnabled(false);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops replies from arriving after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
