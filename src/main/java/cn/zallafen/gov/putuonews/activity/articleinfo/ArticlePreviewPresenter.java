/*
 * Does the network-side work for the article screen: sharing an article title through ShareSDK and
 * turning article text into speech audio with a Volley POST. Results go back through the viewer,
 * as toasts for sharing and as onLoadMP3Data for audio, with the loading dialog shown before the
 * request and cancelled in both the success and the error callback.
 */
package cn.zallafen.gov.putuonews.activity.articleinfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.base.BasePresenter;
import cn.zallafen.gov.putuonews.provider.support.volley.StringRequestSupport;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidinject.annotation.util.Params;

import java.util.HashMap;

public class ArticlePreviewPresenter extends BasePresenter<ArticlePreviewViewer, ABNoneInteractorImpl> {
    private static final String TAG = ArticlePreviewPresenter.class.getSimpleName();

    public void share(ArticleBox articleBox, String platform) {

        Platform.ShareParams shareParams = new Platform.ShareParams();

        String content = articleBox.getTitle();

        // QQ gets only the title as text and comment; every other platform gets a web-page share
        // with title, text, a fixed image and a fixed page link. platform must be non-null, since
        // equals is called on it.
        if (platform.equals("QQ")) {
            shareParams.setText(content);
            shareParams.setComment(content);
        } else {
            shareParams.setTitle(content);
            shareParams.setText(content);

            shareParams.setImageUrl("http://wszx.shpt.gov.cn/PtAppnew/shpt.png");
            shareParams.setUrl("http://www.shpt.gov.cn/gb/n6132/n10337/index.html");
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }

        Platform share = ShareSDK.getPlatform(platform);
        // The callbacks report success, failure or cancel only as toasts.
        share.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform sharedPlatform, int action, Throwable throwable) {
                // 失败的回调
                viewer.showToastMessage("分享失败");
            }

            @Override
            public void onComplete(Platform sharedPlatform, int action,
                                   HashMap<String, Object> result) {
                // 成功的回调
                viewer.showToastMessage("分享成功");
            }

            @Override
            public void onCancel(Platform sharedPlatform, int action) {
                viewer.showToastMessage("分享取消");
            }
        });
        share.share(shareParams);
    }

    public void loadMP3Data(String title, String data) {
        // The dialog stays up until one of the two Volley callbacks cancels it.
        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));

        Params params = new Params();
        params.put("title", title);
        params.put("content", data);
        // Speech settings are fixed; only title and content change from call to call.
        params.put("speed", "50");
        params.put("voiceName", "xiaoyan");
        params.put("pitch", "50");
        params.put("volume", "50");

        // 服务器返回带引号的音频地址，去掉首尾字符
        goVolleyRequest(new StringRequestSupport(com.android.volley.Request.Method.POST, "http://voice.ewdcloud.com.cn:9292/msc/voice/pathJson", params,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "--" + response);
                        viewer.cancelLoadingDialog();
                        // Drops the first and last characters: a 7-character response of a.mp3 in
                        // quotes gives a.mp3.
                        viewer.onLoadMP3Data(response.substring(1, response.length() - 1));
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                viewer.cancelLoadingDialog();
                // Errors without a message only close the dialog; nothing is shown to the user.
                if (volleyError.getMessage() != null) {
                    Logger.e(TAG, "--error--" + volleyError.getMessage());
                    viewer.showToastMessage(volleyError.getMessage());
                }
            }
        }));
    }
}
