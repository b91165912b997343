/*
 * Shows a month calendar in a dialog and reports the tapped day as a zero-padded year-month-day
 * string. The visible month is today's month shifted by jumpMonth. The arrow buttons and
 * horizontal flings both go through enterNextMonth and enterPrevMonth. These build a new GridView
 * and CalendarAdapter for the new offset, slide the grid into the ViewFlipper and drop the old
 * one, so the flipper holds one grid between moves. Unless calendarType is above zero, a tapped
 * day must be in datas; it then goes to the listener and the dialog closes.
 */
package edu.zalratec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import edu.zalratec.teacher.R;
import edu.zalratec.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述:自定义日历控件
 */
public class CalendarDialog extends Dialog implements View.OnClickListener {

    /**
     * 1:预选今天 2:隐藏上一月按钮 3:隐藏下一月按钮
     */
    private int calendarType = 0;
    private Context mContext;

    private GestureDetector gestureDetector = null;
    private CalendarAdapter calendarAdapter = null;
    private GridView gridView = null;

    /**
     * Per dialog, so each new dialog opens on the current month.
     */
    private int jumpMonth = 0;      //每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private int jumpYear = 0;       //默认为0(即当前年)
    /**
     * Today's year, month and day, parsed once in the constructor and passed to every adapter as
     * the base that jumpMonth shifts from.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private String latestDate = "";

    /**
     * Never changed in this class, so new grids always go in at index 1 and the old grid sits at
     * index 0 when it is removed.
     */
    private int gvFlag = 0;    //每次添加gridview到viewflipper中时给的标记
    TextView mCurrentMonth;  //显示年月
    ImageView mPrevMonth;     //上一月组件
    ImageView mNextMonth;     //下一月组件
    ViewFlipper mFlipper;       //日历展示

    /**
     * Passed to each new adapter, so the accepted dates carry over when the month changes; entries
     * must use the yyyy-MM-dd form built on tap, or they never match.
     */
    private List<String> datas = new ArrayList<>();

    public void setListener(OnDateChooseListener l) {
        listener = l;
    }

    private OnDateChooseListener listener;

    public interface OnDateChooseListener {
        void onDateChoose(String date);
    }

    /**
     * Call only after construction, since calendarAdapter must exist. The list is copied, so later
     * changes to the caller's list do not reach the calendar.
     */
    public void setDatas(List<String> data) {
        datas.clear();
        datas.addAll(data);
        calendarAdapter.setDatas(datas);
    }

    /**
     * The context must be an Activity, since it is cast to one to read the screen metrics. Both
     * window sizes come from the screen width: a 1080-pixel-wide screen gives a window 864 wide
     * and 810 tall.
     */
    public CalendarDialog(Context context) {
        super(context, R.style.ThemeDialog);
        setContentView(R.layout.date_options_layout);
        this.mContext = context;


        Window dialogWindow = this.getWindow();

        // 获取当前Activity所在的窗体
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int dispWidth = metric.widthPixels; //屏幕宽
        int heightPixels = metric.heightPixels; //屏幕高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = dispWidth * 4 / 5; // 宽度
        // 高度
        lp.height = (dispWidth * 3) / 4;
        dialogWindow.setAttributes(lp);

        mCurrentMonth = (TextView) this.findViewById(R.id.currentMonth);
        mPrevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        mNextMonth = (ImageView) this.findViewById(R.id.nextMonth);
        mFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
        TextView tv1 = (TextView) this.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) this.findViewById(R.id.tv_2);
        TextView tv3 = (TextView) this.findViewById(R.id.tv_3);
        TextView tv4 = (TextView) this.findViewById(R.id.tv_4);
        TextView tv5 = (TextView) this.findViewById(R.id.tv_5);
        TextView tv6 = (TextView) this.findViewById(R.id.tv_6);
        TextView tv7 = (TextView) this.findViewById(R.id.tv_7);
        ViewUtil.x(mContext, 12);
        ViewUtil.padding_x(mContext, 0, 12, 0, 12, mPrevMonth);
        ViewUtil.padding_x(mContext, 0, 12, 0, 12, mNextMonth);
        ViewUtil.padding_x(mContext, 12, 12, 12, 12, mFlipper);
        LinearLayout layoutTitle = (LinearLayout) this.findViewById(R.id.layout_title);
        ViewUtil.padding_x(mContext, 12, 0, 12, 0, layoutTitle);

