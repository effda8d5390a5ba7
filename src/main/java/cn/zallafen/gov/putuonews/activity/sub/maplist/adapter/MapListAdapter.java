/*
 * Adapter for the map list. Each row shows an entry's name, its address and its phone numbers
 * joined into one line. Taps on a row's phone area and map area go to one registered listener.
 * Recycled rows get new click handlers on every bind, so a handler always refers to the item the
 * row currently shows.
 */
package cn.zallafen.gov.putuonews.activity.sub.maplist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.maplist.entity.MapItem;

import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends ABaseAdapter {

	/**
	 * Callbacks for the two tap areas of a row; the values are read from the tapped item when the
	 * click happens.
	 */
	public interface OnMapListAdapterListener {
		public void onMapListItemTelephoneClick(String phone);
		public void onMapListItemTelemapClick(String name,String address,String latlng);
	}
	
	public void setOnMapListAdapterListener(
			OnMapListAdapterListener onMapListAdapterListener) {
		this.onMapListAdapterListener = onMapListAdapterListener;
	}

	/**
	 * Both click handlers call this without a null check, so it must be set before any row can be
	 * tapped.
	 */
	private OnMapListAdapterListener onMapListAdapterListener;
	
	/**
	 * Holds the entries behind the rows. setList replaces it outright, and getList returns this
	 * same list, so callers can change it and then call notifyDataSetChanged.
	 */
	private List<MapItem> list = new ArrayList<MapItem>();

	private Context context;

	public MapListAdapter(AbsListView listView, Context context) {
		super(listView);
		this.context = context;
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.map_list_item, null);
		}
		TextView titleTv = (TextView) ABViewUtil.obtainView(convertView, R.id.map_list_item_title_tv);
		TextView addressTv = (TextView) ABViewUtil.obtainView(convertView, R.id.map_list_item_address_tv);
		TextView phoneTv = (TextView) ABViewUtil.obtainView(convertView, R.id.map_list_item_phone_tv);
		
		final MapItem item = list.get(position);
		
		titleTv.setText(item.getName());
		addressTv.setText(item.getAddress());
		
		// Phones are joined with the ideographic comma and no leading separator, so [a, b, c]
		// gives "a、b、c". A null or empty list leaves the line empty.
		String phonestr = "";
		if (item.getPhonelist() != null && item.getPhonelist().size() > 0) {
			List<String> list = item.getPhonelist();
			for (int i = 0; i < list.size(); i++) {
				if (i == 0) {
					phonestr = phonestr + list.get(i);
				} else {
					phonestr = phonestr + "、" + list.get(i);
				}
			}
		}
		
		phoneTv.setText(phonestr);
		
		// Both handlers pass the first phone number, or an empty string when there is none. The
		// map handler passes it as its third argument, after the name and the address.
		ABViewUtil.obtainView(convertView, R.id.map_list_item_diphone_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = "";
				if(item.getPhonelist() != null && item.getPhonelist().size() > 0){
					phone = item.getPhonelist().get(0);
				}
				onMapListAdapterListener.onMapListItemTelephoneClick(phone);
			}
		});
		
		ABViewUtil.obtainView(convertView, R.id.map_list_item_dimap_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = "";
				if(item.getPhonelist() != null && item.getPhonelist().size() > 0){
					phone = item.getPhonelist().get(0);
				}
				onMapListAdapterListener.onMapListItemTelemapClick(item.getName(), item.getAddress(), phone);
			}
		});
		
		return convertView;
	}

	public List<MapItem> getList() {
		return list;
	}
	
	public void setList(List<MapItem> list) {
		this.list = list;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
