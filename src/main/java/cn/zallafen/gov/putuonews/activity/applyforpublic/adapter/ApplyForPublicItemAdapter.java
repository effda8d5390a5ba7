/*
 * Feeds a grid with one cell per ApplyForPublicItem, each cell showing only the item's name. The
 * constructor keeps the caller's list itself rather than a copy, so getCount, getItem and getView
 * all read from that same list on every call.
 */
package cn.zallafen.gov.putuonews.activity.applyforpublic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.applyforpublic.entity.ApplyForPublicItem;

import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

/**
 * Cells of the departments grid, each showing a department's name.
 */
public class ApplyForPublicItemAdapter extends ABaseAdapter {

    private Context context;
    private List<ApplyForPublicItem> list;

    public ApplyForPublicItemAdapter(Context context, AbsListView listView, List<ApplyForPublicItem> list) {
        super(listView);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused without re-inflating; only the name text is set below, so any
        // field a cell shows has to be written on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_for_public_gv_item, null);
        }
        TextView nameTv = (TextView) ABViewUtil.obtainView(convertView, R.id.apply_for_public_gv_item_name_tv);
        nameTv.setText(list.get(position).getName());
        return convertView;
    }
}
