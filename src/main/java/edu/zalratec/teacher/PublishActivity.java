/*
 * Lets a teacher build and publish either a reading assignment (read up to a page) or an exercise
 * assignment for one or more classes. Book details come from the launching intent or from a book
 * selection screen, and each new book resets the page and selection state through flush. The
 * work_type flag decides whether publish checks and sends the page number or the comma-joined
 * exercise ids. With more than one class, the publish button goes through a class-choice dialog
 * before reaching publish; otherwise it calls publish directly. Server results come back as
 * EventBus Bundles handled on the main thread, and a successful task creation sends a second
 * request before the screen closes.
 */
package edu.zalratec.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import edu.zalratec.communication.Body;
import edu.zalratec.communication.HttpAPI;
import edu.zalratec.dialog.CalendarDialog;
import edu.zalratec.dialog.PageNumDialog;
import edu.zalratec.dialog.PublishDialog;
import edu.zalratec.model.ClassInfo;
import edu.zalratec.model.ExerciseInfo;
import edu.zalratec.model.IntroductionInfo;
import edu.zalratec.model.UserInfo;
import edu.zalratec.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * Homework publish Activity
 * 发布作业Activity
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, CalendarDialog.OnDateChooseListener, PageNumDialog.OnPageChooseListener, PublishDialog.OnClassChooseListener {
    /**
     * Holds this activity; used for toasts, dialogs, intents and each request Body.
     */
    public Context mContext;
    private RelativeLayout back_lyt, addbook_lyt, guide_lyt;
    private TextView finishtime_textview, read_textview, homework_textview, guide_num_textview, practice_num_textview, type_textview, pagenum_textview, publish_textview, title;
    private EditText edit_title;
    private ImageView calendar_imgview, addbook_imgview;
    private LinearLayout read_type_lyt, practice_type_lyt, work_type_lyt;
    private CalendarDialog calendarDialog;
    private TextView bookname, bookconcern, author;
    /**
     * One request code is shared by all three child screens, so onActivityResult tells their
     * results apart by resultCode alone (2 book, 3 guides, 4 exercises).
     */
    private static final int REQUESTCODE = 1;
    private PageNumDialog pageNumDialog;
    /**
     * 0 means reading up to a page, 1 means exercises; publish sends it to the server as a string.
     */
    private int work_type = 0;
    /**
     * Replaced wholesale when the guide screen returns result code 3.
     */
    ArrayList<IntroductionInfo> introductionInfodatas = new ArrayList<>();
    /**
     * Passed to PracticeChooseActivity so it can show the current picks, and replaced by the list
     * it returns with result code 4.
     */
    ArrayList<ExerciseInfo> practiceInfodatas = new ArrayList<>();
    /**
     * Filled from the stored user; its size decides whether publishing needs the class dialog.
     */
    ArrayList<ClassInfo> classInfos = new ArrayList<>();
    String TAG = "PublishActivity";
    /**
     * Comma-joined ids of the target classes, built in onClassChoose or taken from the single
     * class in publish.
     */
    String bookId = "",classIdList="";
    int readToPage = 0;
    String introductionList = "";
    String exerciseIdList = "";
    String taskEndTime = "";
    private PublishDialog publishDialog;
    /**
     * Upper bound for the page picker; stays 300 when no pageCount extra is supplied.
     */
    int maxpageCount = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        mContext = this;
        // Registered before any request is sent so that onEventMainThread receives the responses;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        // With no stored user only a toast is shown: initUI and the book prefill are skipped, so
        // no click listeners are attached.
        if (EduApplication.I.readObject("edu.user") == null) {
            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        } else {
            try {
                UserInfo mUserinfo = (UserInfo) EduApplication.I.readObject("edu.user");
                // A failure while reading the classes is only logged, leaving classInfos empty;
                // publish then stops at the empty class id check.
                classInfos.addAll(mUserinfo.getClassList());
            } catch (Exception e) {
                Log.e("MainActivity", e.toString());
            }
            initUI();
            // Prefills the book when the screen is opened for a known book; an exception in any
            // step stops the remaining steps but keeps the activity open.
            if (getIntent() != null) {
                try {
                    bookId = getIntent().getStringExtra("bookId");
                    String bookcoverUrl = getIntent().getStringExtra("bookcoverUrl");
                    GlideUtil.showUrl(mContext, bookcoverUrl.trim(), R.drawable.bookshelfbackground, addbook_imgview);
                    bookname.setText(getIntent().getStringExtra("bookname"));
                    bookconcern.setText(Html.fromHtml(getIntent().getStringExtra("bookconcern")));
                    author.setText(Html.fromHtml(getIntent().getStringExtra("author")));
                    bookname.setVisibility(View.VISIBLE);
                    bookconcern.setVisibility(View.VISIBLE);
                    author.setVisibility(View.VISIBLE);
                    // Read before flush so the rebuilt page dialog and the page label use this
                    // book's count.
                    maxpageCount = getIntent().getIntExtra("pageCount", 300);
                    flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initUI() {
        back_lyt = (RelativeLayout) findViewById(R.id.back_lyt);
        title = (TextView) findViewById(R.id.title);
        edit_title = (EditText) findViewById(R.id.edit_title);//标题
        addbook_lyt = (RelativeLayout) findViewById(R.id.addbook_lyt);//添加阅读书
        addbook_imgview = (ImageView) findViewById(R.id.addbook_imgview);
        bookname = (TextView) findViewById(R.id.bookname);
        bookconcern = (TextView) findViewById(R.id.bookconcern);
        author = (TextView) findViewById(R.id.author);
        guide_lyt = (RelativeLayout) findViewById(R.id.guide_lyt);//添加阅读指导
        calendar_imgview = (ImageView) findViewById(R.id.calendar_imgview);//完成时间的日历按钮
        guide_num_textview = (TextView) findViewById(R.id.guide_num_textview);
        read_textview = (TextView) findViewById(R.id.read_textview);


        homework_textview = (TextView) findViewById(R.id.homework_textview);
        finishtime_textview = (TextView) findViewById(R.id.finishtime_textview);//完成时间
        publish_textview = (TextView) findViewById(R.id.publish_textview);//发布作业
        type_textview = (TextView) findViewById(R.id.type_textview);//完成内容
        read_type_lyt = (LinearLayout) findViewById(R.id.read_type_lyt);//阅读到
        pagenum_textview = (TextView) findViewById(R.id.pagenum_textview);//阅读到的页码
        work_type_lyt = (LinearLayout) findViewById(R.id.work_type_lyt);//作业类型
        practice_type_lyt = (LinearLayout) findViewById(R.id.practice_type_lyt);//选择n题
        practice_num_textview = (TextView) findViewById(R.id.practice_num_textview);

        back_lyt.setOnClickListener(this);
        addbook_lyt.setOnClickListener(this);
        calendar_imgview.setOnClickListener(this);
        guide_lyt.setOnClickListener(this);
        read_textview.setOnClickListener(this);
        homework_textview.setOnClickListener(this);
        finishtime_textview.setOnClickListener(this);
        publish_textview.setOnClickListener(this);
        read_type_lyt.setOnClickListener(this);
        practice_type_lyt.setOnClickListener(this);


        // Starts in reading mode with no guides shown; this mirrors the read_textview branch of
        // onClick.
        title.setText("布置阅读");
        guide_num_textview.setVisibility(View.GONE);
        setCurrentCalendarData();
        read_textview.setSelected(true);
        work_type = 0;
        work_type_lyt.setVisibility(View.VISIBLE);
        type_textview.setText("阅读到");
        read_type_lyt.setVisibility(View.VISIBLE);
        practice_type_lyt.setVisibility(View.GONE);

        // Built with the page count known at this point; flush replaces it whenever a book is set,
        // because the count depends on the book.
        pageNumDialog = new PageNumDialog(this, maxpageCount, 0);
        pageNumDialog.setListener(this);
    }

    private void flush() {
        // Guides, exercises and page all belong to the previous book, so a new book clears them
        // and zeroes both counters.
        readToPage = 0;
        exerciseIdList = "";
        introductionList = "";
        introductionInfodatas.clear();
        practiceInfodatas.clear();
        guide_num_textview.setText("" + introductionInfodatas.size());
        practice_num_textview.setText("" + practiceInfodatas.size());

        Log.i("maxpageCount", "maxpageCount:" + maxpageCount);
        // A fresh dialog is built for the new page count, and the label is preset to that count so
        // a reading task defaults to the whole book, e.g. 120 for a 120-page book.
        pageNumDialog = new PageNumDialog(this, maxpageCount, maxpageCount);
        pageNumDialog.setListener(this);
        pagenum_textview.setText("" + maxpageCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lyt:
                finish();
                break;
            // The result arrives with resultCode 2 and is handled in onActivityResult.
            case R.id.addbook_lyt://阅读书目

                Intent intent = new Intent();
                intent.setClass(mContext, BookSelectActivity.class);
                startActivityForResult(intent, REQUESTCODE);
                break;
            // The chosen guides come back with resultCode 3.
            case R.id.guide_lyt://阅读指导
                Intent guideintent = new Intent();
                guideintent.setClass(mContext, IntroductionSelectActivity.class);
                startActivityForResult(guideintent, REQUESTCODE);
                break;
            // Switching mode only changes the flag and visible rows; the page and exercise
            // selections are kept, and publish validates only the one matching work_type.
            case R.id.read_textview://阅读作业
                title.setText("布置阅读");
                work_type = 0;
                work_type_lyt.setVisibility(View.VISIBLE);
                read_textview.setSelected(true);
                homework_textview.setSelected(false);
                type_textview.setText("阅读到");
                read_type_lyt.setVisibility(View.VISIBLE);
                practice_type_lyt.setVisibility(View.GONE);
                break;
            case R.id.homework_textview://普通作业
                title.setText("布置作业");
                work_type = 1;
                work_type_lyt.setVisibility(View.VISIBLE);
                homework_textview.setSelected(true);
                read_textview.setSelected(false);
                type_textview.setText("完成内容");
                read_type_lyt.setVisibility(View.GONE);
                practice_type_lyt.setVisibility(View.VISIBLE);
                break;
            case R.id.calendar_imgview://日历
                // calendarDialog is created in setCurrentCalendarData, which initUI calls, so it
                // exists once the UI is set up.
                calendarDialog.show();
                break;
            case R.id.read_type_lyt://阅读到的页码
                // Both the page picker and the exercise chooser depend on a chosen book.
                if (TextUtils.isEmpty(bookId)) {
                    Toast.makeText(mContext, "请先添加书籍", Toast.LENGTH_SHORT).show();
                } else {
                    pageNumDialog.show();
                }
                break;
            case R.id.practice_type_lyt://练习
                if (TextUtils.isEmpty(bookId)) {
                    Toast.makeText(mContext, "请先添加书籍", Toast.LENGTH_SHORT).show();
                } else {
                    Intent practice_type_lytintent = new Intent();
                    practice_type_lytintent.setClass(mContext, PracticeChooseActivity.class);
                    practice_type_lytintent.putExtra("bookId", bookId);
                    practice_type_lytintent.putParcelableArrayListExtra("infos", practiceInfodatas);
                    startActivityForResult(practice_type_lytintent, REQUESTCODE);
                }
                break;
            case R.id.publish_textview://发布作业
                // With several classes, the dialog's onClassChoose callback builds classIdList and
                // then calls publish; with one or none, publish is called directly.
                if (classInfos.size() > 1) {
                    publishDialog = new PublishDialog(mContext, classInfos);
                    publishDialog.setListener(this);
                    publishDialog.show();
                } else {
                    publish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new book: show its cover and details, take its page count, then flush so old
        // selections for another book are dropped.
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            bookId = data.getStringExtra("bookId");
            String bookcoverUrl = data.getStringExtra("bookcoverUrl");
            GlideUtil.showUrl(mContext, bookcoverUrl.trim(), R.drawable.bookshelfbackground, addbook_imgview);
            bookname.setVisibility(View.VISIBLE);
            bookname.setText(data.getStringExtra("bookname"));
            bookconcern.setVisibility(View.VISIBLE);
            bookconcern.setText(Html.fromHtml(data.getStringExtra("bookconcern")));
            author.setVisibility(View.VISIBLE);
            author.setText(Html.fromHtml(data.getStringExtra("author")));
            maxpageCount = data.getIntExtra("pageCount", 300);
            Log.w("maxpageCount", "maxpageCount:" + maxpageCount);
            flush();
        }
        // The label counts every returned guide, while introductionList joins only the selected
        // ones; e.g. three guides with two selected show 3 and give a two-id list.
        if (resultCode == 3 && requestCode == REQUESTCODE) {
            guide_num_textview.setVisibility(View.VISIBLE);
            introductionInfodatas = data.getParcelableArrayListExtra("infos");
            if (introductionInfodatas.size() == 0) {
                guide_num_textview.setVisibility(View.GONE);
            } else {
                guide_num_textview.setVisibility(View.VISIBLE);
            }
            guide_num_textview.setText("" + introductionInfodatas.size());
            introductionList = "";
            for (int i = 0; i < introductionInfodatas.size(); i++) {
                if (introductionInfodatas.get(i).isSelectStatus()) {
                    if (TextUtils.isEmpty(introductionList)) {
                        introductionList = introductionInfodatas.get(i).getIntroductionId();
                    } else {
                        introductionList += "," + introductionInfodatas.get(i).getIntroductionId();
                    }
                }
            }
        }
        // Only the list is stored here; exercise ids are joined from the selected items at publish
        // time.
        if (resultCode == 4 && requestCode == REQUESTCODE) {
            practiceInfodatas = data.getParcelableArrayListExtra("infos");
            if (practiceInfodatas.size() > 0) {
                practice_num_textview.setVisibility(View.VISIBLE);
            } else {
                practice_num_textview.setVisibility(View.GONE);
            }
            practice_num_textview.setText("" + practiceInfodatas.size());
        }
    }

    /**
     * 日历
     */
    public void setCurrentCalendarData() {
        // Defaults the deadline label to today in yyyy-MM-dd form; onDateChoose overwrites it with
        // the picked date.
        Date today = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dateFormat.format(Long.valueOf(today.getTime()));
        finishtime_textview.setText(time);
        calendarDialog = new CalendarDialog(this);
        calendarDialog.setListener(this);
        if (calendarDialog != null) {
            calendarDialog.setcalendarType(1);
        }
    }

    @Override
    public void onDateChoose(String date) {
        // The date string is shown as given; publish later reads it back from this label as the
        // task end time.
        Log.i("date", "时间：" + date);
        finishtime_textview.setText(date);
    }


    @Override
    public void onPageChoose(String page) {
        Log.i("page", "page：" + page);
        // Clamps to the book's length: choosing 350 for a 300-page book shows a toast and sets the
        // label to 300.
        if (Integer.parseInt(page) > maxpageCount) {
            Toast.makeText(mContext, "该书只有" + maxpageCount + "页", Toast.LENGTH_SHORT).show();
            pagenum_textview.setText("" + maxpageCount);
        } else {
            pagenum_textview.setText(page);
        }
    }

    @Override
    public void onClassChoose(ArrayList<ClassInfo> chooseInfos) {
        Log.i(TAG,"chooseInfos.size() : "+chooseInfos.size());
        // Rebuilt from scratch on each dialog result so deselected classes drop out; e.g. selected
        // ids 5 and 8 give "5,8".
        classIdList = "";
        for (int i = 0; i < chooseInfos.size(); i++) {
            if (chooseInfos.get(i).isSelectStatus()) {
                if (TextUtils.isEmpty(classIdList)) {
                    classIdList = chooseInfos.get(i).getId();
                } else {
                    classIdList += "," + chooseInfos.get(i).getId();
                }
            }
        }
        Log.i(TAG,"classIdList : "+classIdList);
        if(TextUtils.isEmpty(classIdList)){
            Toast.makeText(mContext,"请选择班级",Toast.LENGTH_SHORT).show();
            return;
        }else{
            publish();
        }

    }

    public void publish(){
        // A single class is used without asking; otherwise classIdList must already hold the
        // dialog's choice, and with no classes it stays empty and publishing stops here.
        if(classInfos.size()==1){
            classIdList = classInfos.get(0).getId();
        }else{
            if(TextUtils.isEmpty(classIdList)){
                Toast.makeText(mContext,"请选择班级",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Concatenating with an empty string turns the editable text into a String for the
        // emptiness check.
        String taskTite = "" + edit_title.getText();
        if (TextUtils.isEmpty(taskTite)) {
            Toast.makeText(mContext, "请输入作业标题", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bookId)) {
            Toast.makeText(mContext, "请添加书籍", Toast.LENGTH_SHORT).show();
        } else {
            switch (work_type) {
                case 0:
                    // The page comes from the label, so it is whatever flush or onPageChoose last
                    // wrote there.
                    readToPage = Integer.parseInt("" + pagenum_textview.getText());
                    if (readToPage < 1) {
                        Toast.makeText(mContext, "请添加页码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case 1:
                    // Built only from items marked selected, in list order; e.g. selected ids 7
                    // and 9 give "7,9", and none selected stops the publish.
                    exerciseIdList = "";
                    for (int i = 0; i < practiceInfodatas.size(); i++) {
                        if (practiceInfodatas.get(i).isSelectStatus()) {
                            if (TextUtils.isEmpty(exerciseIdList)) {
                                exerciseIdList = practiceInfodatas.get(i).getId();
                            } else {
                                exerciseIdList += "," + practiceInfodatas.get(i).getId();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(exerciseIdList)) {
                        Toast.makeText(mContext, "请添加习题", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }

            // Read from the label, so it is today unless a date was picked.
            taskEndTime = "" + finishtime_textview.getText();
            Log.e(TAG, "taskEndTime:" + taskEndTime);
            Log.i(TAG, "readToPage:" + readToPage + "   exerciseIdList:" + exerciseIdList
                    + "     taskTite:" + taskTite + "   bookId:" + bookId + "     taskEndTime:"
                    + taskEndTime + "   classIdList:" + classIdList + "     :   work_type:" + work_type);


            Body body = new Body(mContext);
            // The outcome is not returned here; it arrives later in onEventMainThread as a Bundle
            // whose voidName is "setTask".
            HttpAPI.setTaskHttp("",""+readToPage, exerciseIdList, taskTite, bookId, taskEndTime,classIdList, ""+work_type,body);
        }
    }



    /**
     * MAIN thread mode lets the handler show toasts and finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Bundle bundle) {

        if (bundle != null) {
            Log.e(TAG, "bundle != nul:" + bundle.toString());
            String voidName = bundle.getString("voidName");
            boolean isSuccess = bundle.getBoolean("isSuccess");
            String result = bundle.getString("result");

            // voidName tells which request the Bundle answers; result carries the response text.
            switch (voidName) {
                case "":
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    break;
                case "setTask":
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    Log.i(TAG, "setTask:" + result);
                    // On success the book is also sent with the same classIdList to the class
                    // bookshelf request, then the screen closes without waiting for that second
                    // reply.
                    if (isSuccess) {
                        Body body = new Body(mContext);
                        Log.e(TAG, "classIdList:" + classIdList);
                        HttpAPI.addBookToClassBookShelfHttp("",bookId, classIdList,body);
                        Toast.makeText(mContext, "作业布置成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On failure the response text itself is shown to the teacher.
                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "addBookToClassBookShelf":
                    Log.i(TAG, "isSuccess:" + isSuccess);
                    Log.i(TAG, "addBookToClassBookShelf:" + result);
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering further responses to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
