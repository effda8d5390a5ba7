/*
 * Shows a scrolling list of items for one guide type and opens a tapped item as an article. The
 * list first uses any items the PutuoGuideType already holds, such as those LiveTypeListItem
 * preloads. After that, it fetches further pages from LiveTypeListContentPresenter each time the
 * list comes to rest at the bottom. curPage is shared by loadItems and onLoadItems and counts the
 * pages shown so far, and a footer view is visible while a page loads. A tap stores the row's type
 * and ID and asks the presenter for the article, and onLiveArticle opens ArticlePreviewActivity
 * with it.
 */
package cn.zallafen.gov.putuonews.activity.sub.livetypelist.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.sub.livetypelist.content.adapter.LiveItemAdapter;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.Live;
import cn.zallafen.gov.putuonews.provider.model.entity.LiveItem;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuideType;

import com.wangjie.androidbucket.adapter.listener.OnAdapterScrollSampleListener;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.Collections;
import java.util.List;

public class LiveTypeListContentFragment extends BaseFragment implements LiveTypeListContentViewer,
        AdapterView.OnItemClickListener {
    private static final String TAG = LiveTypeListContentFragment.class.getSimpleName();
    private View view;
    private ListView contentLv;
    private LiveTypeListContentPresenter presenter;
    private LiveItemAdapter liveItemAdapter;
    private View loadingFooterView;
    /**
     * Must be set through setPutuoGuideType before the view is created, because onCreateView and
     * loadItems use it without a null check.
     */
    private PutuoGuideType putuoGuideType;

    /**
     * Pages shown so far, starting at 0. The next network request asks for curPage + 1.
     */
    private int curPage;
    /**
     * Stored by liveArticle so that onLiveArticle can fill the ArticleBox's type and ID; the Live
     * reply supplies only the title and content.
     */
    private Integer articleTypeId;
    private Integer articleId;

    public void setPutuoGuideType(PutuoGuideType putuoGuideType) {
        this.putuoGuideType = putuoGuideType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and then reused, so later calls skip setup and the first load.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.live_type_list_content_fragment, null);

            contentLv = (ListView) view.findViewById(R.id.live_type_list_content_lv);
            contentLv.setOnItemClickListener(this);

            loadingFooterView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
            // The footer is added before setAdapter, as older ListView versions require, and is
            // then only shown or hidden.
            contentLv.addFooterView(loadingFooterView);
            loadingFooterView.setVisibility(View.GONE);

            liveItemAdapter = new LiveItemAdapter(contentLv, context);
            liveItemAdapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener() {

                @Override
                public void onBottomWhenScrollIdle(AbsListView view) {
                    // Scrolling to the bottom drives paging. While a request is out, the
                    // presenter's isLoading check rejects repeat calls.
                    loadItems(putuoGuideType.getTypeCode(), curPage);
                }
            });
            contentLv.setAdapter(liveItemAdapter);

            presenter = new LiveTypeListContentPresenter();
            presenter.setViewer(this);

            loadItems(putuoGuideType.getTypeCode(), curPage);

        }
        // Detaches the cached view from its previous parent so it can be attached again; adding a
        // view that still has a parent throws.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void loadItems(Integer typeId, int curPage) {
        boolean hasSubItem = false;
        List<LiveItem> item = putuoGuideType.getItems();
        if (!ABTextUtil.isEmpty(item)){
            hasSubItem = true;
        }
        if (hasSubItem){
            // 先使用预加载的条目，用完后清空，之后再从网络加载
            this.curPage = this.curPage + 1;
            loadingFooterView.setVisibility(View.GONE);
            liveItemAdapter.getList().addAll(item);
            liveItemAdapter.notifyDataSetChanged();
            item.clear();
        } else {
            loadingFooterView.setVisibility(View.VISIBLE);
            // curPage is not advanced here. onLoadItems advances it when the page arrives, so
            // after a failure the same page is requested on the next scroll.
            presenter.loadItems(typeId, curPage+1);
        }
    }

    @Override
    public void onLoadItems(List<LiveItem> items) {
        loadingFooterView.setVisibility(View.GONE);
        // Advances even when the page is empty, so the next scroll asks for the following page.
        curPage++;

        if (!ABTextUtil.isEmpty(items)) {
            // Each fetched page is reversed in place and then appended after the rows already
            // shown.
            Collections.reverse(items);
            liveItemAdapter.getList().addAll(items);
            liveItemAdapter.notifyDataSetChanged();
        } else {
            showToastMessage("暂无数据");
        }
    }

    @Override
    public void onLoadItemsFailed(String errorMessage) {
        loadingFooterView.setVisibility(View.GONE);

        // The presenter passes null when it skips a request (no type code, or a request already
        // running). In those cases only the footer is hidden and no toast appears.
        if (errorMessage!=null) {
            showToastMessage(errorMessage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveItem liveItem = liveItemAdapter.getItem(position);
        // Positions whose item is null start nothing.
        if (liveItem != null) {
            Integer typeId = liveItem.getTypeId();
            Integer lid = liveItem.getId();

            liveArticle(typeId, lid);
        }
    }

    @Override
    public void liveArticle(Integer typeId, Integer id) {
        articleTypeId = typeId;
        articleId = id;
        presenter.liveArticle(typeId, id);

    }

    @Override
    public void onLiveArticle(Live live) {
        ArticleBox articleBox = new ArticleBox();
        articleBox.setTitle(live.getTitle().getOriginString());
        articleBox.setContent(live.getContent().getOriginString());
        articleBox.setTypeId(articleTypeId);
        articleBox.setId(articleId);

        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra("REQUEST_ARTICLE_BOX", articleBox);
        // The preview's action-bar title is the guide type's name, not the article's title.
        intent.putExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE", putuoGuideType.getTypeNameOrigin());
        startActivity(intent);
    }
}
