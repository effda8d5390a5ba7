/*
 * Loads the first page of items for one guide type on a background thread and stores them in the
 * PutuoGuideType, where LiveTypeListContentFragment shows them before it fetches later pages. The
 * constructor starts the load at once. The result is posted through a Handler to LoadEnd or
 * LoadError, which are empty hooks for subclasses to override.
 */
package cn.zallafen.gov.putuonews.activity.sub.livetypelist.content;

import android.os.Handler;

import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuideType;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpLiveItemResponse;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.WebUtil;

public class LiveTypeListItem {
    private Handler handler = null;
    int index = 0;
    PutuoGuideType putuoGuideType;
    HttpLiveItemResponse resp;

    public LiveTypeListItem(PutuoGuideType putuoGuideType, int index) {
        this.putuoGuideType = putuoGuideType;
        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread that has one, such as the main thread. The hooks then run on that
        // thread.
        handler = new Handler();
        this.index = index;
        BindData();
    }

    public void LoadEnd(PutuoGuideType putuoGuideType, int index) {
        //可以重载 填充界面的动作写这里
    }

    public void LoadError(PutuoGuideType putuoGuideType){

    }

    private String getUrl(Integer typeId, int curPage) {
        String url = "http://guide.example/webservice/datalist.ashx";
        // For example, typeId 3 and curPage 1 give "?typeId=3&curPage=1&page=20", the same query
        // the presenter builds with Params.
        return url + String.format("?typeId=%d&curPage=%d&page=20", typeId, curPage);
    }

    public void BindData() {
        new Thread() {
            @Override
            public void run() {
                String response;
                try {
                    // Rewrites "Data":"" to "Data":{"List":[]}, so a reply with an empty-string
                    // Data still parses and leaves the type with an empty item list instead of
                    // failing.
                    response = WebUtil.readDataOrThrow(getUrl(putuoGuideType.getTypeCode(), 1)).replace("\"Data\":\"\"", "\"Data\":{\"List\":[]}");

                    resp = GsonHelper.getGsonForBase64().fromJson(response, HttpLiveItemResponse.class);
                    // Written from this worker thread. The fragment later reads the list on the
                    // main thread.
                    putuoGuideType.setItems(resp.getData().getList());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadEnd(putuoGuideType, index);
                        }
                    });
                } catch (Exception e) {
                    // A failed request, or a reply that does not parse or has no data, reaches
                    // LoadError.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadError(putuoGuideType);
                        }
                    });
                }
            }
        }.start();
    }
}
