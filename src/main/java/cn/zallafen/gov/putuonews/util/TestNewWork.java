/*
 * Probes a URL for a JSON reply whose code field marks success and reports the outcome through
 * empty hook methods that a subclass can override: NetWorkEnable, NetWorkDisable, RequestDisable
 * and LoadError. The constructor starts the check at once. The request runs on a new thread and
 * each result is posted through a Handler, so the hooks run on the thread that built the object;
 * that thread needs a Looper, or the Handler constructor throws.
 */
package cn.zallafen.gov.putuonews.util;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TestNewWork {
	Context context;
	
	public TestNewWork(Context context, String url)
	{
		this.context = context;
		this.url = url;
		handler = new Handler();
		// isnetwork first takes the device connectivity; BindData sets it again, at once when
		// there is no connection, otherwise after the reply.
		isnetwork = WebUtil.isNetworkAvailable();
		// Runs from the constructor, so subclass hook overrides can run before the subclass's own
		// fields are initialised. With no connection, NetWorkDisable runs synchronously here, and
		// an empty url calls LoadError the same way.
		BindData();
	}
	
	public void NetWorkEnable()
	{
	}
	
	public void NetWorkDisable(Context context)
	{
	}
	
	public void RequestDisable(Context context)
	{
	}
	
	private Handler handler=null;
	private String url=null;
	private boolean isnetwork;//网络是否可用

	public boolean isnetwork() {
		return isnetwork;
	}

	public void setIsnetwork(boolean isnetwork) {
		this.isnetwork = isnetwork;
	}
	
	public void LoadError()
	{
		
	}
	
	public void BindData()
	{
		if(!WebUtil.isNetworkAvailable())
		{
			this.setIsnetwork(false);
			NetWorkDisable(context);
		}else{
			if("".equals(url))
			{
				//url为空
				LoadError();
			}else{
				new Thread(){
					public void run(){ 
							try{
								// An IOException from the read goes to RequestDisable, while a
								// missing code key goes to NetWorkDisable through the
								// JSONException. getString also accepts a numeric code, so
								// {"code":1} reads as "1", parses to 1 and succeeds.
								final String data = WebUtil.readDataOrThrow(url);
								JSONObject json = new JSONObject(data);
								String reqstatus = json.getString("code");
								int status = Integer.parseInt(reqstatus);
								// A numeric code above zero counts as success. Zero, a negative
								// code, a code that is not a number or a JSON parse error all go
								// to NetWorkDisable.
								if(status>0){//状态正常
									handler.post(new Runnable() {
										public void run() {
											setIsnetwork(true);
											NetWorkEnable();
										}
									});
								}else{//状态异常
									handler.post(new Runnable() {
										public void run() {
											setIsnetwork(false);
											NetWorkDisable(context);
										}
									});
								}
							}catch (JSONException | NumberFormatException e) {
								handler.post(new Runnable() {
									public void run() {
										setIsnetwork(false);
										NetWorkDisable(context);
									}
								});
							}catch (IOException e) {
								handler.post(new Runnable() {
									public void run() {
										setIsnetwork(false);
										RequestDisable(context);
									}
								});
							} 
						}
					}.start();
				}
			}
		}
	
}
