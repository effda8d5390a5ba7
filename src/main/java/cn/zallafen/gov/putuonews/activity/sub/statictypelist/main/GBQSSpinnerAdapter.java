/*
 * Fills a Spinner with nodes fetched from a remote column list and passes each chosen node's id to
 * a StaticParsedListContentFragment. The constructor starts the fetch at once on a background
 * thread. That thread parses the JSON reply into the shared list and posts back through a Handler
 * made on the constructing thread. On that thread the adapter and listener are attached, or the
 * failure toast is shown. Picking an item has no effect until parentLoadInfoFinish has run after a
 * code-200 reply.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.main;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.StaticParsedListContentFragment;
import cn.zallafen.gov.putuonews.activity.tab.live.entity.QSItem;
import cn.zallafen.gov.putuonews.util.WebUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GBQSSpinnerAdapter {

    private Context context;
    private Spinner spinner;
	private List<QSItem> list;
	private StaticParsedListContentFragment fragment;
	private Handler handler=null;
	/**
	 * Posted from the worker thread, so the toast is made on the handler's thread and not on the
	 * network thread.
	 */
	private Runnable loadFailed=new Runnable() {
		@Override
		public void run() {
			Toast.makeText(context, R.string.text_loading_error, Toast.LENGTH_SHORT).show();
		}
	};
	
	public GBQSSpinnerAdapter(Context _context,Spinner _spinner,StaticParsedListContentFragment _fragment) {
		context=_context;
		spinner=_spinner;
		fragment=_fragment;
		// A no-argument Handler binds to the Looper of the thread running this constructor, and
		// every later post runs there. The constructor therefore has to be called on a thread with
		// a Looper, such as the main thread.
		handler=new Handler();
		list=new ArrayList<QSItem>();
		// Loading starts as soon as the object exists, so the list stays empty until the worker
		// posts its result.
		BindData();	
	}
	
	/**
	 * 加载数据结束后
	 */
	public void parentLoadInfoFinish(){	
		// The adapter reads the same list the worker filled and shows each QSItem through its
		// toString in the array_item layout.
		ArrayAdapter<QSItem> myaAdapter=new ArrayAdapter<QSItem>(context,R.layout.array_item,list);
		spinner.setAdapter(myaAdapter);
		spinner.setClickable(false);
		spinner.setSelection(0,true);	
		// 给Spinner添加事件监听  
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				QSItem selected = (QSItem) spinner.getSelectedItem();
				int NodeId=selected.getNodeId();
				// The fragment does the reload; this listener only turns the selected item into
				// its node id.
				fragment.onLoadItemsBySelect(NodeId);		
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});	
	}
			
	// 加载数据
    public  void BindData(){ 
    	new Thread(){
			public void run() {
				try{
					String url = "http://portal.example/ptappnew/childcolomnlist.ashx?channelId=140102&recursion=0";
					String data =WebUtil.readDataOrThrow(url);
					JSONObject jsonObject=new JSONObject(data);
					int code = Integer.parseInt(jsonObject.getString("code"));
					// Only code 200 fills the list and attaches the adapter. Any other code, a
					// failed request or a reply that does not parse leaves the spinner without
					// items and says the load failed.
					if(code==200) 
					{
						JSONArray ls=jsonObject.getJSONArray("content");
							for(int i=0;i<ls.length();i++)
							{
								JSONObject  entityObj=ls.getJSONObject(i);
								// Each entry needs an int nodeId and a string nodeName. A missing
								// key throws JSONException, which jumps to the failure toast, so
								// the adapter is never attached.
								int NodeId=entityObj.getInt("nodeId");
								String nodeName=entityObj.getString("nodeName");
								list.add(new QSItem(NodeId,nodeName));
							}
							// The adapter is only built after the whole loop has finished, so the
							// spinner never sees a partly filled list.
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									parentLoadInfoFinish();							
								}
							});
					}
					else
					{
						handler.post(loadFailed);
					}						
				}
				catch (JSONException e) {				
					handler.post(loadFailed);
				} catch (IOException e) {
					handler.post(loadFailed);
				}
			}
		}.start();
    }
}
