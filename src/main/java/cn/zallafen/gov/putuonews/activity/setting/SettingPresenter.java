package cn.zallafen.gov.putuonews.activity.setting;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.dal.net.api.HttpWebApi;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPresenter extends BasePresenter<SettingViewer, ABNoneInteractorImpl> {

    private static final String TAG = SettingPresenter.class.getSimpleName();
    void checkVersion(final String VersionName)
    {
        viewer.showLoadingDialog("正在检查...");
        StringRequestSupport request = new StringRequestSupport(Request.Method.GET, HttpWebApi.Service.VERSION_CHECK, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Logger.d(TAG,response);
                viewer.cancelLoadingDialog();
                try
                {
                    JSONObject rspObj = new JSONObject(response);
                    String success = rspObj.getString("success");
                    if ("true".equals(success)) {
                        JSONObject dataObj = rspObj.getJSONArray("data").optJSONObject(0);
                        String code=dataObj.getString("versionInfo");
                        int result=code.compareTo(VersionName);
                        if(result>0)
                        {
                            String url=dataObj.getString("url");
                            viewer.onCheck(true,url);

                        }else {
                            viewer.onCheck(false,"当前版本号"+VersionName+"，已是最新版本");
                        }
                        Logger.d(TAG,result+"");
                    }

                }catch (JSONException e)
                {
                    e.printStackTrace();
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                viewer.cancelLoadingDialog();
                String errorMessage=error.getMessage();
                if(errorMessage==null)viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                else if(errorMessage.contains("org.json.JSONException"))
                {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                }
                else if (errorMessage.contains("java.net.ConnectException"))
                {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                }else {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                }
            }
        }
        );
        goVolleyRequest(request);
    }
}
