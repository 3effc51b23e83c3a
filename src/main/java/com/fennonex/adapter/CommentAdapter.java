/*
 * Shows CommentModel entries in a list: each row is a comment_adapter view holding the comment
 * text and its date. A recycled view is reused when the list passes one in. SetTheme colours the
 * rows in alternating states.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennonex.R;
import com.fennonex.model.CommentModel;
import com.fennonex.theme.SetTheme;

import java.util.ArrayList;

/**
 * Comments on the health and weight graphs: the comment and its date.
 */
public class CommentAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, so changes to this list show after the adapter is told the data changed.
	 */
	ArrayList<CommentModel> commentList;
	LayoutInflater layoutInflater;

	public CommentAdapter(Context context, ArrayList<CommentModel> commentList) {
		this.context = context;
		this.commentList = commentList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// The view is inflated without a parent, so the row layout's own root layout params
			// are not applied.
			view = layoutInflater.inflate(R.layout.comment_adapter, null);
		} else {
			view = convertView;
		}

		TextView txtComment = (TextView) view.findViewById(R.id.txtComment);
		txtComment.setText(commentList.get(position).getComment());
		TextView txtCommentDate = (TextView) view.findViewById(R.id.txtCommentDate);
		txtCommentDate.setText(commentList.get(position).getDate());

		// Positions count from 0, so the first row, index 0, gets the odd-row state, and so do 2,
		// 4 and so on.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(view, context);
		else
			SetTheme.setEvenRowStates(view, context);

		return view;
	}
}
