/*
 * Base activity that sets up each subclass screen as a portrait, title-less window with a
 * swipe-back layout and binds annotated views after setContentView. It filters rapid repeated taps
 * at dispatch, keeps a list of background-restore listeners, and tracks started BaseTask objects
 * so onDestroy can cancel them. UiUtils.createActivity and destroyActivity are called at creation
 * and destruction. Assets come from a lazily built ResourceUtils entry rather than the default
 * manager.
 */
package com.tortero.store.presentation.view;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.tortero.store.R;
import com.tortero.store.library.util.UiUtils;
import com.tortero.store.library.util.page.ResourceUtils;
import com.tortero.store.library.util.viewparse.AnnotationViewParser;
import com.tortero.store.library.util.viewparse.ViewInjectable;
import com.tortero.store.presentation.view.widgets.SwipeBackLayout;
import com.tortero.storelibs.libs.core.task.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 视图层Activity Base
 */
public abstract class FragmentBaseActivity extends FragmentActivity
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        ViewInjectable {

    private boolean isActive = true;
    private SwipeBackLayout mSildingFinishLayout;

    /**
     * Public and unsynchronized; add and remove below use contains, so duplicates by equals are
     * never stored and removing an absent listener does nothing.
     */
    public ArrayList<RestoreBackGroundListener> mRestoreBgListeners = new ArrayList<RestoreBackGroundListener>();

    public void addRestoreBackGroundListener(RestoreBackGroundListener listener){
        if(!mRestoreBgListeners.contains(listener)){
            mRestoreBgListeners.add(listener);
        }
    }

    public void removeRestoreBackGroundListener(RestoreBackGroundListener listener){
        if(mRestoreBgListeners.contains(listener)){
            mRestoreBgListeners.remove(listener);
        }
    }

    public interface RestoreBackGroundListener {
        abstract void onBack();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is consumed when UiUtils reports a fast double click; later move and up
        // events of that gesture still go to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 过滤快速重复点击
            if (UiUtils.isFastDoubleClick()){

                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it comes first, ahead
        // of super.onCreate and the swipe-back layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UiUtils.createActivity(this);
        super.onCreate(savedInstanceState);
        // The swipe-back layout is inflated from R.layout.base with no parent and given this
        // activity through attachToActivity.
        mSildingFinishLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                R.layout.base, null);
        mSildingFinishLayout.attachToActivity(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by CalligraphyContextWrapper.wrap before super sees it, so everything built from this
        // activity's context uses the wrapped one.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Parsing runs after super has inflated the layout so annotated views can be found; only
        // this int overload triggers it, not setContentView(View).
        new AnnotationViewParser().parse(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing transition uses base_slide_right_out with no enter
        // animation.
        overridePendingTransition(0,R.anim.base_slide_right_out);
    }

    /**
     * 取消当前任务
     */
    @Override
    protected void onDestroy() {
        // Each non-null task is cancelled with true, then the vector is dropped so a later
        // addCurrentTask starts a new one.
        if(mCurrentTasks!=null){
            for(BaseTask task:mCurrentTasks){
                if(task!=null){

                    task.cancel(true);
                }
            }
        }
        mCurrentTasks = null;
        UiUtils.destroyActivity(this);
        super.onDestroy();
    }

    private Vector<BaseTask> mCurrentTasks;

    public synchronized void addCurrentTask(BaseTask task) {
        if (mCurrentTasks == null) {
            // Created lazily with initial capacity 2; the method is synchronized so concurrent
            // callers cannot both create it.
            mCurrentTasks = new Vector<BaseTask>(2);
        }
        mCurrentTasks.add(task);
    }

    private void initResources() {
        try {
            // resources doubles as the built-once flag; if building throws, the error is only
            // printed and both fields stay null, so the next getAssets call tries again.
            if (null == resources) {
                ResourceUtils.ResourceEntry resourceEntry = ResourceUtils.getResourceEntry(this,
                        super.getResources().getDisplayMetrics(),
                        super.getResources().getConfiguration());
                this.assetManager = resourceEntry.getAssetManager();
                this.resources = resourceEntry.getResources();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private Resources resources;
    private AssetManager assetManager;

    @Override
    public AssetManager getAssets() {
        // Can return null when initResources failed.
        initResources();
        return assetManager;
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
        Log.i("","");
        return this;
    }

    @Override
    public View findView(int viewId) {
        Log.i("","");
        // Implements ViewInjectable lookup by delegating to the activity's findViewById.
        return findViewById(viewId);
    }

    /**
     * 判断当前应用是否在前台运行
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null)
            return false;
        // Only a process whose name equals the package name and whose importance is
        // IMPORTANCE_FOREGROUND counts; any other importance leaves the result false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
