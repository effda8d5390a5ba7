/*
 * Lists the public-information application categories in a grid. onCreate parses the bundled
 * ysqgk.json asset into ApplyForPublicItem objects and hands them to the grid adapter, or closes
 * the screen with a toast if nothing was loaded. Tapping an item opens WebViewActivity on a page
 * built by putting the item id into an address template. The right action-bar text opens the
 * status-query page in the same activity, and the back button only finishes.
 */
package cn.zallafen.gov.putuonews.activity.applyforpublic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.applyforpublic.adapter.ApplyForPublicItemAdapter;
import cn.zallafen.gov.putuonews.activity.applyforpublic.entity.ApplyForPublicItem;
import cn.zallafen.gov.putuonews.activity.sub.webview.WebViewActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.provider.dal.net.api.HttpWebApi;
import cn.zallafen.gov.putuonews.util.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AIItemClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.io.IOException;
import java.util.ArrayList;

@AILayout(R.layout.apply_for_public)
public class ApplyForPublicActivity extends BaseActivity {

    private static final String TAG = ApplyForPublicActivity.class.getSimpleName();

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_right_tv)
    private TextView rightTv;
    @AIView(R.id.apply_for_public_gv)
    private GridView afpGv;

    /**
     * The adapter is given this same list, so a grid position indexes it directly in the
     * item-click handler.
     */
    private ArrayList<ApplyForPublicItem> list;
    private ApplyForPublicItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleTv.setText("依申请公开");
        rightTv.setText("状态查询");
        rightTv.setVisibility(View.VISIBLE);
        leftIbtn.setVisibility(View.VISIBLE);

        try {
            // The asset text is decoded with the Gson from getGsonForBase64; the anonymous
            // TypeToken subclass keeps the ArrayList element type that a plain class literal would
            // lose.
            list = GsonHelper.getGsonForBase64().fromJson(
                    ABTextUtil.inputStream2String(getResources().getAssets().open("ysqgk.json")),
                    new TypeToken<ArrayList<ApplyForPublicItem>>(){}.getType()
            );
        } catch (IOException e) {
            // A read error is only logged and list stays null, which the check below handles.
            Logger.e(TAG, e);
        }

        // Covers both a failed read and a parse that yields null; finishing inside onCreate ends
        // the screen before the grid is ever filled.
        if (list == null) {

            showToastMessage("文件解析失败");
            finish();
        } else {

            adapter = new ApplyForPublicItemAdapter(context, afpGv, list);
            afpGv.setAdapter(adapter);
        }
    }

    @AIClick({R.id.actionbar_common_left_ibtn, R.id.actionbar_common_right_tv})
    @Override
    public void onClickCallbackSample(View v) {

        switch (v.getId()) {

            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
            case R.id.actionbar_common_right_tv:

                // Title and address travel as the WebView_title and WebView_url extras, the same
                // keys used for item pages.
                Intent iSearch = new Intent(context, WebViewActivity.class);
                iSearch.putExtra("WebView_title", "状态查询");
                iSearch.putExtra("WebView_url", HttpWebApi.Service.URL_APPLY_FOR_PUBLIC_SEARCH);
                startActivity(iSearch);
                break;
        }
    }

    @AIItemClick(R.id.apply_for_public_gv)
    @Override
    public void onItemClickCallbackSample(AdapterView<?> parent, View view, int position, long id) {

        ApplyForPublicItem item = list.get(position);
        Intent iItem = new Intent(context, WebViewActivity.class);
        iItem.putExtra("WebView_title", item.getName());
        // Every #{id} in the template is replaced with the item id, e.g. id 12 turns a template
        // ending in id=#{id} into one ending in id=12.
        iItem.putExtra("WebView_url", HttpWebApi.Service.URL_APPLY_FOR_PUBLIC.replace("#{id}", item.getId()));
        startActivity(iItem);
    }
}
