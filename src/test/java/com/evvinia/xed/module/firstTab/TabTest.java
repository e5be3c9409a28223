package com.evvinia.xed.module.firstTab;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.evvinia.xed.AppTest;
import com.evvinia.xed.module.firstTab.activity.MainXedActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Base of the start-and-tabs tests: the main screen on a tab, and the user's gestures. */
public abstract class TabTest extends AppTest {

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The main screen opened on the tab of tabId, as the app's "tabSelect" extra picks it. */
    protected static MainXedActivity startTab(int tabId) {
        Intent intent = new Intent().putExtra("tabSelect", tabId);
        return start(MainXedActivity.class, intent.setClassName("com.evvinia.xed", MainXedActivity.class.getName()));
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The rows of the list that are records, without its refresh header and footer. */
    protected static int records(ListView rows) {
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** A finger put down in the middle of view and lifted. */
    protected static void tap(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragging the list down from its top (refresh) or up from its bottom (next page). */
    protected static void pull(PullToRefreshListView list, boolean down) {
        float x = list.getWidth() / 2f;
        float y = down ? 10 : list.getHeight() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 30; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + (down ? 20 : -20) * i);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + (down ? 600 : -600));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
