/*
 * Drives the login screen. It checks the first-run flag, fills the form and a PopupWindow dropdown
 * from saved accounts, and sends credentials through HttpAPI.loginHttp. While "loadover" is false,
 * onCreate redirects to LoadActivity; otherwise initParams loads the cached user and
 * AccountHistory, and initUI wires the views. After one second, initUI either clicks login
 * automatically or shows the form. The login outcome arrives as an EventBus Bundle in
 * onEventMainThread, which saves the history and opens MainActivity. The popdata list is shared by
 * the dropdown adapter, the account watcher, spinnerShow and row deletion, and the acc and pwd
 * fields carry the submitted values from the click to the response.
 */
package edu.zalratec.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.AccountHistory;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.sendData.S_login;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.utils.SPUtil;
import edu.zalratec.view.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一个登录窗体。这个登录窗体种应用了自定义PopWindow。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, TextView.OnEditorActionListener {


    /**
     * 帐号文本编辑框
     */
    private EditText account;
    /**
     * 密码文本编辑框
     */
    private EditText password;
    /**
     * 界面中的若干UI控件
     */
    private ImageButton clear, spinner;
    private TextView loginBtn;
    private LinearLayout layout_record, mForgetPasswordLayout;
    private CheckBox checkBox;
    /**
     * load_lyt covers the screen during the one-second startup delay. login_lyt holds the form,
     * which the code shows after that delay, when a field is empty, or when a login fails.
     */
    private LinearLayout load_lyt,login_lyt;


    /**
     * Spinner 展开弹出列表
     */
    private PopupWindow spinner_pop;
    /**
     * 展开列表的ListView
     */
    private ListView poplist;
    /**
     * 展开列表的数据源
     */
    private List<String> popdata = new ArrayList<String>();
    /**
     * 展开列表数据源的适配器
     */
    private ListAdapter popAdapter;

    //用户头像
    private RoundedImageView user_photo;

    /**
     * 旋转动画
     */
    private Animation spinner_up, spinner_down;

    private Context mContext;


    String TAG = "LoginActivity";
    private UserInfo mUserInfo;
    private AccountHistory hisAccount;
    /**
     * Set from the fields on each login click and read in onEventMainThread, so the saved history
     * gets the submitted values even if the fields change while the request is pending.
     */
    String acc;
    String pwd;

    /**
     * Request code for GetBackActivity; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    public static int BGETBACKCODE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful password recovery, auto-login is switched off and both fields are
        // emptied, so the next start shows the form instead of logging in by itself.
        if (resultCode == Activity.RESULT_OK && requestCode == BGETBACKCODE) {
            SPUtil.setParam(mContext, "iSautologin", false);
            account.setText("");
            password.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        mContext = this;
        // Registration happens before the first-run check, so the early return still leaves a
        // registration, which onDestroy removes.
        EventBus.getDefault().register(this);

        // A missing flag reads as false, so a fresh install goes to the guide first.
        boolean loadover = (boolean) SPUtil.getParam(mContext, "loadover", false);
        Log.i(TAG, "onCreate       loadover:" + loadover);
        if (!loadover) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(mContext, LoadActivity.class);
            startActivity(intent);
            finish();
            // Returns here so that no views are looked up and no listeners are attached on an
            // activity that is already finishing.
            return;
        }
        getDisplayMetrics();
        initParams();
        initUI();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * hisAccount stays null when nothing was saved under "acc.history", and every later use of it
     * in this class checks for null.
     */
    private void initParams() {
        mUserInfo = (UserInfo) EduApplication.I.readObject("edu.user");
        hisAccount = (AccountHistory) EduApplication.I.readObject("acc.history");
        if (hisAccount != null) {
            // The list is cleared before filling, so popdata mirrors the saved account list
            // without duplicates if this method runs again.
            popdata.clear();
            popdata.addAll(hisAccount.getAccount());
        }
    }


    /**
     * 初始化用户界面
     */
    private void initUI() {
        account = (EditText) findViewById(R.id.account);
        password = (EditText) findViewById(R.id.password);
        clear = (ImageButton) findViewById(R.id.clear);
        spinner = (ImageButton) findViewById(R.id.spinner);
        loginBtn = (TextView) findViewById(R.id.loginBtn);
        mForgetPasswordLayout = (LinearLayout) findViewById(R.id.layout_forget_password);
        layout_record = (LinearLayout) findViewById(R.id.layout_record);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        load_lyt = (LinearLayout) findViewById(R.id.load_lyt);
        login_lyt = (LinearLayout) findViewById(R.id.login_lyt);
        //处理弹出列表打开还是关闭的标记
        spinner.setTag(0);
        //加载旋转动画
        spinner_up = AnimationUtils.loadAnimation(this, R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(this, R.anim.spinner_rotate_down);
        //给用户帐号文本输入框设置监听器，以便控制clear按钮的显示与隐藏
        account.addTextChangedListener(watcher);
        account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button shows only while the account field is focused and non-empty,
                // whereas the watcher sets it from text length alone on each edit.
                if (hasFocus && account.getText().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }
        });
        user_photo = (RoundedImageView) findViewById(R.id.user_photo);
        //处理用户历史输入
        if (hisAccount != null) {
            // Setting the text fires the watcher's afterTextChanged, which already fills the
            // password and photo from history; the explicit password set below gives the same
            // value for this account.
            String hisAcc = hisAccount.read();
            account.setText(hisAcc);
            account.setSelection(account.getText().length());
            password.setText(hisAccount.getPassword(hisAcc));
        }


        //设置UI控件侦听器
        account.setOnClickListener(this);
        password.setOnClickListener(this);
        account.setOnEditorActionListener(this);
        password.setOnEditorActionListener(this);
        clear.setOnClickListener(this);
        spinner.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        mForgetPasswordLayout.setOnClickListener(this);
        layout_record.setOnClickListener(this);

        //实例化列表弹窗和设置弹窗列表的Adapter
        initSpinnerPop();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            // Runs on the main thread one second after initUI. The handler used here is a local
            // Handler, separate from the message handler field.
            @Override
            public void run() {
                load_lyt.setVisibility(View.GONE);
                try {
                    // Auto-login needs both saved history and the iSautologin flag that toMain
                    // sets. Any exception while reading the flag falls back to showing the form.
                    if (hisAccount != null && (boolean) SPUtil.getParam(mContext, "iSautologin", false)) {
                        // performClick runs the login branch of onClick without showing the form.
                        // That branch, or a failed response, shows the form if it is needed.
                        loginBtn.performClick();
                    } else {
                        login_lyt.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    login_lyt.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);

    }

    /**
     * 用户帐号文本编辑框的文本变化侦听器，用于控制帐号清除按钮的变示与隐藏
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The password follows the account: each edit looks up the saved password for the new
            // text, and an empty account clears the password.
            if (s.length() > 0 && hisAccount != null) {
                password.setText(hisAccount.getPassword(s.toString()));
            } else {
                password.setText("");
            }
            //处理用户头像联动
            if(popdata.contains(s.toString())){
                setPhoto(s.toString(), user_photo);
            }else{
                GlideUtil.showUrl(mContext, R.drawable.ic_launcher, user_photo);
            }

        }
    };

    /**
     * 初始化下拉列表窗体
     */
    private void initSpinnerPop() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.account_newlogin_pop, null);
        spinner_pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinner_pop.setAnimationStyle(R.style.popwindow_anim_style);
        spinner_pop.setFocusable(true);
        spinner_pop.setOutsideTouchable(false);

        spinner_pop.setBackgroundDrawable(new BitmapDrawable());
        // The tag is 1 while the popup is open, so this performClick takes the closing branch: it
        // plays the down animation and resets the tag to 0. The popup is already gone, so dismiss
        // is not called twice. Example: picking an item dismisses the popup, control lands here,
        // and the spinner is left ready to open again.
        spinner_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                spinnerShow();
                spinner.performClick();
            }
        });

        poplist = (ListView) view.findViewById(R.id.poplist);
        // The adapter wraps popdata itself, so removing from popdata and calling
        // notifyDataSetChanged is enough to refresh the rows.
        popAdapter = new ListAdapter(this, popdata);
        poplist.setAdapter(popAdapter);
        spinnerShow();


        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText triggers the watcher, which fills the password and photo; the history
                // lookup below also sets the password directly.
                account.setText(popdata.get(position));
                account.setSelection(account.getText().length());
                account.setFocusable(true);
                account.setFocusableInTouchMode(true);
                account.requestFocus();
                if (hisAccount != null) {
                    password.setText(hisAccount.getPassword(popdata.get(position)));
                    hisAccount.update(position);
                }
                spinner_pop.dismiss();
            }
        });


    }


    private class ListAdapter extends ArrayAdapter<String> {

        public ListAdapter(Context context, List<String> objects) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The account is captured for this bind only. The delete listener is replaced on every
            // bind, so a recycled row removes the account it shows now, not one it showed before.
            final String acc = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(LoginActivity.this).inflate(
                        R.layout.acc_history_item, null);
                holder = new ViewHolder();
                holder.photo = (RoundedImageView) convertView.findViewById(R.id.user_photo);
                holder.tv = (TextView) convertView.findViewById(R.id.text);
                holder.move = (ImageButton) convertView.findViewById(R.id.move);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            setPhoto(acc, holder.photo);
            holder.tv.setText(getItem(position));
            holder.move.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure inside the history removal is only printed. The entry still leaves
                    // popdata and the list, and spinnerShow hides the spinner and closes the popup
                    // when it was the last entry.
                    try {
                        if (hisAccount != null) {
                            hisAccount.remove(acc);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    popdata.remove(acc);
                    popAdapter.notifyDataSetChanged();
                    spinnerShow();
                }
            });

            return convertView;
        }

        class ViewHolder {
            public RoundedImageView photo;
            public TextView tv;
            public ImageButton move;
        }

    }


    private void hideSoftInput() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // getCurrentFocus can be null when no view holds focus, and the window token is taken from
        // that view.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 控制下拉列表是否要显示
     */
    private void spinnerShow() {
        // The spinner is shown only while history entries exist. When the last entry goes, an open
        // popup is dismissed, which runs onDismiss and resets the spinner tag.
        if (popdata.size() > 0) {
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
            if(spinner_pop != null && spinner_pop.isShowing()){
                spinner_pop.dismiss();
            }
        }
    }


    /**
     * 设置用户头像
     *
     * @param acc       用户帐号
     * @param imageview 头像ImageView
     */
    private void setPhoto(String acc, RoundedImageView imageview) {
        String userImageUrl;
        // Without history, the image view is left unchanged. With history, the photo url from the
        // saved UserInfo is handed to GlideUtil along with the launcher icon.
        if (hisAccount != null) {
            userImageUrl = hisAccount.getUserInfo(acc).getPhoto();
            GlideUtil.showUrl(mContext, userImageUrl, R.drawable.ic_launcher, imageview);
        }
    }


    /**
     * 密码错误时延迟清空密码并重新聚焦
     *
     * @param msg 错误信息
     */
    private void closePop(String msg) {
        // Only the exact wrong-password message schedules the clear; an empty or any other message
        // does nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)
                && msg.equals("密码错误")) {
            // After the 300 ms delay, closeHandler clears the password, focuses the field and
            // toggles the soft keyboard.
            closeHandler.sendEmptyMessageDelayed(0, 300);
        }
    }

    Handler closeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            password.getText().clear();
            password.requestFocus();
            password.setFocusable(true);
            InputMethodManager inputManager = (InputMethodManager) password
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        ;
    };


    private void delAccCache(String acc) {

    }


    /**
     * 保存用户的帐号历史和用户的个人信息
     */
    private void saveUserInfo(UserInfo userInfo, String acc, String pwd) {

        // 如果有帐号记录对象就更新，如果没有则创建
        if (hisAccount == null) {
            hisAccount = new AccountHistory();
        }
        Log.e("saveUserInfo", "hisAccount = " + hisAccount);
        Log.e("saveUserInfo", "user = " + userInfo);
        hisAccount.save(acc, pwd, userInfo);
        // 保存当前用户的信息
        EduApplication.I.saveObject(userInfo, "edu.user");
    }

    /**
     * Setting iSautologin here enables the auto-login path in initUI for the next launch; finish
     * removes this screen from the back stack.
     */
    private void toMain(String token) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("token", token);
        startActivity(intent);
        SPUtil.setParam(mContext, "iSautologin", true);
        finish();

    }


    /**
     * 控件的点击事件侦听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account:
                // Clicks on the two inputs post focus codes to the handler field after 400 ms.
                handler.sendEmptyMessageDelayed(HANDLER_FOCUS_ACCOUNT, 400);
                break;
            case R.id.password:
                handler.sendEmptyMessageDelayed(HANDLER_FOCUS_PASSWORD, 400);
                break;
            case R.id.clear:
                account.setText("");
                break;
            case R.id.spinner:
                // Tag 0 opens the popup: the keyboard is hidden first, and the popup is shown only
                // if it is not already showing. Tag 1 plays the down animation and closes the
                // popup.
                if ((int) spinner.getTag() == 0) {
                    spinner.startAnimation(spinner_up);
                    spinner.setTag(1);
                    if (spinner_pop != null && !spinner_pop.isShowing()) {
                        hideSoftInput();

                        // On API level N, the popup is shown 200 ms later at x 0, with y at the
                        // bottom of the spinner's visible rect on screen. On other levels it is
                        // anchored with showAsDropDown.
                        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Rect viewRect = new Rect();
                                    v.getGlobalVisibleRect(viewRect);
                                    spinner_pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, viewRect.bottom);
                                }
                            }, 200);
                        }else{
                            spinner_pop.showAsDropDown(v);
                        }
                    }


                } else {
                    spinner.startAnimation(spinner_down);
                    spinner.setTag(0);
                    if (spinner_pop != null && spinner_pop.isShowing()) {
                        spinner_pop.dismiss();
                    }
                }
                break;
            case R.id.layout_record:
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_forget_password:
                Intent intent = new Intent();
                intent.setClass(mContext, GetBackActivity.class);
                startActivityForResult(intent, BGETBACKCODE);

                break;
            case R.id.loginBtn:

                // Stored in fields rather than locals, so onEventMainThread can attach them to the
                // saved user when the response arrives.
                acc = account.getText().toString();
                pwd = password.getText().toString();

                // Each empty check shows login_lyt, so an auto-login attempt with a blank saved
                // field ends on the form. The break leaves the switch without sending anything.
                if (TextUtils.isEmpty(acc)) {
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                    login_lyt.setVisibility(View.VISIBLE);
                    break;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    login_lyt.setVisibility(View.VISIBLE);
                    break;
                }
                // The request body is an S_login built from the clock, the app version and device
                // details. Gson serializes it, and it is passed with the account and password to
                // HttpAPI.loginHttp; onEventMainThread handles Bundles named login.
                String userAgent = "";
                Gson gson = new Gson();
                S_login slogin = new S_login();
                slogin.setAppTime(getCurrentTime());
                slogin.setAppType(1);
                slogin.setAppVer(getAppVersion(mContext));
                slogin.setAppBuildVer("");
                slogin.setAppModel(0);
                slogin.setDeviceType(getBrand());
                slogin.setDeviceOSVer(getSystemVersion());
                slogin.setDeviceCode(getSN(mContext));
                slogin.setDeviceName(getDevice());
                slogin.setPushToken("");
                slogin.setUserId(1);
                slogin.setUserToken("");
                String body = gson.toJson(slogin, S_login.class);
                Log.i("login", "body:" + body.toString());

                HttpAPI.loginHttp(userAgent, acc, pwd, body);

                break;
            case R.id.layout_register:

                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();

                break;

            default:

                break;
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_FOCUS_ACCOUNT:

                    break;
                case HANDLER_FOCUS_PASSWORD:

                    break;

                default:
                    break;
            }
        }

        ;
    };
    /**
     * Message codes for the handler field, posted from onClick and onTouch.
     */
    private static final int HANDLER_FOCUS_ACCOUNT = 0;
    private static final int HANDLER_FOCUS_PASSWORD = 1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Posts the same delayed focus codes as onClick. Returning false leaves the touch
        // unconsumed, so normal focus and cursor handling still run.
        if (v.getId() == R.id.account) {
            handler.sendEmptyMessageDelayed(HANDLER_FOCUS_ACCOUNT, 400);
        } else if (v.getId() == R.id.password) {
            handler.sendEmptyMessageDelayed(HANDLER_FOCUS_PASSWORD, 400);
        }
        return false;
    }

    /**
     * 检查密码是否非空
     */
    private boolean checkPassword(String password) {
        return password.length() > 0;
    }


    /**
     * Delivered on the main thread, so the views and Toasts here can be used directly. Only
     * Bundles whose voidName is login are acted on; a null Bundle or any other name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.getString("voidName"));
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            Log.e(TAG, "isSuccess:" + isSuccess);
            if (isSuccess && ("login").equals(voidName)) {
                Log.i(TAG, "result received:" + !TextUtils.isEmpty(result));
                // On success, fastjson reads userToken and the userInfo string from the result,
                // and Gson turns that string into a UserInfo. The submitted acc and pwd, the token
                // and usertype "1" are then set on it before saving.
                JSONObject jsonObject = JSONObject.parseObject(result);
                String userToken = jsonObject.getString("userToken");
                String userinfoStr = jsonObject.getString("userInfo");
                Log.e(TAG, "            userToken received:               " + !TextUtils.isEmpty(userToken));
                Log.e(TAG, "            userinfoStr:               " + userinfoStr);
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(userinfoStr, UserInfo.class);
                Log.e(TAG, " before userInfo:              " + userInfo.toString());
                userInfo.setAccount(acc);
                userInfo.setPwd(pwd);
                userInfo.setUserToken(userToken);
                userInfo.setUsertype("1");
                Log.e(TAG, " after userInfo:              " + userInfo.toString());
                saveUserInfo(userInfo, acc, pwd);
                Log.i(TAG, "acc：" + acc);
                toMain(userToken);
            } else if (("login").equals(voidName)) {
                Log.i(TAG, "login fail:" + result);
                if(login_lyt.getVisibility() == View.GONE){
                    login_lyt.setVisibility(View.VISIBLE);
                }
                Toast.makeText(this, voidName + "     " + result, Toast.LENGTH_SHORT).show();
            }

        }

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // The Done key submits only when both fields have text. Returning true consumes the
        // action; otherwise false lets the keyboard handle it.
        if (actionId == EditorInfo.IME_ACTION_DONE
                && !TextUtils.isEmpty(account.getText().toString())
                && !TextUtils.isEmpty(password.getText().toString())) {
            loginBtn.performClick();
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, which happens even when onCreate returns early.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns the versionName, or an empty string if the lookup throws; versionCode is read but
     * not returned.
     */
    public String getCurrentVersion(Context context) {
        String versionName = "";
        int code = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            code = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    ///设备厂商
    public static String getBrand() {
        String brand = Build.BRAND;
        // When BRAND contains "S2W", the DEVICE value is reported instead.
        if (brand.contains("S2W")) {
            brand = Build.DEVICE;
        }
        return brand;
    }

    ///设备型号
    public static String getDevice() {
        String device = Build.DEVICE;
        return device;
    }

    //获取系统版本
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //获取设备标识（ANDROID_ID）
    public static String getSN(Context mContext) {
        // Returns the ANDROID_ID setting, or an empty string if reading it throws.
        String device_id = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
            device_id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return device_id;
    }

    //获取APP包名
    public static String getAppName(Context mContext) {
        String packName = mContext.getPackageName();
        return packName;
    }

    //获取APP版本号
    public static String getAppVersion(Context context) {
        // Returns null when the package lookup fails, and that null then goes into the login body
        // as the app version.
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    //    获取系统当前时间
    public static String getCurrentTime() {
        Date d = new Date();
        // Creates a new formatter on each call, using the default time zone, so no formatter
        // instance is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }


}
