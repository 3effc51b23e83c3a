/*
 * Backs an ExpandableListView of six fixed feedback sections, where each child row shows a
 * question and four rating images. Group titles come from the parent array and child questions
 * from six separate arrays, with the child count of each group fixed in getChildrenCount. The
 * chosen ratings live in smileArr, one slot per child in list order, and this adapter writes into
 * it in place. getGroupView expands every group as it is drawn, and getChildView depends on that
 * to turn a child's flat list position into its smileArr slot. Tapping a rating image highlights
 * it among its siblings and records the rating through storeSmileyValue.
 */
package com.fennonex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonex.R;

import java.util.ArrayList;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Group titles. The length of this array sets the group count, but only positions 0 to 5 have
	 * child lists and nonzero child counts.
	 */
	private String[] mParentList;
	/**
	 * Child question arrays, one for each group position from 0 to 5 in order. Each must hold at
	 * least as many entries as getChildrenCount reports for its group.
	 */
	private String[] mChildListOne;
	private String[] mChildListTwo;
	private String[] mChildListThree;
	private String[] mChildListFour;
	private String[] mChildListFive;
	private String[] mChildListSix;
	/**
	 * Holds one rating per child in flat order: group 0 uses slots 0-2, group 1 slots 3-4, group 2
	 * slots 5-7, group 3 slots 8-9, group 4 slots 10-13 and group 5 slots 14-16, so it needs at
	 * least 17 entries. Slots hold Excellent, Good, Average, Poor or null.
	 */
	private String[] smileArr;
	/**
	 * These fields are shared by all rows and reassigned on each getChildView call, so after a
	 * bind they refer to the views of the most recently bound row.
	 */
	private TextView mParentText, mChildText;
	private ImageView mImgExc, mImgGood, mImgAvg, mImgPoor;
	/**
	 * Loaded once in the constructor and reused for every rating tap.
	 */
	private Animation animScale;

	public CustomExpandableListAdapter(Context context, String[] parList,
			String[] recpChildList, String[] nurseChildList,
			String[] docChildList, String[] invstChildList,
			String[] hospChildList, String[] overAllChildList,
			String[] smileArr) {
		this.mContext = context;
		this.mParentList = parList;
		this.mChildListOne = recpChildList;
		this.mChildListTwo = nurseChildList;
		this.mChildListThree = docChildList;
		this.mChildListFour = invstChildList;
		this.mChildListFive = hospChildList;
		this.mChildListSix = overAllChildList;
		// The array is kept by reference, so ratings written by this adapter show up in the
		// caller's array.
		this.smileArr = smileArr;
		animScale = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
	}

	@Override
	public int getGroupCount() {
		return mParentList.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// The fixed counts 3, 2, 3, 2, 4 and 3 add up to 17 children, which matches the slot
		// ranges that storeSmileyValue writes. Any other group position reports no children.
		switch (groupPosition) {
		case 0:
			return 3;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 2;
		case 4:
			return 4;
		case 5:
			return 3;
		default:
			return 0;

		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParentList[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		switch (groupPosition) {
		case 0:
			return mChildListOne[childPosition];
		case 1:
			return mChildListTwo[childPosition];
		case 2:
			return mChildListThree[childPosition];
		case 3:
			return mChildListFour[childPosition];
		case 4:
			return mChildListFive[childPosition];
		case 5:
			return mChildListSix[childPosition];
		default:
			// Only reached for a group position above 5, which has no children according to
			// getChildrenCount.
			return mParentList[groupPosition];
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, so child 0 of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.custom_exp_parent_adapter, null);
		}

		mParentText = (TextView) convertView.findViewById(R.id.parentTxt);
		mParentText.setText(mParentList[groupPosition]);
		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		// Expanding each group as it is drawn keeps every drawn group open, and the smileArr index
		// arithmetic in getChildView depends on that. A collapsed group would shift the flat
		// positions of all later children.
		mExpandableListView.expandGroup(groupPosition);

		return (convertView);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feedback_list_adapter, null);
		}

		// These views are looked up again on every call because convertView may be a recycled row
		// that showed another child.
		mImgExc = (ImageView) convertView.findViewById(R.id.imgExc);
		mImgGood = (ImageView) convertView.findViewById(R.id.imgGood);
		mImgAvg = (ImageView) convertView.findViewById(R.id.imgAvg);
		mImgPoor = (ImageView) convertView.findViewById(R.id.imgPoor);
		mChildText = (TextView) convertView.findViewById(R.id.quesTxt);

		// All groups are expanded, so subtracting the group headers before
		// this child gives its index in smileArr
		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		// Example: group 2, child 1 sits at flat position 9 (group 0 header at 0, its children at
		// 1-3, group 1 header at 4, its children at 5-6, group 2 header at 7, child 0 at 8).
		// Subtracting 3 headers gives slot 6, the same slot storeSmileyValue writes for that
		// child.
		int index = mExpandableListView
				.getFlatListPosition(ExpandableListView
						.getPackedPositionForChild(groupPosition, childPosition));
		// Each of the four images is highlighted only when the stored rating equals its word,
		// ignoring case, and is set to white otherwise. A recycled row therefore never keeps
		// another child's highlight, and a null slot leaves all four white.
		if (smileArr[(index - (groupPosition + 1))] != null
				&& smileArr[(index - (groupPosition + 1))]
						.equalsIgnoreCase("Excellent")) {
			mImgExc.setBackgroundColor(mContext.getResources().getColor(
					R.color.list_selected));
		} else {
			mImgExc.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}

		if (smileArr[(index - (groupPosition + 1))] != null
				&& smileArr[(index - (groupPosition + 1))]
						.equalsIgnoreCase("Good")) {
			mImgGood.setBackgroundColor(mContext.getResources().getColor(
					R.color.list_selected));
		} else {
			mImgGood.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}

		if (smileArr[(index - (groupPosition + 1))] != null
				&& smileArr[(index - (groupPosition + 1))]
						.equalsIgnoreCase("Average")) {
			mImgAvg.setBackgroundColor(mContext.getResources().getColor(
					R.color.list_selected));
		} else {
			mImgAvg.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}

		if (smileArr[(index - (groupPosition + 1))] != null
				&& smileArr[(index - (groupPosition + 1))]
						.equalsIgnoreCase("Poor")) {
			mImgPoor.setBackgroundColor(mContext.getResources().getColor(
					R.color.list_selected));
		} else {
			mImgPoor.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}

		// Tags 1 to 4 stand for Excellent, Good, Average and Poor. The click handlers match
		// siblings by these tags, and storeSmileyValue maps them back to rating words.
		mImgExc.setTag("1");
		// The listener captures this bind's groupPosition and childPosition. Because listeners are
		// replaced on every bind, a recycled row always stores its rating for the child it
		// currently shows.
		mImgExc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Collects the views under the tapped image's parent so that every rating image in
				// the same row can be updated. Views without a tag are left alone.
				ArrayList<View> allViewsWithinMyTopView = getAllChildren((ViewGroup) v
						.getParent());

				for (View child : allViewsWithinMyTopView) {
					if (child instanceof ImageView) {
						ImageView childImageView = (ImageView) child;
						if (childImageView.getTag() != null) {
							if (((String) childImageView.getTag())
									.equalsIgnoreCase("1")) {
								Log.e("TAG", "TAG POSITION IF 1");
								// Only the image whose tag matches the tapped one animates and
								// turns highlighted, and every other tagged image in the row is
								// set to white.
								childImageView.startAnimation(animScale);
								childImageView.setBackgroundColor(mContext
										.getResources().getColor(
												R.color.list_selected));
							} else {
								Log.e("TAG", "TAG POSITION ELSE 1");
								childImageView.setBackgroundColor(mContext
										.getResources().getColor(R.color.white));
							}
						}
					}
				}
				// mImgExc may point at another row's image by now, but every row gives it tag 1,
				// so the string passed is the same either way.
				storeSmileyValue(groupPosition, childPosition,
						mImgExc.getTag().toString());
			}
		});

		mImgGood.setTag("2");
		mImgGood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<View> allViewsWithinMyTopView = getAllChildren((ViewGroup) v
						.getParent());
				for (View child : allViewsWithinMyTopView) {
					if (child instanceof ImageView) {
						ImageView childImageView = (ImageView) child;
						if (childImageView.getTag() != null) {
							if (((String) childImageView.getTag())
									.equalsIgnoreCase("2")) {
								Log.e("TAG", "TAG POSITION IF 2");

								childImageView.startAnimation(animScale);
								childImageView.setBackgroundColor(mContext
										.getResources().getColor(
												R.color.list_selected));
							} else {
								Log.e("TAG", "TAG POSITION ELSE 2");
								childImageView.setBackgroundColor(mContext
										.getResources().getColor(R.color.white));
							}
						}
					}
				}

				storeSmileyValue(groupPosition, childPosition,
						mImgGood.getTag().toString());
			}
		});

		mImgAvg.setTag("3");
		mImgAvg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<View> allViewsWithinMyTopView = getAllChildren((ViewGroup) v
						.getParent());
				for (View child : allViewsWithinMyTopView) {
					if (child instanceof ImageView) {
						ImageView childImageView = (ImageView) child;
						if (childImageView.getTag() != null) {
							if (((String) childImageView.getTag())
									.equalsIgnoreCase("3")) {
								Log.e("TAG", "TAG POSITION IF  3");
								childImageView.startAnimation(animScale);
								childImageView.setBackgroundColor(mContext
										.getResources().getColor(
												R.color.list_selected));
							} else {
								Log.e("TAG", "TAG POSITION ELSE 3");
								childImageView.setBackgroundColor(mContext
										.getResources().getColor(R.color.white));
							}
						}
					}
				}
				storeSmileyValue(groupPosition, childPosition,
						mImgAvg.getTag().toString());
			}
		});

		mImgPoor.setTag("4");
		mImgPoor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<View> allViewsWithinMyTopView = getAllChildren((ViewGroup) v
						.getParent());
				for (View child : allViewsWithinMyTopView) {
					if (child instanceof ImageView) {
						ImageView childImageView = (ImageView) child;
						if (childImageView.getTag() != null) {
							if (((String) childImageView.getTag())
									.equalsIgnoreCase("4")) {
								Log.e("TAG", "TAG POSITION IF 4");
								childImageView.startAnimation(animScale);
								childImageView.setBackgroundColor(mContext
										.getResources().getColor(
												R.color.list_selected));
							} else {
								Log.e("TAG", "TAG POSITION ELSE 4");
								childImageView.setBackgroundColor(mContext
										.getResources().getColor(R.color.white));
							}
						}
					}
				}

				storeSmileyValue(groupPosition, childPosition,
						mImgPoor.getTag().toString());
			}
		});

		// Picks the question from the child array for this group. A group position above 5 leaves
		// the text as it was.
		if (groupPosition == 0) {
			mChildText.setText(mChildListOne[childPosition]);
		} else if (groupPosition == 1) {
			mChildText.setText(mChildListTwo[childPosition]);
		} else if (groupPosition == 2) {
			mChildText.setText(mChildListThree[childPosition]);
		} else if (groupPosition == 3) {
			mChildText.setText(mChildListFour[childPosition]);
		} else if (groupPosition == 4) {
			mChildText.setText(mChildListFive[childPosition]);
		} else if (groupPosition == 5) {
			mChildText.setText(mChildListSix[childPosition]);
		}

		return (convertView);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Sets child item smiley value to array given in activity on Smiley Click
	 * function
	 * */
	private void storeSmileyValue(int parentPosition, int childPostion,
			String ImgTag) {

		// The tag is compared with the tags of the shared image fields, which are 1 to 4 in every
		// row, to choose the rating word. A position outside the fixed layout, or a tag that
		// matches none of them, writes nothing. Example: group 4, child 2 with tag 3 sets slot 12
		// to Average.
		if (parentPosition == 0) {
			if (childPostion == 0) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[0] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[0] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[0] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[0] = "Poor";
				}
			} else if (childPostion == 1) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[1] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[1] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[1] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[1] = "Poor";
				}
			} else if (childPostion == 2) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[2] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[2] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[2] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[2] = "Poor";
				}
			}
		} else if (parentPosition == 1) {
			if (childPostion == 0) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[3] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[3] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[3] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[3] = "Poor";
				}
			} else if (childPostion == 1) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[4] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[4] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[4] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[4] = "Poor";
				}
			}
		} else if (parentPosition == 2) {
			if (childPostion == 0) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[5] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[5] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[5] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[5] = "Poor";
				}
			} else if (childPostion == 1) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[6] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[6] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[6] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[6] = "Poor";
				}
			} else if (childPostion == 2) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[7] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[7] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[7] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[7] = "Poor";
				}
			}
		} else if (parentPosition == 3) {
			if (childPostion == 0) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[8] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[8] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[8] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[8] = "Poor";
				}
			} else if (childPostion == 1) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[9] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[9] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[9] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[9] = "Poor";
				}
			}
		} else if (parentPosition == 4) {
			if (childPostion == 0) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[10] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[10] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[10] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[10] = "Poor";
				}
			} else if (childPostion == 1) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[11] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[11] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[11] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[11] = "Poor";
				}
			}
			// This check is not chained to the one above, but a child position of 2 or 3 cannot
			// also be 0 or 1, so at most one slot is written per call.
			if (childPostion == 2) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[12] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[12] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[12] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[12] = "Poor";
				}
			} else if (childPostion == 3) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[13] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[13] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[13] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[13] = "Poor";
				}
			}
		} else if (parentPosition == 5) {
			if (childPostion == 0) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[14] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[14] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[14] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[14] = "Poor";
				}
			} else if (childPostion == 1) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[15] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[15] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[15] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[15] = "Poor";
				}
			}
			// Same unchained pattern as in group 4; child position 2 maps to the last slot, 16.
			if (childPostion == 2) {
				if (ImgTag.equals(mImgExc.getTag().toString())) {
					smileArr[16] = "Excellent";
				} else if (ImgTag.equals(mImgGood.getTag().toString())) {
					smileArr[16] = "Good";
				} else if (ImgTag.equals(mImgAvg.getTag().toString())) {
					smileArr[16] = "Average";
				} else if (ImgTag.equals(mImgPoor.getTag().toString())) {
					smileArr[16] = "Poor";
				}
			}
		}
	}

	/**
	 * Walks the view tree depth first. A view that is not a ViewGroup yields a list holding only
	 * itself. A ViewGroup contributes, for each child, one copy of itself followed by that child's
	 * whole subtree, so an empty group yields an empty list. Example: a row with four images and
	 * one text view gives the parent five times plus those five views, and callers keep only the
	 * ImageView entries.
	 */
	private ArrayList<View> getAllChildren(View v) {

		if (!(v instanceof ViewGroup)) {
			ArrayList<View> viewArrayList = new ArrayList<View>();
			viewArrayList.add(v);
			return viewArrayList;
		}

		ArrayList<View> result = new ArrayList<View>();

		ViewGroup vg = (ViewGroup) v;
		for (int i = 0; i < vg.getChildCount(); i++) {

			View child = vg.getChildAt(i);

			ArrayList<View> viewArrayList = new ArrayList<View>();
			viewArrayList.add(v);
			viewArrayList.addAll(getAllChildren(child));

			result.addAll(viewArrayList);
		}
		return result;
	}
}
