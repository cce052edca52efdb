package com.tortero.store.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortero.store.R;

/**
 * 网络状态视图: switches a content view between loading, content, empty and error states. The
 * content is usually a sibling, so only its visibility is toggled; outside the content state this
 * view shows the matching overlay, and the error overlay's retry button calls the listeners.
 */
public class NetStateView extends FrameLayout {

    public enum NetState {
        LOADING, CONTENT, NETERROR, NODATA, SHOW_NO_NETWORK, SHOW_FAILED
    }

    /**
     * Called by the retry button of the error state.
     */
    public interface IRefreshListener {
        void onRefrsh(View v);
    }

    /**
     * Called by the retry button of the error state with this view as argument.
     */
    public interface OnRefreshListener {
        void onRefresh(ViewGroup v);
    }

    private View mContentView;
    private final View mLoadingView;
    private final View mNoDataView;
    private final View mErrorView;
    private IRefreshListener mRefreshListener;
    private OnRefreshListener mOnRefreshListener;

    public NetStateView(Context context) {
        this(context, null);
    }

    public NetStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout loading = newColumn(context);
        loading.addView(new ProgressBar(context));
        loading.addView(newText(context, R.string.state_loading_str));
        mLoadingView = loading;

        LinearLayout noData = newColumn(context);
        noData.addView(newText(context, R.string.netstate_nodata));
        mNoDataView = noData;

        LinearLayout error = newColumn(context);
        error.addView(newText(context, R.string.net_error));
        Button retry = new Button(context);
        retry.setText(R.string.netstate_retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefrsh(v);
                }
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(NetStateView.this);
                }
            }
        });
        error.addView(retry);
        mErrorView = error;

        addView(mLoadingView);
        addView(mNoDataView);
        addView(mErrorView);
        show(NetState.LOADING);
    }

    private static LinearLayout newColumn(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlays take the touches meant for the hidden content behind them.
        column.setClickable(true);
        return column;
    }

    private static TextView newText(Context context, int resId) {
        TextView text = new TextView(context);
        text.setText(resId);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 16, 0, 16);
        return text;
    }

    public void setContentView(View content) {
        mContentView = content;
    }

    public void setOnRefreshListener(IRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void showLoading() {
        show(NetState.LOADING);
    }

    public void show(NetState state) {
        boolean content = state == NetState.CONTENT;
        boolean error = state == NetState.NETERROR || state == NetState.SHOW_NO_NETWORK
                || state == NetState.SHOW_FAILED;
        mLoadingView.setVisibility(state == NetState.LOADING ? VISIBLE : GONE);
        mNoDataView.setVisibility(state == NetState.NODATA ? VISIBLE : GONE);
        mErrorView.setVisibility(error ? VISIBLE : GONE);
        if (mContentView != null) {
            mContentView.setVisibility(content ? VISIBLE : GONE);
            // A content view placed outside this one gets the room back while it shows; one
            // placed inside stays with this view.
            if (!holdsContent()) {
                setVisibility(content ? GONE : VISIBLE);
            }
        }
    }

    private boolean holdsContent() {
        for (ViewParent p = mContentView.getParent(); p != null; p = p.getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }
}
