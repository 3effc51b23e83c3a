package com.fennonex.adapter;

public class ImageAdapter extends android.widget.BaseAdapter {
}
