/*
 * Runs a two-request flow over EventBus. Tapping the code label checks the new number's length,
 * requests an SMS code for it and disables the label until the "getSMSCode" reply arrives. Confirm
 * checks the number and the code, then sends the old number, the new number and the code to
 * modifyPhoneNumHttp. Replies come back as Bundles keyed by "voidName" on the main thread. On a
 * server code of 0, the new number is written into the cached UserInfo and saved back under
 * "edu.user" before the screen closes.
 */
package edu.zalratec.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.SimpleData;
import edu.zalratec.view.BackView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Replaces the bound phone number: an SMS code is sent to the new number, and the new number with
 * that code goes to /modifyPhoneNum. On success the stored user gets the new number.
 */
public class ModifyPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The user read from EduApplication storage in onCreate. It supplies the current number to the
     * request and is saved back after a successful change.
     */
    private UserInfo mUserInfo;
    private EditText editText_Mobile_new, editText_Verify_code;
    private Button button_Confirm;
    private TextView textView_Verify_code;
    private String mobile_str_tmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_modify);
        // Registered until onDestroy, so results posted while this screen is paused are handled.
        EventBus.getDefault().register(this);
        BackView view_back = (BackView) findViewById(R.id.view_back);
        view_back.setOnClickListener(this);

        editText_Mobile_new = (EditText) findViewById(R.id.editText_Mobile_new);
        editText_Verify_code = (EditText) findViewById(R.id.editText_Verify_code);

        textView_Verify_code = (TextView) findViewById(R.id.textView_Verify_code);
        textView_Verify_code.setOnClickListener(this);

        button_Confirm = (Button) findViewById(R.id.button_Confirm);
        button_Confirm.setOnClickListener(this);

        // Read once. This copy is the one displayed, updated and saved back.
        mUserInfo = (UserInfo) EduApplication.I.readObject("edu.user");

        TextView textView_phone_number = (TextView) findViewById(R.id.textView_phone_number);
        textView_phone_number.setText(mUserInfo.getMobile());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle receivedData) {
        if (receivedData != null) {
            String voidName = receivedData.getString("voidName");
            // A Bundle without a voidName answers no request and is ignored.
            if (voidName == null) {
                return;
            }
            switch (voidName) {
                case "getSMSCode":
                    if (receivedData.getBoolean("isSuccess")) {
                        SimpleData simpleData = (SimpleData) receivedData.getSerializable("data");
                        if (simpleData.getCode() != 0) {
                            Toast.makeText(this, simpleData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    }
                    // Re-enabled on every outcome, success or failure, so another code can be
                    // requested.
                    textView_Verify_code.setEnabled(true);
                    break;
                case "modifyPhoneNum":
                    if (receivedData.getBoolean("isSuccess")) {
                        SimpleData simpleData = (SimpleData) receivedData.getSerializable("data");
                        // A completed request can still carry a non-zero server code. Its message
                        // is then shown and the stored number is left unchanged.
                        if (simpleData.getCode() != 0) {
                            Toast.makeText(this, simpleData.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The number sent with the request, not the field's current text.
                            mUserInfo.setMobile(mobile_str_tmp);
                            EduApplication.I.saveObject(mUserInfo, "edu.user");
                            Toast.makeText(this, "手机号修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(this, "手机号修改失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, back included, but are used only in the two request
        // branches.
        String str_Mobile_new = editText_Mobile_new.getText().toString();//新手机号
        String str_Verify_code = editText_Verify_code.getText().toString();//验证码

        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;

            case R.id.button_Confirm:
                // Only the length is checked, so any 11 characters pass.
                if (str_Mobile_new.length() != 11) {
                    Toast.makeText(this, "新手机号格式错误", Toast.LENGTH_SHORT).show();
                } else if ("".equals(str_Verify_code)) {
                    Toast.makeText(this, "验证码格式错误", Toast.LENGTH_SHORT).show();
                } else {
                    HttpAPI.modifyPhoneNumHttp("", mUserInfo.getMobile(), str_Mobile_new, str_Verify_code, new Body(ModifyPhoneNumberActivity.this));
                    // Overwritten by each Confirm that passes the checks, so the latest request's
                    // number is the one stored on success.
                    mobile_str_tmp = str_Mobile_new;
                }
                break;

            case R.id.textView_Verify_code:
                if (str_Mobile_new.length() != 11) {
                    Toast.makeText(this, "新手机号格式错误", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the request completes, as BindPhoneNumberActivity does; a
                    // failure is reported by the "getSMSCode" handler.
                    Toast.makeText(this, "验证码已发送成功，请注意查收", Toast.LENGTH_SHORT).show();
                    HttpAPI.getSMSCodeHttp_wyf("", str_Mobile_new, new Body(ModifyPhoneNumberActivity.this));
                    // Disabled to block repeat requests until the "getSMSCode" handler enables it
                    // again.
                    textView_Verify_code.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
