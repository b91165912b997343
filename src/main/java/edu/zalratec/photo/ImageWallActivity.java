/*
 * Shows the device's images as a grid with a pop-up album list, lets the user pick up to a limit,
 * and returns the picked paths to the caller as the "select" extra. onCreate first checks storage
 * permission; initView, initParams and resetViewSize then run in that order, and initView starts a
 * background album scan whose result initAlbum turns into the grid and folder list. In upload
 * mode, confirming or taking a photo sends one image through UploadUtil. Its callbacks go through
 * the Handler, then a profile update, whose EventBus reply saves the user and finishes. The static
 * isUpload and limit flags set by launchForResult shape every step.
 */
package edu.zalratec.photo;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.model.AccountHistory;
import edu.zalratec.model.UserInfo;
import edu.zalratec.model.receivedData.BaseArrayData;
import edu.zalratec.photo.adapter.ImageFolderAdapter;
import edu.zalratec.photo.adapter.ImageWallAdapter;
import edu.zalratec.photo.utils.Action;
import edu.zalratec.photo.utils.Album;
import edu.zalratec.photo.utils.ImageItem;
import edu.zalratec.photo.utils.ImageUtils;
import edu.zalratec.photo.utils.TimeImageComparator;
import edu.zalratec.teacher.BaseActivity;
import edu.zalratec.teacher.EduApplication;
import edu.zalratec.teacher.R;
import edu.zalratec.utils.UploadUtil;
import edu.zalratec.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片展示墙
 */
public class ImageWallActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
    /**
     * 上传文件完成标记
     */
    protected static final int UPLOAD_FILE_DONE = 2;
    /**
     * 上传初始化标记
     */
    private static final int UPLOAD_INIT_PROCESS = 4;
    /**
     * 上传中
     */
    private static final int UPLOAD_IN_PROCESS = 5;

    /**
     * Views are looked up in initView, so nothing here may be touched before storage permission is
     * granted and initView has run.
     */
    private View viewTitle, viewBack, viewBottom, viewCover;
    private TextView tvTitle, tvRight, tvFolder;
    private Button btnPreview;
    private GridView gvImage;
    private ListView lvFolder;

    /**
     * Both adapters must exist before their use: wallAdapter is created in initView, folderAdapter
     * only once the album scan has finished in loadFolders.
     */
    private ImageWallAdapter wallAdapter;
    private ImageFolderAdapter folderAdapter;

    Activity mInstance;
    UserInfo mUserinfo;
    /**
     * The static limit is shared by every instance. launchForResult sets it first, and initParams
     * overwrites it from the "limit" extra, which defaults to 6 if the extra is absent.
     */
    AccountHistory hisAccount;    public static int limit = 1;

