/*
 * Checks the server for a newer app version and reports the outcome to SettingViewer. checkVersion
 * shows a loading dialog and sends a Volley GET to the version-check service; both the success and
 * error listeners cancel the dialog. On success it parses the JSON and compares the server's
 * versionInfo with the installed version name using compareVersion. It then calls onCheck with
 * either a download URL or a message, or shows an error toast.
 */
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
                    // Expects {"success":"true","data":[{"versionInfo":...,"url":...}]}. A missing
                    // key or an empty data array throws JSONException, which falls into the error
                    // toast below.
                    JSONObject rspObj = new JSONObject(response);
                    String success = rspObj.getString("success");
                    if ("true".equals(success)) {
                        JSONObject dataObj = rspObj.getJSONArray("data").getJSONObject(0);
                        String code=dataObj.getString("versionInfo");
                        // A positive result means the server version is newer. For example, server
                        // "2.1" against local "2.0.3" gives 1 at the second part.
                        int result=compareVersion(code, VersionName);
                        if(result>0)
                        {
                            String url=dataObj.getString("url");
                            viewer.onCheck(true,url);

                        }else {
                            // The message goes through the url parameter; onCheck treats it as
                            // display text because result is false.
                            viewer.onCheck(false,"当前版本号"+VersionName+"，已是最新版本");
                        }
                        Logger.d(TAG,result+"");
                    } else {
                        viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                    }

                }catch (JSONException | NumberFormatException e)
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
                // A null message gets its own text, and JSON failures map to network_error. A
                // ConnectException and every other error both give request_error.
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

    /** Compares two versions ("1.10" and "1.9") number by number; a missing part counts as 0. */
    private static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        // Runs to the longer length, padding the shorter side with 0. For example, "2" vs "2.0.1"
        // compares 2=2, then 0=0, then 0<1, and returns -1.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
