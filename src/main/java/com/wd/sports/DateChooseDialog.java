/*
 * Shows a dialog with a year wheel from 1900 to the current year and a month-day wheel, both set
 * to today. The pick is reported as "yyyy-MM-dd" through DateChooseInterface, or as an empty
 * string with cancel true. Changing the year rebuilds the month-day list, so 02-29 appears or
 * disappears, and keeps the chosen day where it still exists. The listeners read mYearList and
 * mDateList by the wheels' current indices, so each list must match the adapter on its wheel.
 */
package com.wd.sports;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.games.stickmanshooter.hotsprout.R;
import com.wd.sports.widget.OnWheelChangedListener;
import com.wd.sports.widget.WheelView;
import com.wd.sports.widget.adapters.WheelViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择框：年份转盘 + 月日转盘，确定后回调"yyyy-MM-dd"
 */
public class DateChooseDialog {
    private static final String TAG = "DateChooseDialog";
    //最早可选年份
    private static final int START_YEAR = 1900;

    private Context mContext;
    private DateChooseInterface mDateChooseInterface;
    private String mTitle = "";

    private Dialog mDialog;
    private WheelView mYearWheel;
    private WheelView mDateWheel;
    private List<String> mYearList = new ArrayList<String>();
    private List<String> mDateList = new ArrayList<String>();

    public DateChooseDialog(Context context, DateChooseInterface dateChooseInterface) {
        mContext = context;
        mDateChooseInterface = dateChooseInterface;
    }

    public void setDateDialogTitle(String title) {
        mTitle = title;
    }

    public void showDateChooseDialog() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_date_choose);
        ((TextView) mDialog.findViewById(R.id.title_tv)).setText(mTitle);
        mYearWheel = mDialog.findViewById(R.id.year_wv);
        mDateWheel = mDialog.findViewById(R.id.date_wv);

        //默认今天
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Example: in 2024 this adds 125 entries, with index 0 being 1900, so year - START_YEAR
        // selects the current year.
        for (int i = START_YEAR; i <= year; i++) {
            mYearList.add(String.valueOf(i));
        }
        mYearWheel.setViewAdapter(new DateWheelAdapter(mYearList));
        // The year listener is added only after this call, so this first selection triggers no
        // rebuild.
        mYearWheel.setCurrentItem(year - START_YEAR);
        mDateList = getDateList(year);
        mDateWheel.setViewAdapter(new DateWheelAdapter(mDateList));
        // DAY_OF_YEAR is 1-based while the list starts at "01-01", hence minus one; e.g. March 1
        // of a leap year is day 61, index 60, matching the list that includes 02-29.
        mDateWheel.setCurrentItem(today.get(Calendar.DAY_OF_YEAR) - 1);

        //换年份时重建月日（闰年有02-29），没有原来的日期（02-29）时选02-28
        mYearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the old day before mDateList is replaced, because the current index refers
                // to the old list.
                String date = mDateList.get(mDateWheel.getCurrentItem());
                // newValue is a year-wheel index, so e.g. index 124 gives 2024.
                mDateList = getDateList(START_YEAR + newValue);
                int index = mDateList.indexOf(date);
                if (index < 0) {
                    // Only 02-29 can be missing, when moving from a leap year to a common year, so
                    // the fallback is "02-28" at index 58.
                    index = mDateList.indexOf("02-28");
                }
                mDateWheel.setViewAdapter(new DateWheelAdapter(mDateList));
                // The same month-day is reselected by its new index, since in a leap year every
                // date after 02-28 sits one index later.
                mDateWheel.setCurrentItem(index);
            }
        });

        mDialog.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: year index 124 and date "03-01" give "2024-03-01".
                String time = mYearList.get(mYearWheel.getCurrentItem()) + "-" + mDateList.get(mDateWheel.getCurrentItem());
                Log.d(TAG, "-----确定选择的日期-----" + time);
                // dismiss is not a cancel, so the cancel listener below does not fire for a
                // confirmed pick.
                mDialog.dismiss();
                mDateChooseInterface.getDateTime(time, false);
            }
        });
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "-----取消选择日期-----");
                // Runs when the dialog is cancelled, for example by the back key, and reports an
                // empty string with cancel set to true.
                mDateChooseInterface.getDateTime("", true);
            }
        });
        mDialog.show();
    }

    /**
     * 某年的全部月日，"01-01" .. "12-31"
     * @param year 年份
     */
    private List<String> getDateList(int year) {
        // getActualMaximum gives 366 in leap years and 365 otherwise, e.g. 2000 gives 366 and 1900
        // gives 365. The loop adds one entry per day, starting from January 1.
        List<String> list = new ArrayList<String>();
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields so only the set date counts.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        for (int i = 0; i < days; i++) {
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return list;
    }

    /**
     * 转盘适配器：item_birth_year显示文本
     */
    private class DateWheelAdapter implements WheelViewAdapter {
        private List<String> mItems;

        DateWheelAdapter(List<String> items) {
            mItems = items;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // A fresh view is inflated for each row; convertView is never reused, and WheelView
            // passes null anyway.
            View view = getEmptyItem(convertView, parent);
            ((TextView) view.findViewById(R.id.tempValue)).setText(mItems.get(index));
            return view;
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // WheelView adds the returned view itself, so it is not attached to the parent here.
            return LayoutInflater.from(mContext).inflate(R.layout.item_birth_year, parent, false);
        }

        //数据不会变，无需观察者
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }
    }

    public interface DateChooseInterface {
        void getDateTime(String time, boolean cancel);
    }
}
