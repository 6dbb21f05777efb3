package com.garlavio.p2p.base;

/**
 * A list adapter whose subclasses give the rows; items are looked up through the subclass's own
 * data.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    @Override
    public Object getItem(int position) {
        // Always null. Subclasses must read rows from their own data. Item ids are just the row
        // positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
