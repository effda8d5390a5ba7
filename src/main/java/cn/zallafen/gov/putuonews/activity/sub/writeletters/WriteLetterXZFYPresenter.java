/*
 * Supplies the two applicant types and sends a filled administrative-review letter to the server
 * as a Volley GET request. initTypeData hands a fixed list to the viewer at once. submit shows a
 * loading dialog and maps each entity field to a request parameter. In both callbacks it cancels
 * the dialog before reporting back through onResult, onError or a toast.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.writeletters.entity.MailboxXZFYEntity;
import cn.zallafen.gov.putuonews.application.Constants;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoData;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行政复议Presenter
 */
public class WriteLetterXZFYPresenter extends BasePresenter<WriteLetterXZFYViewer, ABNoneInteractorImpl> {

    private static final String TAG = WriteLetterXZFYPresenter.class.getSimpleName();

    /**
     * The name ("0"/"1") is what the activity stores and checks, and the value is the label shown
     * in the menu.
     */
    void initTypeData() {
        List<PutuoData> listValue = new ArrayList<>();
        listValue.add(new PutuoData("0", "公民"));
        listValue.add(new PutuoData("1", "法人或其他组织"));
        viewer.onLoadType(listValue);
    }

    void submit(final MailboxXZFYEntity mailbox) {
        // Each callback below cancels this dialog first, so it closes whether the request succeeds
        // or fails.
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));

        Params params = new Params();
        // Fixed request type, the stored user id as lu and the letter type id; towhere is sent
        // empty, while the chosen applicant type is sent as fyType.
        params.put("type", "4");
        params.put("lu", mailbox.getId());
        params.put("org", mailbox.getOrg());
        params.put("typeid", Constants.TYPEID_XZFY);
        params.put("title", mailbox.getTitle());
        params.put("content", mailbox.getContent());
        params.put("publishing", mailbox.getPublishing());
        params.put("towhere", "");
        params.put("tel", mailbox.getTel());
        params.put("fyType", mailbox.getTowhere());
        params.put("fyName", mailbox.getUsername());
        params.put("fySex", mailbox.getSex());
        params.put("fyIdcard", mailbox.getIdCard());
        params.put("fyDomiciliaryRegister", mailbox.getDomiciliaryRegister());
        params.put("fyRegisteredAddress", mailbox.getRegisterAddress());
        params.put("fyRegisteredAddressZipcode", mailbox.getRegisterPostcode());
        params.put("fyLegalRepresentative", mailbox.getLegalRepresentative());
        params.put("fyDuties", mailbox.getDuties());
        params.put("fyContactAddress", mailbox.getAddress());
        params.put("fyContactAddressZipcode", mailbox.getPostCode());
        params.put("fyPhoneBak", mailbox.getPhoneBak());
        params.put("fyIsAgent", mailbox.getIsAgent());
        params.put("fyAgentName", mailbox.getAgentUsername());
        params.put("fyAgentRelation", mailbox.getRelation());
        params.put("fyAgentPhone", mailbox.getAgentPhone1());
        params.put("fyAgentPhoneBak", mailbox.getAgentPhone2());
        params.put("fyAgentAddress", mailbox.getAgentAdress());
        params.put("fyAgentZipcode", mailbox.getAgentPostcode());
        params.put("fyAgentIdcard", mailbox.getAgentIdCard());
        params.put("fyFullName", mailbox.getTheDeclarant());
        params.put("fyFullName", mailbox.getTheDeclarant());

        StringRequestSupport request = new StringRequestSupport(Request.Method.GET, "http://app.example/ptappnew/sysdatahandler.ashx", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                viewer.cancelLoadingDialog();
                Logger.d(TAG, "//" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String code = obj.getString("code");
                    String content = obj.getString("content");
                    viewer.showToastMessage(content);
                    // Only a code of "200" counts as success; the server's content message is
                    // shown either way.
                    if (code.equals("200")) {
                        viewer.onResult();
                    } else {
                        viewer.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                viewer.cancelLoadingDialog();
                volleyError.printStackTrace();
                Logger.e(TAG, "onError:" + volleyError.getMessage());
                String error = volleyError.getMessage();
                // Picks a toast from the error message text: no message, a JSON failure, or
                // anything else, where the connection case and the default show the same string;
                // onError then always runs.
                if (error == null) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.showinfo_error));
                } else if (error.contains("org.json.JSONException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.network_error));
                } else if (error.contains("java.net.ConnectException")) {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                } else {
                    viewer.showToastMessage(ResourceUtil.getString(R.string.request_error));
                }
                viewer.onError();
            }
        });
        goVolleyRequest(request);
    }
}
