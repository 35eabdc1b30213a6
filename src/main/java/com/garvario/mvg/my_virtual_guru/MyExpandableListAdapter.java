package com.garvario.mvg.my_virtual_guru;

import android.widget.BaseExpandableListAdapter;

/**
 * Held as a field by Dummy_Test2; nothing creates or calls it.
 */
public abstract class MyExpandableListAdapter extends BaseExpandableListAdapter {
}
