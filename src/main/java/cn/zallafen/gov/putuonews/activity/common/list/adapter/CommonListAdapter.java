/*
 * Shows ResultItem rows, each with a title and a time. Rows are added through the live list that
 * getList returns. getItem accepts positions past the data and returns null there. getView calls
 * list.get directly and relies on getCount matching the list.
 */
package cn.zallafen.gov.putuonews.activity.common.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.common.list.entity.ResultItem;

import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the result and history lists: a letter's title and time.
 */
public class CommonListAdapter extends ABaseAdapter {

    /**
     * Never replaced, because there is no setter; callers fill this same instance through getList.
     */
    private List<ResultItem> list = new ArrayList<ResultItem>();

    private Context context;

    public CommonListAdapter(AbsListView listView, Context context) {
        super(listView);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Null past the end of the list: the loading footer row is tappable too.
     */
    @Override
    public ResultItem getItem(int position) {
        // Example: with 20 items, position 20 returns null, so click handlers must check for null
        // before reading the letter's id.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_list_item, null);
        }
        TextView titleTv = (TextView) ABViewUtil.obtainView(convertView, R.id.common_list_item_title_tv);
        TextView timeTv = (TextView) ABViewUtil.obtainView(convertView, R.id.common_list_item_time_tv);

        ResultItem item = list.get(position);
        titleTv.setText(item.getTitle());
        timeTv.setText(item.getTime());

        return convertView;
    }

    /**
     * Returns the live list, not a copy, so items added through it change what getCount reports.
     */
    public List<ResultItem> getList() {
        return list;
    }
}