//====上传↓

    private static boolean isUpload = true;
    /**
     * Album currently shown in the grid; grid clicks pass it to the preview screen, and it starts
     * as the combined all-images album built in initAlbum.
     */
    private Album currentAlbum;
    /**
     * Folder list source; index 0 is always the combined album and the rest are the scanned albums
     * in reversed order, so list positions map straight onto this list.
     */
    private List<Album> mAllAlbums;
    ProgressDialog progressDialog;
    /**
     * Selection seeded from the "select" extra and handed to the adapter, which reports later
     * changes through getSelectData.
     */
    private ArrayList<String> selectData = new ArrayList<>();
    private List<String> mImages = new ArrayList<>();
    private int mCurrentSelectedPos = 0;

    String TAG = "ImageWallActivity";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST = 100;

    /**
     * Single-pick entry point: forces upload mode on and puts a fixed limit of 1 into the intent,
     * so initParams reads 1 whatever number the caller passed.
     */
    public static void launchForResult(Activity context, ArrayList<String> select, int limit, int requestCode) {
        isUpload = true;
        Intent intent = new Intent(context, ImageWallActivity.class);
        intent.putStringArrayListExtra("select", select);
        intent.putExtra("limit", 1);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Full entry point: sets the static upload flag and limit, and also sends the limit in the
     * intent, which initParams reads back.
     */
    public static void launchForResult(Activity context, ArrayList<String> select, int limitnum, int requestCode, boolean isupload) {
        isUpload = isupload;
        limit = limitnum;
        Intent intent = new Intent(context, ImageWallActivity.class);
        intent.putStringArrayListExtra("select", select);
        intent.putExtra("limit", limitnum);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Remembers the camera photo path being uploaded, so onEventMainThread can still set the
     * profile photo when the adapter's selection is empty.
     */
    private String cameraPicPath = "";

    /**
     * Upload endpoint, read from a system property with a built-in default when the property is
     * not set.
     */
    String uploadImg = System.getProperty("edu.zalratec.upload.url", "http://203.0.113.10:20007/ajax/uploadImg");

//===上传↑
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_image_activity);
        // Registered here and unregistered in onDestroy; it has to be registered before any upload
        // starts so the profile-update reply reaches onEventMainThread.
        EventBus.getDefault().register(this);

        mInstance = this;
        mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
        hisAccount = (AccountHistory) EduApplication.I.readObject("acc.history");
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        //判断权限
        Log.e(TAG, "permissionCheck:" + permissionCheck);
        Log.e(TAG, " PackageManager.PERMISSION_GRANTED:" + PackageManager.PERMISSION_GRANTED);
        // Without read access the views are not built at all; onRequestPermissionsResult runs the
        // same three init steps once access is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST);
        } else {
            initView();
            initParams();
            resetViewSize();
        }
    }

    /**
     * Must run after initView because it uses wallAdapter, tvRight and btnPreview; a null "select"
     * extra just leaves the selection empty, and both confirm buttons stay disabled until
     * something is picked.
     */
    protected void initParams() {
        List<String> temp = getIntent().getStringArrayListExtra("select");
        if (temp != null) {
            Log.i(TAG, "mData temp:" + temp.size() + "   " + temp.toString());
            selectData.addAll(temp);
            wallAdapter.setSelectData(selectData);
            wallAdapter.notifyDataSetChanged();
        }
        tvRight.setEnabled(selectData.size() > 0);
        btnPreview.setEnabled(selectData.size() > 0);
        // Overrides the limit given to the adapter in initView with the intent value, e.g. a
        // caller passing 3 lets the adapter accept at most three picks.
        limit = getIntent().getIntExtra("limit", 6);
        wallAdapter.setLimit(limit);

        // Drops cached bitmaps before the grid starts loading thumbnails.
        Glide.get(mInstance).clearMemory();
    }

    /**
     * Wires every listener, creates wallAdapter and finally starts the album scan; the scan must
     * start last because its result is shown through wallAdapter.
     */
    protected void initView() {
        viewTitle = findViewById(R.id.layout_title);
        viewBack = findViewById(R.id.view_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);

        gvImage = (GridView) findViewById(R.id.gv_photo);

        viewCover = findViewById(R.id.view_lv_cover);
        lvFolder = (ListView) findViewById(R.id.lv_folder);

        viewBottom = findViewById(R.id.layout_bottom);
        tvFolder = (TextView) findViewById(R.id.tv_folder);
        btnPreview = (Button) findViewById(R.id.btn_preview);

        tvTitle.setText(R.string.all_images);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In upload mode only the first selected path is sent; otherwise, or with nothing
                // selected, the selection is returned at once as RESULT_OK.
                if (isUpload && wallAdapter.getSelectData().size() > 0) {
                    toUploadFile(wallAdapter.getSelectData().get(0), uploadImg);

                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("select", wallAdapter.getSelectData());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        tvFolder.setEnabled(true);
        tvFolder.setClickable(true);
        tvFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder list toggles: a tap while it is visible hides it, otherwise it is
                // shown.
                if (lvFolder.getVisibility() == View.VISIBLE) hideFolder();
                else showFolder();
            }
        });

        viewCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFolder();
            }
        });
        // Both start hidden; showFolder and hideFolder switch their visibility around the slide
        // animation.
        viewCover.setVisibility(View.GONE);
        lvFolder.setVisibility(View.GONE);

        tvRight.setText(R.string.confirm);
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 300 is handled in onActivityResult, which takes the edited
                // selection back from the preview screen.
                ImagePreviewEditActivity.launchForResult(mInstance, wallAdapter.getSelectData(), 0, 300);
            }
        });

        gvImage.setFastScrollEnabled(false);
        wallAdapter = new ImageWallAdapter(mInstance);
        wallAdapter.setSelectData(selectData);
        wallAdapter.setLimit(limit);
        wallAdapter.setOnItemCheckListener(new ImageWallAdapter.OnItemCheckListener() {
            @Override
            public void onCheck(List<String> selectData) {
                if (selectData.size() > 0) {
                    tvRight.setText(R.string.confirm);
                    tvRight.setEnabled(true);
                    btnPreview.setEnabled(true);
                } else {
                    tvRight.setText(R.string.confirm);
                    tvRight.setEnabled(false);
                    btnPreview.setEnabled(false);
                }
            }
        });

        gvImage.setAdapter(wallAdapter);

        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked grid position is shifted down by one before it is passed as the
                // image index; request code 100 brings the preview's selection back in
                // onActivityResult.
                ImagePreviewActivity.launchForResult(mInstance, currentAlbum, wallAdapter.getSelectData(), position - 1, limit, 100);
            }
        });

        lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 selects the combined all-images album, any other position selects one
                // scanned album.
                folderAdapter.setSelectPosition(position);
                currentAlbum = mAllAlbums.get(position);
                loadWall(currentAlbum);
                hideFolder();
            }
        });

        loadImages();
    }

    /**
     * Scans albums on a background thread via ImageUtils, then builds the grid and folder list in
     * onPostExecute on the main thread.
     */
    private void loadImages() {
        new AsyncTask<Void, Void, List<Album>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected List<Album> doInBackground(Void... params) {
                return ImageUtils.getAlbums(ImageWallActivity.this);
            }

            @Override
            protected void onPostExecute(List<Album> result) {
                super.onPostExecute(result);
                initAlbum(result);
            }
        }.execute();
    }

    /**
     * Sizes are given in design units that ViewUtil scales to the screen; the 6-unit margin is
     * reused as both grid spacings so the gaps between cells equal the outer margin.
     */
    protected void resetViewSize() {
        ViewUtil.font(mInstance, 34, tvTitle);
        ViewUtil.font(mInstance, 32, tvRight);

        int margins = ViewUtil.x(mInstance, 6);
        ViewUtil.margins_x(mInstance, margins, margins, margins, margins, gvImage);

        gvImage.setHorizontalSpacing(margins);
        gvImage.setVerticalSpacing(margins);

        // Starting height for the folder list; loadFolders later resizes it to fit the album
        // count.
        ViewUtil.size_y(mInstance, 0, 420, lvFolder);
        ViewUtil.size_y(mInstance, 0, 100, viewBottom);
        ViewUtil.font(mInstance, 28, btnPreview);
        ViewUtil.font(mInstance, 28, tvFolder);
    }

    protected void myFinish() {
        onBackPressed();
    }

    /**
     * 上传文件至Server的方法
     */
    private void toUploadFile(final String filePath, final String uploadUrl) {
        progressDialog.setMessage("正在上传文件...");
        progressDialog.show();
        String fileKey = "pic";
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        Map<String, String> params = new HashMap();

        uploadUtil.uploadFile(filePath, fileKey, uploadUrl, params);
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        progressDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there no matter which
     * thread UploadUtil calls back on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Log.i(TAG, "msg.what:" + msg.what);
            switch (msg.what) {
                case UPLOAD_FILE_DONE:  //上传完成
                    Log.e(TAG, "(String)msg.obj :" + msg.obj);
                    try {
                        Gson gson = new Gson();
                        // The reply is parsed as BaseArrayData, and code 0 counts as success, with
                        // the first data entry used as the photo value for the profile update; any
                        // other code, or a parse or cast failure, shows the response code, raw
                        // message and request time in seconds.
                        BaseArrayData baseArrayData = gson.fromJson((String) msg.obj, BaseArrayData.class);
                        if (baseArrayData.getCode() == 0) {
                            Body body = new Body(ImageWallActivity.this);
                            ArrayList<String> datas = (ArrayList<String>) baseArrayData.getData();
                            Log.w(TAG, "headLogo:" + datas.get(0));
                            // The nickname and sex are passed on unchanged, so only the photo
                            // changes; the outcome arrives later as an EventBus Bundle handled in
                            // onEventMainThread.
                            HttpAPI.updateUserInfoHttp("", datas.get(0), mUserinfo.getSex(), mUserinfo.getNickName(), body);
                        } else {
                            String result = "响应码：" + msg.arg1 + "\n" + "响应信息：" + msg.obj + "\n" + "耗时：" + UploadUtil.getRequestTime() + "秒";
                            Toast.makeText(mInstance, result, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String result = "响应码：" + msg.arg1 + "\n" + "响应信息：" + msg.obj + "\n" + "耗时：" + UploadUtil.getRequestTime() + "秒";
                        Toast.makeText(mInstance, result, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case UPLOAD_INIT_PROCESS:
                    // The initial file size sets the dialog maximum, so later progress values are
                    // measured against it, e.g. 5000 of 20000 shows a quarter.
                    progressDialog.setMax(msg.arg1);
                    break;
                case UPLOAD_IN_PROCESS:
                    progressDialog.setProgress(msg.arg1);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(mInstance).clearMemory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the grid content with the album's image paths and shows its name on the folder
     * button.
     */
    private void loadWall(Album album) {
        tvFolder.setText(album.getName());
        mImages = album.getImagePaths();
        wallAdapter.setData(mImages);
    }

    /**
     * List height fits the album count, capped at four rows of 180 units: two albums give 360
     * units, seven give 720 and scroll.
     */
    private void loadFolders() {
        folderAdapter = new ImageFolderAdapter(mInstance);
        folderAdapter.setData(mAllAlbums);
        lvFolder.setAdapter(folderAdapter);
        int rowCount = 0;
        if (mAllAlbums.size() <= 4) rowCount = mAllAlbums.size();
        else rowCount = 4;
        ViewUtil.size_y(mInstance, 0, rowCount * 180, lvFolder);
    }

//========== 选择目录动画 ==========


    /**
     * 显示选择文件夹ListView的动画
     */
    private void showFolder() {
        // Does nothing until the album scan has produced at least one album, so taps before
        // loading finishes are ignored.
        if (mAllAlbums == null || mAllAlbums.isEmpty()) return;

        gvImage.getMeasuredHeight();
        int rowCount = 0;
        int cellHeight = 180;
        if (mAllAlbums.size() <= 4) rowCount = mAllAlbums.size();
        else rowCount = 4;

        // The slide distance equals the scaled list height from loadFolders, so the list starts
        // just below its resting place and rises into it while the cover fades in over the same
        // 200 ms.
        int epY = ViewUtil.y(mInstance, rowCount * cellHeight) * 1;
        ObjectAnimator tranY = ObjectAnimator.ofFloat(lvFolder, "translationY", epY, 0);
        tranY.setDuration(200);
        tranY.setInterpolator(new LinearInterpolator());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(viewCover, "alpha", 0, 1);
        alpha.setDuration(200);
        alpha.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(tranY, alpha);
        //设置初始值
        lvFolder.setTranslationY(epY);
        viewCover.setAlpha(0f);
        lvFolder.setVisibility(View.VISIBLE);
        viewCover.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    /**
     * 隐藏选择文件夹ListView的动画
     */
    private void hideFolder() {
        // Mirror of showFolder: the list slides down by its own height while the cover fades out
        // over 200 ms.
        gvImage.getMeasuredHeight();
        int rowCount = 0;
        int cellHeight = 180;
        if (mAllAlbums.size() > 4) rowCount = 4;
        else rowCount = mAllAlbums.size();

        int epY = ViewUtil.y(mInstance, rowCount * cellHeight) * 1;
        ObjectAnimator tranY = ObjectAnimator.ofFloat(lvFolder, "translationY", 0, epY);
        tranY.setDuration(200);
        tranY.setInterpolator(new LinearInterpolator());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(viewCover, "alpha", 1, 0);

        alpha.setDuration(200);
        alpha.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(tranY, alpha);
        //设置初始值
        lvFolder.setTranslationY(epY);
        viewCover.setAlpha(1f);
        lvFolder.setVisibility(View.VISIBLE);
        viewCover.setVisibility(View.VISIBLE);

        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both views go GONE only after the animation, so the cover no longer catches taps
                // meant for the grid.
                lvFolder.setVisibility(View.GONE);
                viewCover.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select", wallAdapter.getSelectData());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the combined album (id "-1", marked checked) from every scanned image. It orders that
     * list and each album's own list with TimeImageComparator, and puts the combined album first
     * so folder position 0 maps to it.
     */
    private void initAlbum(List<Album> albums) {
        Log.i("image", "result initAlbum1");
        //把全部的图片加在第一个文件夹
        Album allAlbum = new Album();
        allAlbum.setId("-1");
        allAlbum.setName(getString(R.string.all_album));
        allAlbum.setCheck(true);
        List<ImageItem> imageItems = new ArrayList<>();
        for (int i = 0; i < albums.size(); i++) {
            Album album = albums.get(i);

            imageItems.addAll(album.getImages());
            Collections.sort(album.getImages(), new TimeImageComparator());
        }

        Collections.sort(imageItems, new TimeImageComparator());
        allAlbum.addImage(imageItems);
        currentAlbum = allAlbum;

        mAllAlbums = new ArrayList<>();
        mAllAlbums.add(allAlbum);//全部图片放在最前面
        // Reverses the caller's list in place before appending, so the scanned albums appear after
        // the combined one in the opposite order to ImageUtils.
        Collections.reverse(albums);
        mAllAlbums.addAll(albums);

        loadWall(currentAlbum);
        loadFolders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("eee", "ImageWallActivity onActivityResult:" + requestCode + "   " + resultCode);
        if (resultCode == RESULT_OK) {
            Log.e("eee", "ImageWallActivity ..................");
            // For both preview request codes the returned list replaces the selection, and the
            // label shows count against limit, e.g. 2 picks with limit 6 are formatted through the
            // confirm2 string with 2 and 6.
            if (requestCode == 100) {// 100是图片预览那里。
                ArrayList<String> selectData = intent.getStringArrayListExtra("select");
                wallAdapter.setSelectData(selectData);
                if (selectData.size() > 0) {
                    // 点击图片浏览的确认选择，关闭之后刷新界面上的选择文字
                    tvRight.setText(String.format(getString(R.string.confirm2), selectData.size(), limit));
                    tvRight.setEnabled(true);
                    btnPreview.setEnabled(true);
                } else {
                    tvRight.setText(R.string.confirm);
                    tvRight.setEnabled(false);
                    btnPreview.setEnabled(false);
                }

            } else if (requestCode == Action.REQ_CAMERA) {

                String imagePath = intent.getStringExtra("image_path");
                Log.e("eee", "imagePath:" + imagePath);
                // In upload mode the camera photo becomes the only selection and is uploaded
                // straight away; otherwise it is added to the adapter's current selection and the
                // result is returned at once.
                if (isUpload) {
                    ArrayList<String> select = new ArrayList<>();
                    select.add(imagePath);
                    wallAdapter.setSelectData(select);
                    Log.e(TAG, "select@@@@@@@@@@@@@@@@@:" + wallAdapter.getSelectData().size());
                    cameraPicPath = imagePath;
                    toUploadFile(imagePath, uploadImg);
                } else {

                    Intent showPicIntent = new Intent();
                    ArrayList<String> select = wallAdapter.getSelectData();
                    select.add(imagePath);
                    showPicIntent.putStringArrayListExtra("select", wallAdapter.getSelectData());
                    setResult(RESULT_OK, showPicIntent);
                    finish();
                }
            } else if (requestCode == 300) {// 点击预览并确认回到这里
                ArrayList<String> selectData = intent.getStringArrayListExtra("select");
                wallAdapter.setSelectData(selectData);
                if (selectData.size() > 0) {  // 大图浏览点确认按钮进来到这里
                    tvRight.setText(String.format(getString(R.string.confirm2), selectData.size(), limit));
                    tvRight.setEnabled(true);
                    btnPreview.setEnabled(true);
                } else {
                    tvRight.setText(R.string.confirm);
                    tvRight.setEnabled(false);
                    btnPreview.setEnabled(false);
                }

            }

        }
    }

    // 上传完头像后更新个人信息所回调的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {
        if (null != bundle) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            switch (bundle.getString("voidName")) {
                case "updateUserInfo": {
                    boolean isSuccess = bundle.getBoolean("isSuccess");
                    String result = bundle.getString("result");
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    if (isSuccess) {
                        Log.e(TAG, "@@@@@@@@@@@@@@@@@wallAdapter.getSelectData().get(0):" + wallAdapter.getSelectData().size());
                        // An empty selection means the upload came from the camera branch, so the
                        // remembered camera path is used as the photo.
                        if (wallAdapter.getSelectData().size() == 0) {
                            mUserinfo.setPhoto(cameraPicPath);
                        } else {
                            mUserinfo.setPhoto(wallAdapter.getSelectData().get(0));
                        }
                        EduApplication.I.saveObject(mUserinfo, "edu.user");
                        hisAccount.save(mUserinfo.getAccount(), mUserinfo.getPwd(), mUserinfo);

                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("select", wallAdapter.getSelectData());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Log.i(TAG, " fail:" + result);
                        Toast.makeText(mInstance, result, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult requestCode:" + requestCode);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // Granting runs the same three init steps as onCreate, in the same order; refusing
                // shows a toast asking for storage access and closes the screen with no result
                // set.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    initView();
                    initParams();
                    resetViewSize();
                } else {
                    // permission denied
                    Toast.makeText(mInstance, "请打开应用的存储权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
                return;
            }
        }
    }

}
