/*
 * Fetches map data over HTTP with Volley and hands it to the MapListViewer. loadItems sends a
 * paged GET, parses the JSON list into MapItem objects and reports either onLoadItems with a
 * non-empty list or onLoadItemsFailed, which carries a message only for network errors.
 * loadSearchData fetches the type and area lists and passes the raw response to the viewer for
 * parsing. Each request shows the viewer's loading dialog and cancels it in both the success and
 * error callbacks.
 */
package cn.zallafen.gov.putuonews.activity.sub.maplist;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.maplist.entity.MapItem;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;
import cn.zallafen.gov.putuonews.util.SecurityUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.util.Params;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapListPresenter extends BasePresenter<MapListViewer,ABNoneInteractorImpl> {
	private static final String TAG = MapListPresenter.class.getSimpleName();
	private boolean isLoading;
	
	public void loadItems(String searchType,String areaID,String typeId,int curPage){
		isLoading = true;
		ABPrefsUtil.getInstance().getString("qzxxid");
    	Params params = new Params();
    	// A type search sends typeId, and anything else sends areaID. curPage is the 1-based page
    	// from the activity, and page is fixed at "10".
    	if (searchType!=null&&"1".equals(searchType)) {
    		params.put("typeId", typeId);
		}
    	else{
    		params.put("areaID", areaID);
    	}
    	params.put("curPage", ""+curPage);
    	params.put("page", "10");
		String url = "http://lifemap.example/webservice/mapdatalist.ashx";//GET
    	viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
		goVolleyRequest(new StringRequestSupport(Request.Method.GET, url, params, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				viewer.cancelLoadingDialog();
				Logger.d(TAG, "onResponse:" + response);
				try {
					isLoading = false;
					// A missing key or malformed JSON throws and lands in the catch, which reports
					// failure without a message: the activity clears its list only on a first page
					// and shows no toast.
					JSONObject resObj = new JSONObject(response);
					int code = resObj.getInt("Flag");
					if (code==1) {
						List<MapItem> resultlist = new ArrayList<MapItem>();
						if (resObj.getJSONObject("Data")!=null) {
							JSONArray jarray = resObj.getJSONObject("Data").getJSONArray("List");
							for (int i = 0; i < jarray.length(); i++) {
								MapItem item = new MapItem();
								JSONObject object = jarray.getJSONObject(i);
								String name = object.getString("Name");
								String address = object.getString("Address");
								String image = object.getString("Image");
								String x = object.getString("X");
								String y = object.getString("Y");
								// Name, address, image and each phone are passed through
								// SecurityUtil.decodeBase64, while the X and Y values are kept as
								// received.
								if (name!=null) {
									item.setName(SecurityUtil.decodeBase64(name));
								}
								if (address!=null) {
									item.setAddress(SecurityUtil.decodeBase64(address));
								}
								if (image!=null) {
									item.setImage(SecurityUtil.decodeBase64(image));
								}
								item.setX(x);
								item.setY(y);
								if (object.getJSONArray("PhoneList")!=null) {
									List phonelist = new ArrayList();
									JSONArray plist = object.getJSONArray("PhoneList");
									if (plist!=null&&plist.length()>0) {
										for (int j = 0; j < plist.length(); j++) {
											JSONObject phoneObject = plist.getJSONObject(j);
											String phone = phoneObject.getString("Phone");
											if (phone!=null) {
												phonelist.add(SecurityUtil.decodeBase64(phone));
											}
										}
									}
									item.setPhonelist(phonelist);
								}
								resultlist.add(item);
							}
						}
						// An empty list is reported as a failure with no message, so after a new
						// search the previous results are cleared.
						if (resultlist.size()>0) {
							viewer.onLoadItems(resultlist);
						}
						else{
							viewer.onLoadItemsFailed(null);
						}
					}
					else{
						viewer.onLoadItemsFailed(null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					viewer.onLoadItemsFailed(null);
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				viewer.cancelLoadingDialog();
				isLoading = false;
				Logger.e(TAG, error.getMessage() + "");
				// Timeouts are recognised by their type and reported with their own message.
				if (error instanceof TimeoutError) {
					viewer.onLoadItemsFailed(ResourceUtil.getString(R.string.timeout_error));
				} else {
					viewer.onLoadItemsFailed(ResourceUtil.getString(R.string.text_loading_error));
				}
			}

		}));
    }
	public void loadSearchData(){
		
		viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
		
		String url = "http://lifemap.example/webservice/maptypelist.ashx";//GET
		// No parameters are sent and the body is passed on unparsed. A failure only shows a toast,
		// leaving the spinners and area grid in their initial state.
		goVolleyRequest(new StringRequestSupport(Request.Method.GET, url, null, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				viewer.cancelLoadingDialog();
				viewer.onLoadSearchData(response);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				viewer.cancelLoadingDialog();
				viewer.showToastMessage(ResourceUtil.getString(R.string.text_loading_error));
			}

		}));
		
		
		
	}
}
