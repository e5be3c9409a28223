/*
 * Base activity for every screen here. onCreate finds a layout named from the subclass name, opens
 * the "mydata" preferences, wires the back_iv button, plays the slide-in animation and copies the
 * application's token into mToken. isLive is true from onResume until onStop. Subclasses schedule
 * work with the sendMessage helpers, which post to mHandler. mHandler hands each message to
 * onHandleMessage, which subclasses override; the helpers reach no other code path.
 */
package com.yk.faceapplication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.util.LogDebugger;

import java.util.Locale;

/**
 * Silences the lint warning raised by the anonymous mHandler subclass, which keeps an implicit
 * reference to the activity.
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity implements View.OnClickListener {
    protected MyApplication mApplication;
    private String mClassName;
    private int mLayoutResId;
    private final String LAYOUT_PREFIX = "loan_";
    /**
     * Static, so one preferences object and editor are shared by all subclasses, and each onCreate
     * reassigns them.
     */
    protected static SharedPreferences preferences;
    protected static SharedPreferences.Editor editor;
    protected String activityStatus;
    /**
     * True only between onResume and onStop, so subclasses can check it before touching the UI
     * from a delayed message.
     */
    protected boolean isLive = false;
    protected String mToken;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finishAct();
                break;

            default:
                break;
        }
    }
    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        // Does nothing when the current layout has no title_tv view, so screens without a title
        // bar can still call it.
        if (findViewById(R.id.title_tv) != null) {
            ((TextView) findViewById(R.id.title_tv)).setText(title);
        }
    }

    protected void setTitleById(int id) {
        if (findViewById(R.id.title_tv) != null) {
            ((TextView) findViewById(R.id.title_tv)).setText(getResources().getString(id));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LogDebugger.info(getClass().getSimpleName() + "  onCreate");
        mClassName = getClass().getSimpleName();
        // Assumes the class name ends in "Activity"; e.g. "BillListActivity" (16 chars) gives end
        // 8, "billlist" and the layout "loan_billlist", while a name shorter than 8 chars makes
        // substring throw.
        int end = mClassName.length() - "Activity".length();
        // layout name is "loan_" + lower-case class name without the "Activity" suffix
        mLayoutResId = getResources().getIdentifier(LAYOUT_PREFIX + mClassName.toLowerCase(Locale.ENGLISH).substring(0, end),
                "layout", getPackageName());
        try {
            // getIdentifier returns 0 when no such layout exists; no content view is set then, and
            // the null checks on findViewById below cover that case.
            if (mLayoutResId != 0) {
                setContentView(mLayoutResId);
            }
            preferences= getSharedPreferences("mydata", MODE_PRIVATE);
            editor=preferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached only if the layout has a back_iv view.
        if (findViewById(R.id.back_iv) != null) {
            findViewById(R.id.back_iv).setOnClickListener(this);
        }
        initTransitionAnim();
        // The cast throws ClassCastException unless the application object is a MyApplication;
        // mToken stays null when it holds no token.
        mApplication = (MyApplication) getApplicationContext();
        if (mApplication.getToken() != null) {
            mToken = mApplication.getToken();
        }
    }

    /**
     * Protected so a subclass can swap the enter animation; it runs at the end of onCreate.
     */
    protected void initTransitionAnim() {
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    /**
     * Pairs finish with the reverse slide, so closing a screen mirrors how it opened.
     */
    protected void finishAct() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        isLive = true;

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        isLive = false;
        super.onStop();
    }

    /**
     * Built with no Looper argument, so it delivers messages on the thread that constructs the
     * activity.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    /**
     * Each helper takes a Message from mHandler's pool, and removeMessages cancels pending ones
     * with that what value, delayed ones included.
     */
    protected final void sendMessage(int what) {
        mHandler.sendMessage(mHandler.obtainMessage(what));
    }

    protected final void sendMessage(int what, int arg1, int arg2) {
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2));
    }

    protected final void sendMessageDelayed(int what, long delayMillis) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delayMillis);
    }

    protected final void sendMessageDelayed(int what, int arg1, int arg2, long delayMillis) {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what, arg1, arg2), delayMillis);
    }

    protected final void sendMessage(int what, Object obj) {
        mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }

    protected final void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * A no-op by default; subclasses override it to act on their own what codes.
     */
    protected void onHandleMessage(Message msg) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishAct so that it gets the reverse animation, and the event
        // is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
        }
        return super.onKeyDown(keyCode, event);
    }
}
