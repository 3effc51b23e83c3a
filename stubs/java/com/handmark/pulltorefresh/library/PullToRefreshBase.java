// Stand-in for Handmark PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase): not the library; only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a scrolling view. Dragging down while that view is at its top starts a refresh: the
 * header spinner shows and the OnRefreshListener is called until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float PULL_DISTANCE_DP = 60;

	final T mRefreshableView;
	final FrameLayout mHeaderLayout;
	private final ProgressBar mHeaderProgress;
	private final float mPullDistance;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mPullStarted;
	private float mInitialY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;

		mHeaderLayout = new FrameLayout(context);
		mHeaderProgress = new ProgressBar(context);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderLayout.addView(mHeaderProgress, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				android.view.Gravity.CENTER));

		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Makes the scrolling view. mHeaderLayout already exists and can be placed in it.
	 */
	protected abstract T createRefreshableView(Context context);

	/**
	 * True when the scrolling view shows its first row at the top.
	 */
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPullStarted = !mRefreshing && isReadyForPull();
			mInitialY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullStarted && event.getY() - mInitialY > mPullDistance) {
				mPullStarted = false;
				startRefreshing();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPullStarted = false;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only reached for the rest of a drag that started a refresh.
		return true;
	}

	private void startRefreshing() {
		mRefreshing = true;
		mHeaderProgress.setVisibility(View.VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}
}
