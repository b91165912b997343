/*
 * Runs the login screen. It fills in the account and password from the stored account history and
 * offers a popup list of past accounts. On login it sends the credentials to HttpAPI.loginHttp,
 * along with a Gson-serialised S_login that describes the app and device. The outcome comes back
 * later as an EventBus Bundle on the main thread, and onEventMainThread parses the token and user,
 * saves them and opens MainActivity. The acc and pwd fields carry the typed credentials from the
 * click to that result, and two Handlers delay focus and scrolling so the chosen field sits above
 * the keyboard.
 */
package edu.zalratec.teacher;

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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.AccountHistory;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.sendData.S_login;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldLoginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener {
    private ListView poplist;
    private ListAdapter popAdapter;
    /**
     * Backing list for the account popup. The adapter wraps this same list, so removing an item
     * here and calling notifyDataSetChanged keeps the rows, spinnerShow and the text watcher in
     * step.
     */
    private List<String> popdata = new ArrayList<>();
    private PopupWindow spinner_pop;

    private EditText account;
    private EditText password;
    private ImageButton clear;
    private ImageButton spinner;
    private Button loginBtn;
    private LinearLayout mForgetPasswordLayout;
    private LinearLayout layout_register;
    private RoundedImageView user_photo;

    private Animation spinner_up;
    private Animation spinner_down;

    private ScrollView mRootScrollView;
    private UserInfo mUserInfo;
    private AccountHistory hisAccount;

    /**
     * Values for msg.what in handler; they choose which field gets focus after the scroll view has
     * been scrolled down.
     */
    private final static int HANDLER_FOCUS_ACCOUNT = 0;
    private final static int HANDLER_FOCUS_PASSWORD = 1;

    private Context mContext;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.login_view);
        mContext = this;
        // Registration lets the login result Bundle posted through EventBus reach
        // onEventMainThread.
        EventBus.getDefault().register(this);

        // initParams must run before initUI, because initUI reads hisAccount and initSpinnerPop
        // binds popdata to the adapter.
        initParams();
        initUI();

        getDisplayMetrics();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initParams() {
        // Both objects come back null when nothing was saved under these keys; a null history
        // leaves popdata empty, so the spinner stays hidden.
        mUserInfo = (UserInfo) EduApplication.I.readObject("edu.user");
        hisAccount = (AccountHistory) EduApplication.I.readObject("acc.history");
        if (hisAccount != null) {
            popdata.clear();
            popdata.addAll(hisAccount.getAccount());
        }
    }

    private void initUI() {
        mRootScrollView = (ScrollView) findViewById(R.id.scrollview);
        account = (EditText) findViewById(R.id.account);
        password = (EditText) findViewById(R.id.password);
        clear = (ImageButton) findViewById(R.id.clear);
        spinner = (ImageButton) findViewById(R.id.spinner);

        loginBtn = (Button) findViewById(R.id.loginBtn);
        mForgetPasswordLayout = (LinearLayout) findViewById(R.id.layout_forget_password);
        layout_register = (LinearLayout) findViewById(R.id.layout_register);

        // The tag records the popup state: 0 means closed and 1 means open; the spinner branch of
        // onClick flips it.
        spinner.setTag(0);

        spinner_up = AnimationUtils.loadAnimation(this, R.anim.spinner_rotate_up);
        spinner_down = AnimationUtils.loadAnimation(this, R.anim.spinner_rotate_down);

        account.addTextChangedListener(watcher);

        // The clear button shows only while the account field has focus and holds text.
        account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && account.getText().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }
        });

        user_photo = (RoundedImageView) findViewById(R.id.user_photo);
        GlideUtil.showUrl(this, R.drawable.ico_account, user_photo);

        // Setting the account text here also fires the watcher, which looks up the password and
        // photo; the stored password is then set again directly.
        if (hisAccount != null) {
            String hisAcc = hisAccount.read();
            account.setText(hisAcc);
            account.setSelection(account.getText().length());
            password.setText(hisAccount.getPassword(hisAcc));
        }

        //监听光标正确的滚到键盘的上方
        account.setOnClickListener(this);
        password.setOnClickListener(this);
        account.setOnEditorActionListener(this);
        password.setOnEditorActionListener(this);

        clear.setOnClickListener(this);
        spinner.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        mForgetPasswordLayout.setOnClickListener(this);
        layout_register.setOnClickListener(this);
        mRootScrollView.setOnTouchListener(this);

        // Built last because spinnerShow inside it needs the spinner view to be found already.
        initSpinnerPop();
    }

    private void initSpinnerPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.account_pop, null);
        spinner_pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        spinner_pop.setAnimationStyle(R.style.popwindow_anim_style);
        spinner_pop.setFocusable(true);
        spinner_pop.setOutsideTouchable(false);
        spinner_pop.setBackgroundDrawable(new BitmapDrawable());// 拥有这个属性，菜单外区域才能感应到设置
        // When the popup closes from an outside touch or an item pick, the tag is still 1.
        // performClick then takes the closing branch, plays the down animation and resets the tag
        // to 0.
        spinner_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                spinnerShow();
                spinner.performClick();
            }
        });

        //绑定数据
        poplist = (ListView) view.findViewById(R.id.poplist);
        popAdapter = new ListAdapter(this, popdata);
        poplist.setAdapter(popAdapter);

        // Hides the spinner right away when there is no account history.
        spinnerShow();

        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires the watcher; the password is then set explicitly from the
                // history for the picked account before the popup closes.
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

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token, so nothing is done when
        // no view has focus.
        if (imm != null && imm.isActive() && OldLoginActivity.this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(OldLoginActivity.this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The spinner is visible only while popdata has entries. If the last entry is removed with a
     * row's move button, the open popup is also dismissed.
     */
    private void spinnerShow() {
        if (popdata.size() > 0) {
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);

            if (spinner_pop != null && spinner_pop.isShowing()) {
                spinner_pop.dismiss();
            }
        }
    }

    /**
     * With no history the image view keeps whatever it already shows; otherwise the photo URL
     * stored for acc is loaded, with ico_account as the fallback.
     */
    private void setPhoto(String acc, RoundedImageView imageview) {
        if (hisAccount != null) {
            String userImageUrl = hisAccount.getUserInfo(acc).getPhoto();

            GlideUtil.showUrl(mContext, userImageUrl, R.drawable.ico_account, imageview);
        }
    }

    /**
     * Keeps the password and photo in step with the typed account. Any change refills the password
     * from history, or clears it when the text is empty or there is no history. The stored photo
     * is shown only when the text exactly equals an entry in popdata, so a partly typed account
     * shows the default icon.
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
            if (s.length() > 0 && hisAccount != null) {
                password.setText(hisAccount.getPassword(s.toString()));
            } else {
                password.setText("");
            }

            if (popdata.contains(s.toString())) {
                setPhoto(s.toString(), user_photo);
            } else {
                GlideUtil.showUrl(mContext, R.drawable.ico_account, user_photo);
            }
        }
    };

    /**
     * Only a message equal to this exact server text schedules closeHandler after 300 ms; any
     * other message, empty or null, does nothing.
     */
    private void closePop(String msg){
        if (!TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(msg) && msg.equals("密码错误")) {
                closeHandler.sendEmptyMessageDelayed(0, 300);
            }
        }
    }


    /**
     * Ignores msg.what. It clears the password, focuses it and forces the soft keyboard open so
     * the user can type it again.
     */
    Handler closeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            password.getText().clear();
            password.requestFocus();
            password.setFocusable(true);
            ((InputMethodManager) password.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    };

    private void delAccCache(String acc){
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(UserInfo user, String acc, String pwd) {
        if (hisAccount == null)
            hisAccount = new AccountHistory();
        Log.e("saveUserInfo", "hisAccount = " + hisAccount);

        hisAccount.save(acc, pwd, user);
        EduApplication.I.saveObject(user, "edu.user");
    }

    // 跳转主界面
    private void toMain(String token) {
        // finish() removes the login screen, so it is not left below MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("token", token);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account:
                // The 400 ms delay lets the keyboard open before handler scrolls to the bottom and
                // focuses the field.
                handler.sendEmptyMessageDelayed(HANDLER_FOCUS_ACCOUNT, 400);
                break;
            case R.id.clear:
                account.setText("");
                break;
            case R.id.spinner:
                if ((Integer) spinner.getTag() == 0) {
                    spinner.startAnimation(spinner_up);
                    spinner.setTag(1);
                    if (spinner_pop != null && !spinner_pop.isShowing()) {
                        hideSoftInput();
                        // On Android 7.0 (API 24) the popup is placed 200 ms after the keyboard is
                        // hidden, with its top at the bottom of the spinner's global visible rect.
                        // Other versions anchor it directly below the spinner.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Rect viewRect = new Rect();
                                    v.getGlobalVisibleRect(viewRect);
                                    spinner_pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, viewRect.bottom);
                                }
                            }, 200);
                        } else {
                            spinner_pop.showAsDropDown(v, 0, 0);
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
            case R.id.password:
                handler.sendEmptyMessageDelayed(HANDLER_FOCUS_PASSWORD, 400);
                break;
            case R.id.layout_forget_password:
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                break;
            case R.id.loginBtn:
                // Stored in fields rather than locals because onEventMainThread reads them when
                // the login result arrives; they hold the values from the last login click.
                acc = account.getText().toString();
                pwd = password.getText().toString();

                if (TextUtils.isEmpty(acc)) {
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                String userAgent = "";

                // Describes the client: the current time, app type 1, the version name, brand, OS
                // release, ANDROID_ID and device name. The account and password travel separately
                // as arguments to loginHttp.
                Gson gson = new Gson();
                S_login slogin = new S_login();
                slogin.setAppTime(getCurrentTime());
                slogin.setAppType(1);
                slogin.setAppVer(getAppVersion(mContext));
                slogin.setAppBuildVer("");
                slogin.setDeviceType(getBrand());
                slogin.setDeviceOSVer(getSystemVersion());
                slogin.setDeviceCode(getSN(mContext));
                slogin.setDeviceName(getDevice());
                slogin.setPushToken("");
                slogin.setUserId(1);
                slogin.setUserToken("");
                String body = gson.toJson(slogin, S_login.class);

                Log.i("login","body:"+body.toString());
                // Returns nothing here; success or failure arrives later as a Bundle through
                // EventBus.
                HttpAPI.loginHttp(userAgent, acc, pwd, body);

                break;

            case R.id.layout_register:
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the scroll view hides the keyboard. Returning false leaves the touch for the
        // ScrollView to handle normally.
        if (v.getId() == R.id.account) {
            handler.sendEmptyMessageDelayed(HANDLER_FOCUS_ACCOUNT, 400);
        } else if (v.getId() == R.id.password) {
            handler.sendEmptyMessageDelayed(HANDLER_FOCUS_PASSWORD, 400);
        } else if (v.getId() == R.id.scrollview) {
            hideSoftInput();
        }
        return false;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Scrolls to the bottom before requesting focus, so the focused field ends up above
            // the keyboard.
            if (mRootScrollView != null) {
                mRootScrollView.fullScroll(ScrollView.FOCUS_DOWN);

                if (msg.what == HANDLER_FOCUS_ACCOUNT) {
                    account.requestFocus();
                } else if (msg.what == HANDLER_FOCUS_PASSWORD) {
                    password.requestFocus();
                }
            }
        }
    };

    private boolean checkPassword(String password) {
        boolean flag = false;
        if (password.length() > 0) {
            flag = true;
        }
        return flag;
    }

    String acc;
    String pwd;
    String TAG = "LoginActivity";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            Log.e(TAG,"bundle != nul");
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");
            if (isSuccess) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String userToken = jsonObject.getString("userToken");
                String userinfoStr = jsonObject.getString("userInfo");
                Log.e(TAG,"            userinfoStr:               "+userinfoStr);

                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(userinfoStr, UserInfo.class);
                Log.e(TAG," before userInfo:              "+userInfo.toString());
                userInfo.setAccount(acc);
                userInfo.setPwd(pwd);
                userInfo.setUserToken(userToken);
                userInfo.setUsertype("1");

                saveUserInfo(userInfo, acc, pwd);
                Log.i(TAG,"acc："+acc);
                toMain(userToken);

            }else{
                Log.i(TAG,"login fail:"+result);
                Toast.makeText(OldLoginActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        // Done on the keyboard logs in only when both fields are non-empty and then consumes the
        // action; otherwise it returns false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(account.getText().toString()) && !TextUtils.isEmpty(password.getText().toString())) {
                loginBtn.performClick();
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout; rows are reused through
     * the ViewHolder kept in the view tag.
     */
    private class ListAdapter extends ArrayAdapter<String> {

        public ListAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final String acc = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(OldLoginActivity.this).inflate(R.layout.acc_history_item, null);
                holder = new ViewHolder();
                holder.photo = (RoundedImageView) convertView.findViewById(R.id.user_photo);
                holder.tv = (TextView) convertView.findViewById(R.id.text);
                holder.move = (ImageButton) convertView.findViewById(R.id.move);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is set again on every bind, and acc is captured per bind, so a recycled
            // row always removes the account it currently shows.
            setPhoto(acc, holder.photo);
            holder.tv.setText(getItem(position));
            holder.move.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hisAccount != null) {
                        hisAccount.remove(acc);
                    }
                    popdata.remove(acc);
                    notifyDataSetChanged();
                    // Refreshes the rows, then hides the spinner and closes the popup if no
                    // accounts remain.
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

    /**
     * The back key is ignored, so this screen cannot be left with it.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the package's versionName, or "" when the lookup throws.
     */
    public String getCurrentVersion(Context context) {
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = pi.versionCode;
            String versionName = pi.versionName;
            version = versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        // Returns Build.DEVICE when BRAND contains "S2W", otherwise Build.BRAND.
        String brand = Build.DEVICE;
        if (Build.BRAND.contains("S2W")) {
            brand = Build.DEVICE;
        } else {
            brand = Build.BRAND;
        }
        return brand;
    }
    /**
     * 获取手机型号
     */
    public static String getDevice() {
        String device = Build.DEVICE;

        return device;
    }

    /**
     * 获取手机系统版本
     */
    public static String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }
    /**
     * 获取本机SN
     */
    public static String getSN(Context context) {
        String SN = "";

        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reads the value stored under the ANDROID_ID key; any exception leaves SN as "".
            SN = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
        }

        return SN;
    }


    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        return packageName;
    }

    /**
     * 获取当前app版本
     */
    public static String getAppVersion(Context context){
        // Unlike getCurrentVersion, this returns null when the package is not found.
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * 获取当前时间
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime(){
        Date d = new Date();
        // A new formatter is made on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ret = sdf.format(d);
        return ret;
    }
}
