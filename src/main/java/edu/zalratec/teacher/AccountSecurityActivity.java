/*
 * Shows the account-security screen: onCreate wires the back button and the password and phone
 * rows to one click handler. onResume reloads the stored user under "edu.user" so the phone label
 * reflects changes made on screens launched from here. onClick reuses that cached user to choose
 * between binding and modifying the phone number.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalratec.model.UserInfo;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {


    private ImageView imageView_back;
    private RelativeLayout relativeLayout_password, relativeLayout_phone;
    private TextView tv_phone;

    private TextView textView_phone_number;

    private Context mContext;

    /**
     * Refreshed on every onResume; onClick reads its mobile, so it is set before any click can
     * happen.
     */
    private UserInfo mUserinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        mContext = this;
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);
        relativeLayout_password = (RelativeLayout) findViewById(R.id.relativeLayout_password);
        relativeLayout_password.setOnClickListener(this);
        relativeLayout_phone = (RelativeLayout) findViewById(R.id.relativeLayout_phone);
        relativeLayout_phone.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        textView_phone_number = (TextView) findViewById(R.id.textView_phone_number);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than in onCreate picks up a number saved by the bind screen once it
        // finishes and this screen resumes.
        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");

        String mobile = mUserinfo.getMobile();
        // An empty mobile means no phone is bound: the row shows the bind label and the number
        // view keeps its layout text.
        if ("".equals(mobile)) {
            tv_phone.setText("绑定手机号");
        } else {
            tv_phone.setText("修改手机号");
            textView_phone_number.setText(mobile);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.relativeLayout_password:
                startActivity(new Intent(mContext, PasswordSecurityActivity.class));
                break;
            case R.id.relativeLayout_phone:
                // Same empty test as onResume, so the screen launched matches the label shown.
                if ("".equals(mUserinfo.getMobile())) {
                    startActivity(new Intent(mContext, BindPhoneNumberActivity.class));
                } else {
                    startActivity(new Intent(mContext, ModifyPhoneNumberActivity.class));
                }

                break;
        }
    }
}
