/*
 * Shows the app's label and version on an about screen. In onCreate it inflates the layout, finds
 * the views, then fills the two texts from this package's PackageInfo. If that lookup fails, the
 * stack trace is printed and both texts keep whatever the layout gives them. The back view is the
 * only click target, and it closes the screen.
 */
package edu.zalratec.teacher;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import edu.zalratec.view.BackView;

/**
 * "About us", opened from the "Me" tab: the app's name and version, read from the package info.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private BackView view_back;
    private TextView textView_app_name, textView_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the findViewById calls, because they return null until the layout is
        // set.
        setContentView(R.layout.activity_about_us);

        view_back = (BackView) findViewById(R.id.view_back);
        view_back.setOnClickListener(this);
        textView_app_name = (TextView) findViewById(R.id.textView_app_name);
        textView_version = (TextView) findViewById(R.id.textView_version);

        try {
            PackageManager packageManager = getPackageManager();
            // Flags 0 ask for basic info only, which is enough for the label and versionName. The
            // method declares NameNotFoundException, so the try is required even for the app's own
            // package.
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // loadLabel resolves the application label through the PackageManager, so a localized
            // label shows in the current language.
            textView_app_name.setText(packInfo.applicationInfo.loadLabel(packageManager));
            // Prefixes the versionName with fixed text. The version code is not shown.
            textView_version.setText("版本 " + packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Nothing is retried or shown to the user, so both texts stay as the layout defines
            // them.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
        }
    }
}
