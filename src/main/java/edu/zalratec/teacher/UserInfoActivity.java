/*
 * Shows the user object stored under "edu.user": its photo, name, school and a short summary of
 * its class names. Tapping the photo row opens ImageWallActivity with the current pick list and a
 * limit of one. onActivityResult then either keeps what the picker returned or closes the screen
 * when nothing came back. onResume reads the stored object again and reloads the photo, so the
 * picture follows the stored value every time the screen comes back to the front.
 */
package edu.zalratec.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalratec.model.UserInfo;
import edu.zalratec.photo.ImageWallActivity;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "UserInfoActivity";
    private ImageView imageView_back;
    private RelativeLayout relativeLayout_user_icon;
    private RoundedImageView imageview_user_icon;
    private TextView imageview_user_name, imageview_user_school, imageview_user_subject;
    /**
     * Strings returned under the "select" extra; handed back to the picker on its next launch as
     * the current selection.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<String> cameraData = new ArrayList<>();
    private UserInfo mUserinfo;
    private Context mContext;
    /**
     * Most items the picker may return in one launch.
     */
    int limit = 1;
    /**
     * Request code sent with the picker launch and checked again in onActivityResult, so results
     * for other requests are ignored.
     */
    private int PHOTO_REQ = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
        mContext = this;
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);
        relativeLayout_user_icon = (RelativeLayout) findViewById(R.id.relativeLayout_user_icon);
        relativeLayout_user_icon.setOnClickListener(this);
        imageview_user_icon = (RoundedImageView) findViewById(R.id.imageview_user_icon);
        GlideUtil.showUrl(this, mUserinfo.getPhoto(), R.drawable.ico_account, imageview_user_icon);
        imageview_user_name = (TextView) findViewById(R.id.imageview_user_name);
        imageview_user_name.setText(mUserinfo.getName());
        imageview_user_school = (TextView) findViewById(R.id.imageview_user_school);
        imageview_user_school.setText(mUserinfo.getSchoolName());
        imageview_user_subject = (TextView) findViewById(R.id.imageview_user_subject);
        imageview_user_subject.setText(mUserinfo.getClassName());

        // Builds a summary of at most two class names: classes A, B, C give "A , B ...", A and B
        // alone give "A , B", and an empty list leaves "".
        String className = "";
        if(mUserinfo.getClassList().size() > 0) {
            className = mUserinfo.getClassList().get(0).getName();
        }

        if(mUserinfo.getClassList().size() > 1) {
            className = className + " , " + mUserinfo.getClassList().get(1).getName();
        }

        if(mUserinfo.getClassList().size() > 2) {
            className = className + " ...";
        }

        // Replaces the text set from getClassName above, so the class summary is what stays
        // visible.
        imageview_user_subject.setText(className);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.relativeLayout_user_icon:
                ImageWallActivity.launchForResult(this, mData, limit, PHOTO_REQ);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results, results for another request and results with no intent are all
        // ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != PHOTO_REQ || data == null) {
            return;
        }
        ArrayList<String> select = data.getStringArrayListExtra("select");
        // A missing or empty pick list closes this screen; otherwise the picks replace mData so
        // the picker reopens with them selected.
        if (select == null || select.isEmpty()) {
            finish();
        } else {
            mData.clear();
            mData.addAll(select);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again because the copy taken in onCreate may be stale after another activity was in
        // front; the photo view is then reloaded from the fresh object.
        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
        Log.i(TAG, "mUserinfo.getPhoto(): " + mUserinfo.getPhoto());
        GlideUtil.showUrl(mContext, mUserinfo.getPhoto(), R.drawable.ico_account, imageview_user_icon);
    }
}
