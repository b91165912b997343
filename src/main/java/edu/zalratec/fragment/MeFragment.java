/*
 * Shows the teacher's profile card and menu rows. onCreateView binds the rows to onClick, which
 * opens the matching screen, and fills in the photo, name and school from the user object stored
 * under edu.user. onResume reads that object again and reloads only the photo, so a changed photo
 * shows on return while name and school keep the values set when the view was built.
 */
package edu.zalratec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.zalratec.model.UserInfo;
import edu.zalratec.teacher.AboutUsActivity;
import edu.zalratec.teacher.EduApplication;
import edu.zalratec.teacher.MyClassListActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.teacher.SettingActivity;
import edu.zalratec.teacher.UserInfoActivity;
import edu.zalratec.utils.GlideUtil;
import edu.zalratec.view.RoundedImageView;

public class MeFragment extends Fragment implements View.OnClickListener {
    private static String TAG = "MeFragment";


    private TextView imageview_user_name;
    private TextView imageview_user_school;
    private RoundedImageView imageview_user_icon;
    private RelativeLayout relativeLayout_class_manage;
    private RelativeLayout relativeLayout_settings;
    private RelativeLayout relativeLayout_about_us;
    private RelativeLayout relativeLayout_user_info;

    private Context mContext;

    private UserInfo mUserinfo;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Taken here, not in onActivityCreated, because Glide needs the context while the view is
        // being built.
        mContext = getActivity();
        // Inflated against the container for layout parameters but not attached; the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.me_fragment, container, false);
        relativeLayout_user_info = (RelativeLayout) view.findViewById(R.id.relativeLayout_user_info);
        relativeLayout_user_info.setOnClickListener(this);
        relativeLayout_class_manage = (RelativeLayout) view.findViewById(R.id.relativeLayout_class_manage);
        relativeLayout_class_manage.setOnClickListener(this);
        relativeLayout_settings = (RelativeLayout) view.findViewById(R.id.relativeLayout_settings);
        relativeLayout_settings.setOnClickListener(this);
        relativeLayout_about_us = (RelativeLayout) view.findViewById(R.id.relativeLayout_about_us);
        relativeLayout_about_us.setOnClickListener(this);

        //用户信息...
        try {
            mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
            imageview_user_icon = (RoundedImageView) view.findViewById(R.id.imageview_user_icon);
            // GlideUtil loads the photo URL into the rounded view, passing the ico_account
            // drawable along with it.
            GlideUtil.showUrl(mContext, mUserinfo.getPhoto(), R.drawable.ico_account, imageview_user_icon);
            imageview_user_name = (TextView) view.findViewById(R.id.imageview_user_name);
            imageview_user_name.setText(mUserinfo.getName());
            imageview_user_school = (TextView) view.findViewById(R.id.imageview_user_school);
            imageview_user_school.setText(mUserinfo.getSchoolName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_class_manage:
                startActivity(new Intent(mContext, MyClassListActivity.class));
                break;
            case R.id.relativeLayout_settings:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.relativeLayout_about_us:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.relativeLayout_user_info:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
        // With no stored user, the photo is left as it was.
        if (mUserinfo == null) {
            return;
        }
        Log.i(TAG, "mUserinfo.getPhoto(): "+mUserinfo.getPhoto());
        GlideUtil.showUrl(mContext, mUserinfo.getPhoto(), R.drawable.ico_account, imageview_user_icon);
    }

}
