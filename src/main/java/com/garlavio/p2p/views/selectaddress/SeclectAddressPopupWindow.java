/*
 * The sheet keeps only the level shown now (0 province, 1 city, 2 region) and a three-slot array
 * of picks indexed by that level. Each show call replaces the list's entries and the level. A tap
 * stores the entry in picked[level], and only at level 2 does it close the sheet and report. The
 * tap itself loads no next level; the next list arrives through showCity or showRegion.
 */
package com.garlavio.p2p.views.selectaddress;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garlavio.p2p.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Address picker sheet: lists the level last handed to it (province, city, region); a tap picks
 * an entry of that level, and the pick of a region reports all three and closes the sheet.
 */
public class SeclectAddressPopupWindow extends PopupWindow implements selectAddressPopupWindowView {
    private final ArrayAdapter<String> names;
    private List<RequestAddressBean.Data> shown = new ArrayList<>();
    private int level;
    /**
     * One slot per level; a later pick at a level overwrites only that slot.
     */
    private final RequestAddressBean.Data[] picked = new RequestAddressBean.Data[3];
    private selectAddressListener listener;

    public SeclectAddressPopupWindow(Activity context) {
        super(context);
        View content = context.getLayoutInflater().inflate(R.layout.views_popup_address, null);
        ListView list = content.findViewById(R.id.lv_address);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // show fills shown and the adapter's names in the same order, so the tapped
                // position indexes the matching Data.
                picked[level] = shown.get(position);
                if (level == 2) {
                    // Dismiss comes before the report, so the listener is called after the sheet
                    // was asked to close.
                    dismiss();
                    if (listener != null) {
                        listener.getAddress(picked[0], picked[1], picked[2]);
                    }
                }
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable set, so the popup takes focus and can be closed by
        // back or a touch outside it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setSelectAddressListener(selectAddressListener listener) {
        this.listener = listener;
    }

    @Override
    public void showProvince(RequestAddressBean provinceBean) {
        show(0, provinceBean);
    }

    @Override
    public void showCity(RequestAddressBean cityBean) {
        show(1, cityBean);
    }

    @Override
    public void showRegion(RequestAddressBean regionBean) {
        show(2, regionBean);
    }

    private void show(int level, RequestAddressBean bean) {
        this.level = level;
        // A null data list shows an empty level instead of failing in the loop below.
        shown = bean.data == null ? new ArrayList<RequestAddressBean.Data>() : bean.data;
        // Clearing and refilling redraws the list, since ArrayAdapter notifies its ListView on
        // each change by default.
        names.clear();
        for (RequestAddressBean.Data data : shown) {
            names.add(data.name);
        }
    }
}
