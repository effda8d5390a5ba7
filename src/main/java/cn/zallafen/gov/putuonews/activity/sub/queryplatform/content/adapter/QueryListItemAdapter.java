/*
 * Adapter for the query result list. Each row shows an item's title beside a rounded flag in the
 * primary colour. The fragment adds items through getList and then calls notifyDataSetChanged.
 */
package cn.zallafen.gov.putuonews.activity.sub.queryplatform.content.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryItem;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;
import com.wangjie.androidbucket.utils.imageprocess.ABShape;

import java.util.ArrayList;
import java.util.List;

public class QueryListItemAdapter extends ABaseAdapter {

	private List<QueryItem> list = new ArrayList<QueryItem>();

	private Context context;

	/**
	 * Built once in the constructor with a 10 dp corner radius and shared as the flag background
	 * of every row.
	 */
	private Drawable flagDrawable;

	public QueryListItemAdapter(AbsListView listView, Context context) {
		super(listView);
		this.context = context;
		flagDrawable = ABShape.generateCornerShapeDrawable(context.getResources().getColor(R.color.color_primary),
				ResourceUtil.dip2px(10));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions past the list, such as the loading footer's, so the fragment
		// can ignore taps there.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows skip inflation, and both views are fetched again and overwritten on
			// every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.live_type_list_content_lv_item, null);
		}
		TextView flagTv = (TextView) ABViewUtil.obtainView(convertView, R.id.live_type_list_content_lv_item_circle_flag_tv);
		TextView titleTv = (TextView) ABViewUtil.obtainView(convertView, R.id.live_type_list_content_lv_item_title_tv);

		ABViewUtil.setBackgroundDrawable(flagTv, flagDrawable);
		titleTv.setText(list.get(position).getTitleOrigin());

		return convertView;
	}

	public List<QueryItem> getList() {
		return list;
	}

	public void setList(List<QueryItem> list) {
		this.list = list;
	}

}
