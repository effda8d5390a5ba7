/*
 * Shows a paged list of StaticParsedItem entries for the type carried in the launching Intent, and
 * opens the entry the user taps. onCreate checks the item, sets the title, adds a loading footer
 * and the adapter, and asks StaticParsedListContentPresenter for the first page. Scrolling to the
 * bottom asks for the next page. The presenter answers through onLoadItems or onLoadItemsFailed,
 * which hide the footer and add rows. A tap leads to ApplyForPublicActivity, to an article preview
 * through ArticlePresenter and onGetArticleDetail, or to a browser or web view for the item's
 * subTitle.
 */
package cn.zallafen.gov.putuonews.activity.sub.typelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.WebView_Activity;
import cn.zallafen.gov.putuonews.activity.applyforpublic.ApplyForPublicActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.common.article.ArticlePresenter;
import cn.zallafen.gov.putuonews.activity.common.article.ArticleViewer;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.StaticParsedListContentPresenter;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.StaticParsedListContentViewer;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.adapter.StaticParsedItemAdapter;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;
import cn.zallafen.gov.putuonews.util.BrowserUtil;

import com.wangjie.androidbucket.adapter.listener.OnAdapterScrollSampleListener;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AIItemClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

@AILayout(R.layout.type_list)
public class TypeListActivity extends BaseActivity implements StaticParsedListContentViewer, ArticleViewer {

    public static final String REQUEST_ITEM = "REQUEST_TYPELIST_ITEM";

    /**
     * The requested item from the Intent. Its typeId drives every load, and its title fills the
     * action bar and the article screen.
     */
    private StaticParsedItem staticParsedItem;
    private StaticParsedItemAdapter adapter;

    @AIView(R.id.actionbar_common_title_tv)
    private TextView title;
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;

    @AIView(R.id.type_list_lv)
    ListView listView;

    private View loadingFooterView;

    /**
     * Count of pages loaded so far. It starts at 0 and loadItems asks for curPage + 1, so the
     * first request is for page 1.
     */
    private int curPage;

    @AIPresenter
    private StaticParsedListContentPresenter staticParsedListContentPresenter;
    @AIPresenter
    private ArticlePresenter articlePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staticParsedItem = (StaticParsedItem) getIntent().getSerializableExtra(REQUEST_ITEM);
        // Returning right after finish stops initViews and loadItems from running against a null
        // item.
        if (staticParsedItem == null) {
            showToastMessage("无效请求");
            finish();
            return;
        }
        initActionBar();
        initViews();
        loadItems(staticParsedItem.getTypeId(),curPage);

    }

    private void initActionBar() {
        title.setText(staticParsedItem.getTitle());
        leftIbtn.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // Inflated without a parent. The footer is added before listView.setAdapter, an order that
        // addFooterView requires on older Android versions.
        loadingFooterView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
        listView.addFooterView(loadingFooterView);

        adapter = new StaticParsedItemAdapter(listView, context);
        // Reaching the bottom while the list is idle requests the next page with the current value
        // of the curPage field.
        adapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener() {
            @Override
            public void onBottomWhenScrollIdle(AbsListView view) {
                loadItems(staticParsedItem.getTypeId(),curPage);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void loadItems(Integer typeId,int curPage) {
        loadingFooterView.setVisibility(View.VISIBLE);
        // Type 130133 is requested as typeId 0. onLoadItems never advances curPage for it, so
        // every request for that type is page 1.
        if(typeId ==130133){
            staticParsedListContentPresenter.loadItems(0,curPage+1);
        }else{
            staticParsedListContentPresenter.loadItems(typeId,curPage+1);
        }
    }

    @Override
    public void onLoadItems(List<StaticParsedItem> items) {
        loadingFooterView.setVisibility(View.GONE);
        if(staticParsedItem.getTypeId()!=130133){
            // The counter advances even when the page comes back empty. For example, curPage 0
            // asks for page 1, and after the reply curPage is 1, so the next scroll asks for page
            // 2.
            curPage++;
        }
        // A load that brings items adds them to the shown ones (for 130133, page 1 again, it
        // replaces them); an empty page leaves them as they are.
        if (!ABTextUtil.isEmpty(items)) {
            if(staticParsedItem.getTypeId()==130133){
                adapter.getList().clear();
            }
            adapter.getList().addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadItemsFailed(String errorMessage) {
        // A null message means the failure is shown without text, and the footer is hidden either
        // way.
        if (errorMessage != null) {
            showToastMessage(errorMessage);
        }
        loadingFooterView.setVisibility(View.GONE);
    }

    @Override
    public void getArticleDetail(Integer typeId, Integer id) {
        // The result arrives in onGetArticleDetail, which opens the preview.
        articlePresenter.getArticleDetailByAppDomain(typeId,id);
    }

    @Override
    public void onGetArticleDetail(Article article) {

        // The article is wrapped in an ArticleBox to travel as an Intent extra, and the list's
        // title becomes the preview's action bar title.
        ArticleBox articleBox = new ArticleBox(article);
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE",staticParsedItem.getTitle());
        intent.putExtra("REQUEST_ARTICLE_BOX", articleBox);
        startActivity(intent);
    }

    @Override
    @AIClick(R.id.actionbar_common_left_ibtn)
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
        }
    }

    @Override
    @AIItemClick(R.id.type_list_lv)
    public void onItemClickCallbackSample(AdapterView<?> parent, View view, int position, long id) {
        StaticParsedItem item = adapter.getItem(position);
        // A null item is ignored, so a tap that maps to no item does nothing.
        if (item != null) {
            Integer typeId=item.getTypeId();
            // The checks are tried in order. Type 130105 always opens ApplyForPublicActivity.
            // Otherwise any item with an id opens the article detail, so a 130133 item with id 5
            // goes there and not to the browser. A 130133 item without an id opens its subTitle in
            // a chosen browser, and every other item opens its subTitle in WebView_Activity.
            if ( typeId==130105 ){
                startActivity(new Intent(context, ApplyForPublicActivity.class));
            }else if(item.getId()!=null){
                getArticleDetail(item.getTypeId(),item.getId());
            }else if(typeId ==130133){
                BrowserUtil.choiceBrowserToVisitUrl(TypeListActivity.this,item.getSubTitle());
            }else{
                Intent intent = new Intent(context, WebView_Activity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("url", item.getSubTitle());
                startActivity(intent);
            }
        }
    }
}
