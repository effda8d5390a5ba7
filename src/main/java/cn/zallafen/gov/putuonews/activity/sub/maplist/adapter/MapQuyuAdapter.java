/*
 * Binds area entries, each a PTLifeMapBean, to grid cells showing a name and a code. It extends
 * the platform BaseAdapter directly and takes no list view in its constructor. It finds its two
 * text views with findViewById on every bind.
 */
package cn.zallafen.gov.putuonews.activity.sub.maplist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.maplist.entity.PTLifeMapBean;

import java.util.List;

/**
 * Area grid cells: the area's name, and its code in the hidden item_id.
 */
public class MapQuyuAdapter extends BaseAdapter {
    private Context context;
    private List<PTLifeMapBean> list;

    public MapQuyuAdapter(Context context, List<PTLifeMapBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.map_list_area_item, null);
        }
        // Both texts are rewritten on each bind, so a recycled cell never keeps a previous area's
        // code; anyone reading item_id gets the code back as a string.
        PTLifeMapBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.getTname());
        ((TextView) convertView.findViewById(R.id.item_id)).setText(bean.getTcode());
        return convertView;
    }
}
