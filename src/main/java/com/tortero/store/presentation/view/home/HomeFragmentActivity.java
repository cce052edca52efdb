/*
 * Abstract base for fragment activities: onCreate registers the activity with UiUtils, then calls
 * the subclass's findViews and setListeners hooks in that order. onDestroy cancels the tasks
 * recorded with addCurrentTask before unregistering the activity. Every layout set through
 * setContentView is followed by an annotation parse of the activity, and the base context is
 * wrapped by Calligraphy. It also keeps a deduplicated list of background-restore listeners and
 * can report whether the app's process is in the foreground.
 */
package com.tortero.store.presentation.view.home;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.tortero.store.library.util.UiUtils;
import com.tortero.store.library.util.viewparse.AnnotationViewParser;
import com.tortero.store.library.util.viewparse.ViewInjectable;
import com.tortero.storelibs.libs.core.task.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class HomeFragmentActivity extends FragmentActivity implements View.OnClickListener, ViewInjectable {

    private boolean isActive = true;
    private int mTitleRes;

    public HomeFragmentActivity() {

    }

    public HomeFragmentActivity(int titleRes) {
        mTitleRes = titleRes;
    }

    public interface RestoreBackGroundListener {
        public void onBack();
    }

    /**
     * Holds each listener at most once, since add skips one already present; equality is by the
     * listener's equals.
     */
    public ArrayList<RestoreBackGroundListener> mRestoreBgListeners = new ArrayList<RestoreBackGroundListener>();

    public void addRestoreBackGroundListener(RestoreBackGroundListener lis) {
        if (!mRestoreBgListeners.contains(lis)) {
            mRestoreBgListeners.add(lis);
        }
    }

    public void removeRestoreBackGroundListener(RestoreBackGroundListener lis) {
        if (mRestoreBgListeners.contains(lis)) {
            mRestoreBgListeners.remove(lis);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViews runs inside this method, after super.onCreate, so the layout it searches must
        // be set no later than within findViews itself.
        UiUtils.createActivity(this);
        super.onCreate(savedInstanceState);
        findViews();
        setListeners();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    protected abstract void findViews();

    protected abstract void setListeners();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is inflated, so the parse works against the views this layout
        // added.
        new AnnotationViewParser().parse(this);
    }

    @Override
    protected void onDestroy() {
        if (mCurrentTasks != null) {
            for (BaseTask task : mCurrentTasks) {
                if (task != null) {
                    task.cancel(true);
                }
            }
        }
        // Set to null after cancelling, so a task added later starts a fresh vector.
        mCurrentTasks = null;
        UiUtils.destroyActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // No process list means the app is reported as not in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
    }

    /**
     * Opens or closes the sliding menu. No screen attaches a sliding menu, so there is nothing to
     * move.
     */
    public void toggle() {
    }

    /**
     * 正在运行的任务
     */
    private Vector<BaseTask> mCurrentTasks;

    /**
     * Creates the vector on first use with room for two; synchronized so concurrent callers cannot
     * both create it.
     */
    public synchronized void addCurrentTask(BaseTask task) {
        if (mCurrentTasks == null) {
            mCurrentTasks = new Vector<BaseTask>(2);
        }
        mCurrentTasks.add(task);
    }

}
