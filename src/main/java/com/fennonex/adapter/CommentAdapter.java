package com.fennonex.adapter;

public class CommentAdapter extends android.widget.BaseAdapter {
}