        mPrevMonth.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);


        Date date = new Date();
        // Unpadded pattern, so splitting on "-" yields plain numbers for parseInt.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date); //当期日期
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);

        gestureDetector = new GestureDetector(mContext, new MyGestureListener());

        mFlipper.removeAllViews();

        calendarAdapter = new CalendarAdapter(mContext, mContext.getResources(), jumpMonth, jumpYear,
                year_c, month_c, day_c);
        calendarAdapter.setDatas(datas);
        // addGridView replaces the gridView field, so it must run before the adapter is attached
        // and the grid is added to the flipper.
        addGridView();
        gridView.setAdapter(calendarAdapter);
        mFlipper.addView(gridView, 0);
        addTextToTopTextView(mCurrentMonth);


    }

    /**
     * Must be called after construction because case 1 uses calendarAdapter, and it marks only the
     * adapter current at that moment. Any type above zero also lifts the forward limit in
     * enterNextMonth and the date filter on tap. Types 2 and 3 hide only a button, so flings still
     * move in both directions.
     */
    public void setcalendarType(int type) {
        this.calendarType = type;
        switch (calendarType) {
            case 1:
                Date today = new Date();
                // Same zero-padded form that a tap passes to setSelectDate.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time = dateFormat.format(today.getTime());
                calendarAdapter.setSelectDate(time);
                break;
            case 2:
                mPrevMonth.setVisibility(View.GONE);
                break;
            case 3:
                mNextMonth.setVisibility(View.GONE);
                break;
        }
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A finger moving more than 120 pixels left goes forward a month, and more than 120
            // pixels right goes back; shorter horizontal moves return false. E.g. from x 400 to x
            // 250 the difference is 150, so the next month opens.
            if ((e1.getX() - e2.getX()) > 120) { //向左滑动

                enterNextMonth(gvFlag);

                return true;
            } else if ((e1.getX() - e2.getX()) < -120) {
                enterPrevMonth(gvFlag);
                return true;
            }

            return false;
        }
    }


    private void enterNextMonth(int gvFlag) {
        // With the default type, forward moves stop at the current month. jumpMonth only drops
        // below zero through enterPrevMonth and climbs back to zero, so later months are never
        // shown.
        if (calendarType <= 0 && jumpMonth == 0) {
            Toast.makeText(mContext, "没有更多时间记录了", Toast.LENGTH_SHORT).show();
            return;
        }
        // Order matters: the new grid and adapter are built first, and the title is read from the
        // new adapter. The grid goes in at index 1 before showNext moves to it, so removing index
        // 0 drops the old month and leaves one child.
        addGridView();
        jumpMonth++;    //下一个月
        calendarAdapter = new CalendarAdapter(mContext, mContext.getResources(), jumpMonth, jumpYear,
                year_c, month_c, day_c);
        calendarAdapter.setDatas(datas);
        gridView.setAdapter(calendarAdapter);
        addTextToTopTextView(mCurrentMonth);
        mFlipper.addView(gridView, gvFlag + 1);

        mFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
        mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_out));
        mFlipper.showNext();
        mFlipper.removeViewAt(0);
    }


    /**
     * No limit here, so every type can go back any number of months.
     */
    private void enterPrevMonth(int gvFlag) {
        addGridView();   //添加一个gridView
        jumpMonth--;     //上一个月

        calendarAdapter = new CalendarAdapter(mContext, mContext.getResources(), jumpMonth, jumpYear,
                year_c, month_c, day_c);
        calendarAdapter.setDatas(datas);
        gridView.setAdapter(calendarAdapter);
        addTextToTopTextView(mCurrentMonth);
        mFlipper.addView(gridView, gvFlag + 1);

        mFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));
        mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_out));
        // With two children and index 0 displayed, showPrevious wraps to the last child, which is
        // the new grid at index 1; the old grid is then removed from index 0.
        mFlipper.showPrevious();
        mFlipper.removeViewAt(0);
    }

    /**
     * 当前年月
     *
     * @param textView
     */
    public void addTextToTopTextView(TextView textView) {
        // Reads from the current adapter, so it must be called after calendarAdapter is replaced;
        // the text is the year, 年, the month, 月 and a tab.
        StringBuffer textDate = new StringBuffer();
        textDate.append(calendarAdapter.getShowYear()).append("年").append(
                calendarAdapter.getShowMonth()).append("月").append("\t");
        textView.setText(textDate);
    }

    /**
     * 日历Grid View 添加日历info
     */
    private void addGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        params.bottomMargin = ViewUtil.y(mContext, 10);
        params.topMargin = ViewUtil.y(mContext, 10);

        gridView = new GridView(mContext);
        gridView.setNumColumns(7);
        gridView.setColumnWidth(40);
        gridView.setGravity(Gravity.CENTER); //居中
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);

        gridView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Routes every touch on the grid into the gesture detector, so flings change the
                // month; the detector's return value decides whether the touch is consumed.
                return gestureDetector.onTouchEvent(event); //将手势监听交给日历控件
            }
        });

        // 日历事件点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // gridView中的每一个item的点击事件
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // calendarAdapter is read at tap time, so the adapter of the grid now shown is
                // used. A tap counts only when position lies from startPosition - 7 to endPosition
                // - 7 inclusive; with start 10 and end 40, positions 3 to 33 are accepted.
                int startPosition = calendarAdapter.getStartPosition();
                int endPosition = calendarAdapter.getEndPosition();
                if ((startPosition <= position + 7)
                        && (position <= endPosition - 7)) {

                    // Keeps the text before the first dot of the cell's date as the day number.
                    String scheduleDay = calendarAdapter.getDateByClickItem(position).split("\\.")[0];  //这一天的阳历
                    String scheduleYear = calendarAdapter.getShowYear();
                    String scheduleMonth = calendarAdapter.getShowMonth();


                    // Zero-pads each part, so month "3" and day "5" become "03" and "05"; a
                    // non-numeric part makes parseInt throw.
                    String date = String.format("%04d-%02d-%02d",
                            Integer.parseInt(scheduleYear),
                            Integer.parseInt(scheduleMonth),
                            Integer.parseInt(scheduleDay));
                    // With the default type, dates not listed in datas are ignored and the dialog
                    // stays open.
                    if (calendarType <= 0 && !datas.contains(date)) return;

                    //点击今后的日期或过去的日期
                    calendarAdapter.setSelectDate(date);
                    if (listener != null) {
                        listener.onDateChoose(date);
                    }
                    dismiss();

                }

            }
        });
        gridView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevMonth:
                enterPrevMonth(gvFlag);
                break;
            case R.id.nextMonth:
                enterNextMonth(gvFlag);
                break;
            default:
                break;
        }
    }


}
