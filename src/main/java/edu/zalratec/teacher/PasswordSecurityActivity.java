/*
 * Changes the signed-in user's password. The typed old password is checked against the one in the
 * stored UserInfo, and the new one must be at least six characters and entered the same way twice.
 * MD5 hashes of the old and new passwords then go to HttpAPI.modifyPasswordHttp. The result
 * arrives as an EventBus Bundle. On code 0 it writes the new password into the stored user and the
 * account history, turns the autologin flag off and restarts at LoginActivity in a cleared task.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.AccountHistory;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.SimpleData;
import edu.zalratec.utils.MD5;
import edu.zalratec.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordSecurityActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private UserInfo mUserInfo;
    /**
     * Holds the plain new password from the request until a successful modifyPassword result
     * stores it.
     */
    private String pwdstr_tmp;
    private String TAG ="PasswordSecurityActivity";

    private ImageView imageView_back;
    private EditText oldpwd, pwd1, pwd2;
    private Button button_Confirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_security);
        // Paired with the unregister in onDestroy so that results are received only while this
        // screen exists.
        EventBus.getDefault().register(this);

        mContext = this;
        imageView_back = (ImageView) findViewById(R.id.imageView_back);

        oldpwd = (EditText) findViewById(R.id.oldpwd);
        pwd1 = (EditText) findViewById(R.id.pwd1);
        pwd2 = (EditText) findViewById(R.id.pwd2);

        button_Confirm = (Button) findViewById(R.id.button_Confirm);

        imageView_back.setOnClickListener(this);
        button_Confirm.setOnClickListener(this);

        //获取序列化的用户信息
        mUserInfo = (UserInfo) EduApplication.I.readObject("edu.user");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;

            case R.id.button_Confirm:

                String oldpwdstr = oldpwd.getText().toString();
                // Without a stored user there is nothing to compare against, so the request is not
                // sent.
                if (mUserInfo ==null){
                    Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    // An exception here is only logged, and validation goes on to the new password
                    // checks.
                    try {
                        if (!oldpwdstr.equals(mUserInfo.getPwd())) {
                            Toast.makeText(mContext, "原密码错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }catch (Exception ex){
                        Log.e("body.class:",ex.toString());
                    }
                }

                String pwdstr1 = pwd1.getText().toString();
                String pwdstr2 = pwd2.getText().toString();

                // Length is checked before the match, so a five-character new password is rejected
                // even if both fields agree.
                if (pwdstr1.length()<6){
                    Toast.makeText(mContext, "请输入六位及以上的新密码", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!pwdstr1.equals(pwdstr2)) {
                    Toast.makeText(mContext, "两次密码不相同", Toast.LENGTH_SHORT).show();
                } else {
                    String url = "";
                    // Only hashes leave the screen; the plain new password is kept in pwdstr_tmp
                    // for the local update.
                    HttpAPI.modifyPasswordHttp(url, MD5.getMD5String(oldpwdstr), MD5.getMD5String(pwdstr1),new Body(PasswordSecurityActivity.this));
                    pwdstr_tmp = pwdstr1;
                }
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            boolean isSuccess = bundle.getBoolean("isSuccess");
            // Failed requests show nothing to the user; they are only logged.
            if(!isSuccess){
                Log.i(TAG,"!bundle.getBoolean(\"isSuccess\")");
                return;
            }else {
                String voidName = bundle.getString("voidName");
                if (voidName != null) {
                    switch (voidName){
                        case "modifyPassword":
                            SimpleData simpleData =(SimpleData)bundle.getSerializable("data");
                            // Code 0 means success. Otherwise the server's msg is shown, or the
                            // raw result when no SimpleData came back.
                            if(simpleData!=null&&simpleData.getCode()==0){
                                mUserInfo.setPwd(pwdstr_tmp);
                                EduApplication.I.saveObject(mUserInfo,"edu.user");
                                //登录页从帐号记录读取密码，也要更新
                                AccountHistory hisAccount = (AccountHistory) EduApplication.I.readObject(AccountHistory.key);
                                if (hisAccount != null) {
                                    hisAccount.save(mUserInfo.getAccount(), pwdstr_tmp, mUserInfo);
                                }
                                Toast.makeText(mContext, "密码已修改", Toast.LENGTH_SHORT).show();
                                SPUtil.setParam(this,"iSautologin",false);
                                Intent intent = new Intent();
                                intent.setClass(this,LoginActivity.class);
                                // The cleared task leaves LoginActivity as the only activity, and
                                // this screen goes with the old task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);//setFlags用来设置启动模式
                                startActivity(intent);
                            }else{
                                Toast.makeText(mContext, simpleData != null ? simpleData.getMsg() : bundle.getString("result"), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }


    @Override
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
