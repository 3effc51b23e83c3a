package com.fennonex.adapter;

public class HealthRecordAdapter extends android.widget.BaseAdapter {
}
