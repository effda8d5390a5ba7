/*
 * Shows a paged list of map places that can be filtered either by a two-level type chosen in two
 * spinners or by an area picked from a grid, and lets the user dial a place's phone or open it on
 * a map. onCreate asks the presenter for page one with the default type and, separately, for the
 * type and area lists. The presenter answers through onLoadSearchData, onLoadItems or
 * onLoadItemsFailed. The fields index, searchType, ctypeId and currentquyuId hold the shared query
 * state: each new search resets index to 0 and sets them before calling loadItems, and scrolling
 * to the bottom reuses them to fetch the next page.
 */
package cn.zallafen.gov.putuonews.activity.sub.maplist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.map.MapActivity;
import cn.zallafen.gov.putuonews.activity.sub.maplist.adapter.MapListAdapter;
import cn.zallafen.gov.putuonews.activity.sub.maplist.adapter.MapQuyuAdapter;
import cn.zallafen.gov.putuonews.activity.sub.maplist.entity.MapItem;
import cn.zallafen.gov.putuonews.activity.sub.maplist.entity.PTLifeMapBean;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.util.SecurityUtil;
import cn.zallafen.gov.putuonews.view.NoScrollGridView;

import com.wangjie.androidbucket.adapter.listener.OnAdapterScrollSampleListener;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AILayout(R.layout.map_list)
public class MapListActivity extends BaseActivity implements MapListViewer,MapListAdapter.OnMapListAdapterListener{


	@AIView(R.id.actionbar_common_title_tv)
	private TextView titleTv;
	@AIView(R.id.actionbar_common_left_ibtn)
	private ImageButton leftIbtn;
	

	
	@AIView(R.id.map_list_search_spinner1)
	private Spinner map_list_search_spinner1;
	@AIView(R.id.map_list_search_spinner2)
	private Spinner map_list_search_spinner2;
	
	@AIView(R.id.map_list_area_body_ll)
	private LinearLayout areaLayout;
	@AIView(R.id.map_list_area_grid_gv)
	private NoScrollGridView map_list_area_grid_gv;
	
	@AIView(R.id.map_list_search_body_ll)
	private LinearLayout searchLayout;

	@AIView(R.id.map_list_line_left)
	private TextView map_list_line_left;
	@AIView(R.id.map_list_line_right)
	private TextView map_list_line_right;
	
	
	@AIView(R.id.type_list_lv)
	private ListView listView;
	private View loadingFooterView;
	
	@AIPresenter
	private MapListPresenter presenter;
	private MapListAdapter adapter;

	/**
	 * Count of pages loaded for the current query. loadItems asks for page index + 1 and only a
	 * successful onLoadItems advances it, so after a failure the same page is requested again.
	 */
	private int index;
	private List maintypeArray = new ArrayList();//大分类数组
	/**
	 * Maps each main type's name as received, before decoding, to its list of second-level beans;
	 * the first spinner's listener looks entries up with that same raw name.
	 */
	private Map secondTypeDic = new HashMap();//二级分类数组
	/**
	 * Second-level list for the type picked in the first spinner; the second spinner's position p
	 * maps to entry p - 1.
	 */
	private List currentSecondArray;//当前二级分类
	private List<PTLifeMapBean> quyuArray = new ArrayList<PTLifeMapBean>();//区域数组
	
	private String currentTypeId;//当前类别id
	private String currentSecondTypeId;//当前二级分类id
	private String searchType = "1";//搜索方式  1=条件搜索，0=区域搜索
	/**
	 * Type id sent when searchType is "1"; it holds the initial value for the first load and is
	 * replaced by the chosen second-level code in searchdata.
	 */
	private String ctypeId = "72" ;
	/**
	 * Area code sent when searchType is "0"; it is set from the area grid.
	 */
	private String currentquyuId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initAdapter();
		// Both spinners start with only the all entry and stay unclickable until the type data has
		// been parsed.
		resetspinner1();
		resetspinner2();
		// Requests page 1 with the initial searchType "1" and ctypeId, independently of the filter
		// lists loaded next.
		loadItems(index);
		loadSearchData();

