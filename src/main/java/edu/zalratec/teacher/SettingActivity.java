/*
 * Shows a settings screen with two tappable items, dispatched in onClick by view id. The back view
 * finishes the activity, and the account-security row starts AccountSecurityActivity.
 */
package edu.zalratec.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import edu.zalratec.view.BackView;

/**
 * Settings, opened from the "Me" tab: leads to the account-security screen (password and phone).
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private BackView view_back;
    private RelativeLayout relativeLayout_account_security;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        view_back = (BackView) findViewById(R.id.view_back);
        view_back.setOnClickListener(this);
        relativeLayout_account_security = (RelativeLayout) findViewById(R.id.relativeLayout_account_security);
        relativeLayout_account_security.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            // Settings is not finished here, so backing out of account security returns to this
            // screen.
            case R.id.relativeLayout_account_security:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
        }
    }
}
