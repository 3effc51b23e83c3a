// Stand-in for Handmark PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshListView): not the library; only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose first row is the refresh header, so adapter rows start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		listView.addHeaderView(mHeaderLayout, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		if (mRefreshableView.getFirstVisiblePosition() != 0) {
			return false;
		}
		return mRefreshableView.getChildCount() == 0
				|| mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getListPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