		map_list_search_spinner1.setOnItemSelectedListener(new OnItemSelectedListenerImpl());
		map_list_search_spinner2.setOnItemSelectedListener(new OnItemSelectedListenerImp2());
	}

	private void initActionBar() {
		leftIbtn.setVisibility(View.VISIBLE);
		titleTv.setText(getString(R.string.text_putuo_bmdt));
	}

	private void initAdapter() {
		// The footer is added before setAdapter and starts hidden; loadItems shows it while a page
		// is fetched, and both result callbacks hide it again.
		loadingFooterView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
		listView.addFooterView(loadingFooterView);
		loadingFooterView.setVisibility(View.GONE);
		adapter = new MapListAdapter(listView, context);
		adapter.setOnMapListAdapterListener(this);
		// Reaching the bottom while the list is idle fetches the next page using whatever query
		// state is current.
		adapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener() {
			@Override
			public void onBottomWhenScrollIdle(AbsListView view) {
				loadItems(index);
			}
		});
		listView.setAdapter(adapter);
	}
	@Override
	public void loadItems(int index) {
		// Example: with index 2 after two loaded pages, this requests page 3.
		presenter.loadItems(searchType,currentquyuId,ctypeId, index + 1);//index+1  载入翻页
		loadingFooterView.setVisibility(View.VISIBLE);
	}
	public void loadSearchData(){
		presenter.loadSearchData();
		
	}
	@Override
	public void onLoadSearchData(String response){
		try {
			// Expects Flag 1 and a Data object holding a Type array and an Area array. A missing
			// key makes org.json throw, which skips the rest of the parsing, but anything already
			// added to the arrays is still shown below.
			JSONObject resObj = new JSONObject(response);
			int code = resObj.getInt("Flag");
			if (code==1) {
				JSONObject data = resObj.getJSONObject("Data");
				if (data!=null) {
					JSONArray typeArray = data.getJSONArray("Type");
					if (typeArray!=null) {
						for (int i = 0; i < typeArray.length(); i++) {
							JSONObject typedic = typeArray.getJSONObject(i); 
							// Each Type element is an object whose first key is the main type's
							// name and whose value holds TypeCode, typelevel and the TypeList of
							// sub-types.
							Iterator it = typedic.keys();
							String typename = (String) it.next();
							JSONObject seconddic = typedic.getJSONObject(typename);
							PTLifeMapBean bean = new PTLifeMapBean();
							bean.setTname(typename);
							bean.setTcode(seconddic.getString("TypeCode"));
							bean.setTlevel(seconddic.getString("typelevel"));
							maintypeArray.add(bean);
							
							JSONArray subarray = seconddic.getJSONArray("TypeList");
							List sarray = new ArrayList();
							for (int j = 0; j < subarray.length(); j++) {
								JSONObject subdic = subarray.getJSONObject(j);
								PTLifeMapBean subBean = new PTLifeMapBean();
								subBean.setTname(subdic.getString("TypeName"));
								subBean.setTcode(subdic.getString("TypeCode"));
								subBean.setTlevel(subdic.getString("typelevel"));
								sarray.add(subBean);
							}
							secondTypeDic.put(typename, sarray);
						}
					}
					JSONArray qydataArray = data.getJSONArray("Area");
					if (qydataArray!=null) {
						for (int i = 0; i < qydataArray.length(); i++) {
							JSONObject qydic = qydataArray.getJSONObject(i);
							PTLifeMapBean bean = new PTLifeMapBean();
							// Area names are decoded here, while type names stay raw in the beans
							// and are decoded only when the spinner labels are built.
							bean.setTname(SecurityUtil.decodeBase64(qydic.getString("AreaName")));
							bean.setTcode(qydic.getString("AreaCode"));
							quyuArray.add(bean);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Slot 0 is the all entry, so spinner position p corresponds to maintypeArray entry p - 1;
		// for example, three types give a four-item spinner.
		if (maintypeArray!=null&&maintypeArray.size()>0) {
			String[] spinner1list = new String[maintypeArray.size() + 1];
			spinner1list[0] = "全部";
			for (int i = 0; i < maintypeArray.size(); i++) {
				PTLifeMapBean bean = (PTLifeMapBean) maintypeArray.get(i);
				spinner1list[i + 1] = SecurityUtil.decodeBase64(bean.getTname());
			}
			ArrayAdapter<CharSequence> adapter_bmdt_type = new ArrayAdapter<CharSequence>(this, R.layout.array_item, spinner1list);
			map_list_search_spinner1.setAdapter(adapter_bmdt_type);
			map_list_search_spinner1.setClickable(true);
		}
		
		// The grid is shown only when at least one area arrived, and that visibility is what lets
		// the area button open its panel.
		if (quyuArray.size()>0) {
			map_list_area_grid_gv.setVisibility(View.VISIBLE);
			MapQuyuAdapter adapter_location = new MapQuyuAdapter(this, quyuArray);
			map_list_area_grid_gv.setAdapter(adapter_location);
			//添加事件 
			map_list_area_grid_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					TextView item_id = (TextView) view.findViewById(R.id.item_id);
					// The area code is read from the item view's item_id TextView rather than
					// taken from quyuArray by position.
					currentquyuId = item_id.getText().toString();
					// Switching to area search closes the panels, restarts paging at page 1 and
					// leaves the type filter out of the request.
					searchType = "0";
					resetSearch();
					index = 0;
					loadItems(index);
				}
	        });
		}
	}
	public void resetspinner1(){
		String[] spinner1list = {"全部"};
		ArrayAdapter<CharSequence> adapter_bmdt_type = new ArrayAdapter<CharSequence>(this, R.layout.array_item, spinner1list);
		map_list_search_spinner1.setAdapter(adapter_bmdt_type);
		map_list_search_spinner1.setClickable(false);
	}
	public void resetspinner2(){
		String[] spinner1list = {"全部"};
		ArrayAdapter<CharSequence> adapter_bmdt_type = new ArrayAdapter<CharSequence>(this, R.layout.array_item, spinner1list);
		map_list_search_spinner2.setAdapter(adapter_bmdt_type);
		map_list_search_spinner2.setClickable(false);
	}
	/**
	 * Closes both filter panels and shows both divider lines, the layout used whenever no panel is
	 * open.
	 */
	public void resetSearch(){
		areaLayout.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		map_list_line_left.setVisibility(View.VISIBLE);
		map_list_line_right.setVisibility(View.VISIBLE);
	}
	@Override
	public void onLoadItems(List<MapItem> list) {
		loadingFooterView.setVisibility(View.GONE);
		// index is advanced before the check, so the first successful page after a reset sees
		// index 1 and replaces the list, while later pages are appended.
		index++;
		if (!ABTextUtil.isEmpty(list)) {
			if (index == 1) {//加载第一页
				adapter.setList(list);
			} else {
				adapter.getList().addAll(list);
			}
			adapter.notifyDataSetChanged();
		} else {
			showToastMessage("");
		}
	}


	@Override
	public void onLoadItemsFailed(String errorMessage) {
		loadingFooterView.setVisibility(View.GONE);
		if (index == 0) {//新的搜索失败或没有结果，不再显示上一次的结果
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
		}
		if (errorMessage != null) {
			showToastMessage(errorMessage);
		}
	}

	@AIClick({2131558487, 2131558585, 2131558591, 2131558579, 2131558581, 2131558593, 2131558589, 2131558588})
	@Override
	public void onClickCallbackSample(View view) {
		// Dispatches clicks by view id: the back button, the two panel toggles, the two panel
		// close buttons and the search submit.
		switch (view.getId()) {
		case R.id.actionbar_common_left_ibtn:
			finish();
			break;
		case R.id.map_list_button_area_tv:
			// Toggles the area panel only after areas have been loaded and the grid made visible;
			// opening it closes the search panel and hides the left divider.
			if (map_list_area_grid_gv.getVisibility()!=View.GONE) {
				if (areaLayout.getVisibility()==View.GONE) {
					areaLayout.setVisibility(View.VISIBLE);
					searchLayout.setVisibility(View.GONE);
					map_list_line_left.setVisibility(View.GONE);
					map_list_line_right.setVisibility(View.VISIBLE);
				}
				else{
					areaLayout.setVisibility(View.GONE);
					map_list_line_left.setVisibility(View.VISIBLE);
					map_list_line_right.setVisibility(View.VISIBLE);
				}	
			}
			break;
		case R.id.map_list_button_search_tv:
			// Toggles the type search panel only once main types have been loaded; opening it
			// closes the area panel and hides the right divider.
			if (maintypeArray!=null&&maintypeArray.size()!=0) {
				if (searchLayout.getVisibility()==View.GONE) {
					searchLayout.setVisibility(View.VISIBLE);
					areaLayout.setVisibility(View.GONE);
					map_list_line_left.setVisibility(View.VISIBLE);
					map_list_line_right.setVisibility(View.GONE);
				}
				else{
					searchLayout.setVisibility(View.GONE);
					map_list_line_left.setVisibility(View.VISIBLE);
					map_list_line_right.setVisibility(View.VISIBLE);
				}	
			}
			break;
		case R.id.map_list_search_bottom_tv:
		case R.id.map_list_area_bottom_tv:
			areaLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			map_list_line_left.setVisibility(View.VISIBLE);
			map_list_line_right.setVisibility(View.VISIBLE);
			break;
		case R.id.map_list_search_submit_tv:
			searchdata();
			break;
		}
	}
	public void searchdata(){
		// Needs both a main type and a second-level type. Only the second-level code is sent, as
		// typeId with searchType "1", and paging restarts at page 1.
		if (currentTypeId!=null&&!"".equals(currentTypeId)) {
			if (currentSecondTypeId!=null&&!"".equals(currentSecondTypeId)) {
				resetSearch();
				index = 0;
				searchType = "1";
				ctypeId = currentSecondTypeId;
				loadItems(index);
			}
			else{
				showToastMessage("分类不能为空");
			}
		}
		else{
			showToastMessage("类别不能为空");
		}
	}
	private class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener{  
        @Override  
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
    		// Position 0 is the all entry. It clears both chosen ids and resets the second
    		// spinner, so a stale sub-type can't be submitted.
    		if (position==0) {
    			currentTypeId = null;
    			currentSecondTypeId = null;
    			currentSecondArray = null;
    			resetspinner2();
    		}
    		else{
	    		PTLifeMapBean bean = (PTLifeMapBean) maintypeArray.get(position-1);
	    		currentTypeId = bean.getTcode();
	    		
	    		// Looked up by the raw, undecoded name, matching how onLoadSearchData stored it; a
	    		// type with no sub-types leaves the second spinner with only the all entry.
	    		currentSecondArray = (List) secondTypeDic.get(bean.getTname());
	    		if (currentSecondArray!=null&&currentSecondArray.size()>0) {
	    			String[] spinner1list = new String[currentSecondArray.size() + 1];
	    			spinner1list[0] = "全部";
	    			for (int i = 0; i < currentSecondArray.size(); i++) {
    					PTLifeMapBean subBean = (PTLifeMapBean) currentSecondArray.get(i);
    					spinner1list[i + 1] = SecurityUtil.decodeBase64(subBean.getTname());
    				}
    				ArrayAdapter<CharSequence> adapter_bmdt_type = new ArrayAdapter<CharSequence>(MapListActivity.this, R.layout.array_item, spinner1list);
    				map_list_search_spinner2.setAdapter(adapter_bmdt_type);
    				map_list_search_spinner2.setClickable(true);
				}
	    		else{
	    			resetspinner2();
	    		}
    		}
        }  

        @Override  
        public void onNothingSelected(AdapterView<?> parent) {  
        }  
    }
	private class OnItemSelectedListenerImp2 implements AdapterView.OnItemSelectedListener{  
        @Override  
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {  
        	// Position 0 clears the sub-type, so searchdata will refuse to search; other positions
        	// index currentSecondArray at position - 1.
        	if (position==0) {
        		currentSecondTypeId = null;
        		
			}
			else{
        		PTLifeMapBean bean = (PTLifeMapBean) currentSecondArray.get(position-1);
        		currentSecondTypeId = bean.getTcode();
			}
        }  

        @Override  
        public void onNothingSelected(AdapterView<?> adapterView) {  
        }  
    }
	private AlertDialog alertdialog;
	@Override
	public void onMapListItemTelephoneClick(final String phone) {
		// Only the empty string counts as no number. Otherwise the user confirms, and ACTION_CALL
		// places the call directly, which Android allows only with the CALL_PHONE permission.
		if ("".equals(phone)) {
			showToastMessage("没有电话号码");
		}
		else{
			alertdialog = new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确实拨号："+phone+"？")
			.setCancelable(true).setNeutralButton("确定", new DialogInterface.OnClickListener() { 
				      public void onClick(DialogInterface dialog, int whichButton) {
				    	  dialog.dismiss();
				    	  Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
				    	  startActivity(intent);
				      }
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() { 
						 public void onClick(DialogInterface dialog, int whichButton) {
							 dialog.dismiss();  
						 }  
				}).create();
			alertdialog.show();
		}
	}
	@Override
	public void onMapListItemTelemapClick(String name,String address,String phone) {
		if ("".equals(address)) {
			showToastMessage("没有地址信息");
		}
		else{
			
			// The map screen receives a serializable Setting under the key "setting", here with
			// zoom 14 and one marker for this place.
			MapActivity.Setting setting = new MapActivity.Setting();
			setting.fMapZoom = 14f;
			setting.title = "查看地图";
			setting.markers.add(new MapActivity.BaseEntity(name, address, phone));
	    	Bundle b = new Bundle();
	    	b.putSerializable("setting", setting);
			Intent intent = new Intent(context, MapActivity.class);
			intent.putExtras(b);
	    	
	    	
	    	startActivity(intent);
		}
	}
}
