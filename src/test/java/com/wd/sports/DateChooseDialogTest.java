/*
 * Tests the date-choosing dialog that action 1015 opens. It opens on today and reports the chosen
 * date to WDPlatform's OnPlatformCallback as "1|yyyy-MM-dd|1016". Cancel reports an empty date.
 * The day wheel follows the year wheel, so 02-29 exists only in leap years. touch sends synthetic
 * touches at a given height within a wheel.
 */
package com.wd.sports;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.games.stickmanshooter.hotsprout.R;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;
import com.wd.sports.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateChooseDialogTest {
    private Dialog open() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        // The log is cleared after start-up, so only the dialog's messages are checked.
        ShadowLog.clear();
        WDUtils.cpp_actionvoid(1015, "");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private void assertUnityGot(String msg) {
        // Idled first so that sends posted by the dialog are logged; one matching line anywhere is
        // enough.
        shadowOf(Looper.getMainLooper()).idle();
        boolean got = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            got |= item.msg.equals("UnitySendMessage WDPlatform OnPlatformCallback " + msg);
        }
        assertTrue(msg, got);
    }

    private void touch(WheelView wheel, int action, float y) {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void opensOnTodayAndHandsItOnSure() {
        Dialog dialog = open();
        assertEquals("select date", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        dialog.findViewById(R.id.sure_btn).performClick();
        assertFalse(dialog.isShowing());
        assertUnityGot("1|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "|1016");
    }

    @Test
    public void leapDayFollowsTheYearWheel() {
        Dialog dialog = open();
        WheelView year = dialog.findViewById(R.id.year_wv);
        WheelView date = dialog.findViewById(R.id.date_wv);
        // Year items start at 1900, so item 124 is 2024. Day item 58 is the 59th day from 01-01,
        // which is 02-28.
        year.setCurrentItem(2024 - 1900);
        date.setCurrentItem(58);
        // Five rows fill the wheel, so with row height h the centre row, child 2, spans 2h to 3h,
        // and 3.5h lands on the row below.
        int h = date.getHeight() / 5;
        // 点击当前项下一行：02-28 -> 02-29
        touch(date, MotionEvent.ACTION_DOWN, h * 3.5f);
        touch(date, MotionEvent.ACTION_UP, h * 3.5f);
        assertEquals("02-29", ((TextView) date.getChildAt(2)).getText().toString());
        // 向下拖一项：2024 -> 2023，没有02-29了
        touch(year, MotionEvent.ACTION_DOWN, h);
        // Dragging 1.2 rows down is enough to move the year back one item, and the sure click must
        // then send 02-28 because 2023 has no 02-29.
        touch(year, MotionEvent.ACTION_MOVE, h * 2.2f);
        touch(year, MotionEvent.ACTION_UP, h * 2.2f);
        dialog.findViewById(R.id.sure_btn).performClick();
        assertUnityGot("1|2023-02-28|1016");
    }

    @Test
    public void cancelHandsEmptyTime() {
        open().cancel();
        // Cancel still reports status 1, just with an empty date.
        assertUnityGot("1||1016");
    }
}
