/*
 * Shows one student's name and login name and lets the teacher delete that student after a
 * confirmation dialog. onCreate registers with EventBus and fills the two text views from the
 * intent extras "name" and "loginName". It keeps "id" for the delete request and routes the back
 * image and the delete button to onClick. Confirming the dialog sends the delete request through
 * HttpAPI. The Bundle handler then reacts to events whose voidName is "deleteStudent", and
 * onDestroy unregisters the subscriber.
 */
package edu.zalratec.teacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.receivedData.SimpleData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//班级阅读管理学生头像点击跳转项页面，功能：1、显示学生个人信息；
//2、删除该生
public class StudentDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private Button button_deleteStudent;
    private Context mContext;
    private String student_Name;
    private String student_loginName;
    private String student_ID;
    private TextView textView_name;
    private TextView textView_id;
    private ImageView imageView_back;
    private String TAG = "StudentDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);
        mContext = this;
        // Registration pairs with the unregister in onDestroy, so the subscriber below gets Bundle
        // events from the default bus only while this screen exists.
        EventBus.getDefault().register(this);

        //保存学生信息
        student_Name = getIntent().getStringExtra("name");
        student_loginName = getIntent().getStringExtra("loginName");
        // student_ID is never displayed; it is read again only when the delete request is sent.
        student_ID = getIntent().getStringExtra("id");

        //显示学生信息
        textView_name = (TextView) findViewById(R.id.textView_name);
        textView_name.setText(student_Name);
        textView_id = (TextView) findViewById(R.id.textView_id);
        // The id text view shows the login name, not student_ID.
        textView_id.setText(student_loginName);

        //删除学生
        button_deleteStudent = (Button) findViewById(R.id.button_deleteStudent);
        button_deleteStudent.setOnClickListener(this);

        //返回按钮
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (bundle != null) {
            String voidName = bundle.getString("voidName");
            switch (voidName) {

                case "deleteStudent":
                    // 判断接口调用是否成功
                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    if (isSuccess) {
                        SimpleData simpleData = (SimpleData) bundle.getSerializable("data");
                        // A missing payload or a code of 0 counts as success. Any other code shows
                        // the server's message and leaves the screen open.
                        if (simpleData != null && simpleData.getCode() != 0) {
                            Toast.makeText(mContext, simpleData.getMsg(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Closed only once the server has answered, so the roster reloaded on
                        // return no longer holds the student.
                        finish();
                    } else {
                        Log.i(TAG, "fail");
                        // When the call itself failed, the "result" string becomes the toast text.
                        Toast.makeText(mContext, bundle.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageView_back:
                finish();
                break;

            case R.id.button_deleteStudent:
                //弹出删除窗口
                deleteStudent();
                break;

            default:
                break;
        }
    }

    //删除弹窗函数
    private void deleteStudent() {
        // Nothing is sent until the positive button is pressed. The negative listener is empty, so
        // cancelling only closes the dialog.
        new AlertDialog.Builder(mContext).setTitle("删除学生").setMessage("确定要删除该学生?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        HttpAPI.deleteStudentHttp("",student_ID, new Body(mContext));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops any late reply from reaching a screen that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
