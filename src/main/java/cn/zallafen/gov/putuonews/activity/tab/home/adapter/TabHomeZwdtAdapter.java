package cn.zallafen.gov.putuonews.activity.tab.home.adapter;

import android.content.Context;
import android.widget.AbsListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.HomeGuide;

import java.util.List;

/**
 * The 政务大厅 grid: the same cells as TabHomeGridAdapter, laid out as wide tiles.
 */
public class TabHomeZwdtAdapter extends TabHomeGridAdapter {

    public TabHomeZwdtAdapter(AbsListView gridView, Context context, List<HomeGuide> list) {
        super(gridView, context, list, R.layout.tab_home_zwdt_gv_item);
    }
}
