package edu.zalratec.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month of the calendar as 6 weeks of 7 cells, Sunday first. The month shown is today's month
 * moved by jumpMonth months and jumpYear years. Cells before and after the month show the days of
 * the months around it in grey; dates in datas are marked, and the selected date is filled.
 */
public class CalendarAdapter extends BaseAdapter {

    private Context mContext;
    private Resources res;
    private int showYear;
    private int showMonth;
    /**
     * Cell index of day 1 of the shown month (0 = Sunday of the first row).
     */
    private int firstPosition;
    private int daysOfMonth;
    private int daysOfLastMonth;
    private List<String> datas = new ArrayList<>();
    private String selectDate = "";

    public CalendarAdapter(Context context, Resources resources, int jumpMonth, int jumpYear,
                           int year, int month, int day) {
        mContext = context;
        res = resources;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.YEAR, jumpYear);
        calendar.add(Calendar.MONTH, jumpMonth);
        showYear = calendar.get(Calendar.YEAR);
        showMonth = calendar.get(Calendar.MONTH) + 1;
        firstPosition = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, -1);
        daysOfLastMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Dates as "yyyy-MM-dd".
     */
    public void setDatas(List<String> data) {
        datas = data;
        notifyDataSetChanged();
    }

    /**
     * A date as "yyyy-MM-dd".
     */
    public void setSelectDate(String date) {
        selectDate = date;
        notifyDataSetChanged();
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    public String getShowMonth() {
        return String.valueOf(showMonth);
    }

    /**
     * The cell of day 1, plus 7 (the caller subtracts the 7 again).
     */
    public int getStartPosition() {
        return firstPosition + 7;
    }

    /**
     * The cell of the month's last day, plus 7 (the caller subtracts the 7 again).
     */
    public int getEndPosition() {
        return firstPosition + daysOfMonth - 1 + 7;
    }

    /**
     * The day of the month shown in the cell, as text.
     */
    public String getDateByClickItem(int position) {
        return String.valueOf(dayAt(position));
    }

    private int dayAt(int position) {
        if (position < firstPosition) {
            return daysOfLastMonth - firstPosition + position + 1;
        } else if (position < firstPosition + daysOfMonth) {
            return position - firstPosition + 1;
        }
        return position - firstPosition - daysOfMonth + 1;
    }

    @Override
    public int getCount() {
        return 42;
    }

    @Override
    public Object getItem(int position) {
        return getDateByClickItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            int height = (int) (36 * res.getDisplayMetrics().density);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
        }
        int day = dayAt(position);
        textView.setText(String.valueOf(day));
        textView.setBackgroundColor(Color.TRANSPARENT);
        if (position < firstPosition || position >= firstPosition + daysOfMonth) {
            textView.setTextColor(Color.parseColor("#BBBBBB"));
        } else {
            String date = String.format("%04d-%02d-%02d", showYear, showMonth, day);
            textView.setTextColor(Color.parseColor("#333333"));
            if (date.equals(selectDate)) {
                textView.setBackgroundColor(Color.parseColor("#3F8EF7"));
                textView.setTextColor(Color.WHITE);
            } else if (datas.contains(date)) {
                textView.setBackgroundColor(Color.parseColor("#D6E8FF"));
            }
        }
        return textView;
    }
}
