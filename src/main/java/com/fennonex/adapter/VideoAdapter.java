package com.fennonex.adapter;

public class VideoAdapter extends android.widget.BaseAdapter {
}
