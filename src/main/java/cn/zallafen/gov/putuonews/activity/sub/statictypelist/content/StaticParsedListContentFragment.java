/*
 * Shows the list for one StaticParsedHead. If the head already carries items, they are shown
 * directly. Otherwise pages are fetched through StaticParsedListContentPresenter, which answers
 * through onLoadItems or onLoadItemsFailed, and a further page is requested each time the list
 * comes to rest at the bottom. A click starts the apply activity, fetches an article through
 * ArticlePresenter and opens it in onGetArticleDetail, opens a browser, or opens TypeListActivity
 * with the item. setStaticParsedHead must be called before onCreateView, because view setup reads
 * the head.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.applyforpublic.ApplyForPublicActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.common.article.ArticlePresenter;
import cn.zallafen.gov.putuonews.activity.common.article.ArticleViewer;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.adapter.StaticParsedItemAdapter;
import cn.zallafen.gov.putuonews.activity.sub.typelist.TypeListActivity;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;

import com.wangjie.androidbucket.adapter.listener.OnAdapterScrollSampleListener;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.List;

public class StaticParsedListContentFragment extends BaseFragment implements StaticParsedListContentViewer, AdapterView.OnItemClickListener, ArticleViewer {

    private static final String TAG = StaticParsedListContentFragment.class.getSimpleName();

    /**
     * Must be set before onCreateView. onLoadItemsBySelect rewrites its typeId.
     */
    private StaticParsedHead staticParsedHead;
    private StaticParsedListContentPresenter presenter;
    private ArticlePresenter articlePresenter;

    /**
     * Number of pages loaded so far. Requests ask for curPage + 1, and the count grows only in
     * onLoadItems, so a failed page is asked for again on the next try.
     */
    private int curPage;
    private ListView contentLv;
    private View loadingFooterView;
    private StaticParsedItemAdapter adapter;
    private View view;

    private boolean hasSubItem = false;

    public void setStaticParsedHead(StaticParsedHead staticParsedHead) {
        this.staticParsedHead = staticParsedHead;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and wired only once and is then reused. Later calls skip setup and
        // only detach the view from its old parent, because a View can have only one parent and
        // adding it again would throw.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.live_type_list_content_fragment, null);

            contentLv = (ListView) view.findViewById(R.id.live_type_list_content_lv);
            contentLv.setOnItemClickListener(this);

            loadingFooterView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
            contentLv.addFooterView(loadingFooterView);
            // The footer stays attached but hidden. It is shown only while a page request is in
            // flight.
            loadingFooterView.setVisibility(View.GONE);

            adapter = new StaticParsedItemAdapter(contentLv, context);
            adapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener() {
                @Override
                public void onBottomWhenScrollIdle(AbsListView view) {
                    // This fires on every idle stop at the bottom, also while the head's own items
                    // are shown. The presenter answers a call made during a running load with a
                    // silent failure.
                    loadItems(staticParsedHead.getTypeId(), curPage);
                }
            });
            contentLv.setAdapter(adapter);

            presenter = new StaticParsedListContentPresenter();
            presenter.setViewer(this);

			/* 枚举文章内容接口调用presenter */
            articlePresenter = new ArticlePresenter();
            articlePresenter.setViewer(this);

			/* 检测是否含有子类 */
            checkHasSubItem();


        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void checkHasSubItem() {
        List<StaticParsedItem> item = staticParsedHead.getItems();
        // Null or empty items mean the list has to come from the server, starting at page 1
        // because curPage is still 0.
        hasSubItem = !ABTextUtil.isEmpty(item);

        if (hasSubItem) {
            adapter.setList(item);
            adapter.notifyDataSetChanged();
        } else {
            loadItems(staticParsedHead.getTypeId(), curPage);
        }
    }

    @Override
    public void loadItems(Integer typeId, int curPage) {
        loadingFooterView.setVisibility(View.VISIBLE);
        presenter.loadItems(typeId, curPage + 1);
    }

    /**
     * Starts over for a new selection. 0 switches to the fixed type 140102, and any other id is
     * negated so the presenter treats it as a node: for example 7 becomes -7 and is sent as nodeid
     * 7. curPage is reset so the first request asks for page 1.
     */
    public void onLoadItemsBySelect(Integer typeId) {
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        if (typeId == 0) {
            staticParsedHead.setTypeId(140102);
        } else {
            staticParsedHead.setTypeId(0 - typeId);
        }
        curPage = 0;
        loadItems(staticParsedHead.getTypeId(), curPage);
    }

    @Override
    public void onLoadItems(List<StaticParsedItem> items) {
        loadingFooterView.setVisibility(View.GONE);
        // The page is counted even when it came back empty, so the next scroll asks for the page
        // after it.
        curPage += 1;

        if (!ABTextUtil.isEmpty(items)) {
            adapter.getList().addAll(items);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onLoadItemsFailed(String errorMessage) {
        loadingFooterView.setVisibility(View.GONE);
        // A null message means a silent failure (a bad code, a parse error or a skipped request),
        // so only the footer is hidden.
        if (errorMessage != null) {
            showToastMessage(errorMessage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StaticParsedItem item = adapter.getItem(position);
        if (item != null) {
            // Items with an id are opened as content; items without one are category nodes.
            if (item.getId() != null) {
                Integer typeId = item.getTypeId();
                if (typeId == 130105) {
					/* 跳转申办 */
                    startActivity(new Intent(context, ApplyForPublicActivity.class));
                } else {
                    // The detail is fetched asynchronously and opened later in onGetArticleDetail.
                    getArticleDetail(typeId, item.getId());
                }
            } else {
                if (item.getTypeId() == 130228) {
					/* 跳转服务指南（税务） */
                    gotoWebView(item.getTitle(), "http://www.tax.sh.gov.cn/pttax/");
                } else if (item.getTypeId() == 130229) {
					/* 服务指南（公安） */
                    gotoWebView(item.getTitle(), "http://pt.police.sh.cn:81/ptga/");
                } else {
                    // Any other node opens a nested type list and passes the whole item as an
                    // extra.
                    Intent intent = new Intent(context, TypeListActivity.class);
                    intent.putExtra("REQUEST_TYPELIST_ITEM", item);
                    startActivity(intent);
                }
            }
        }
    }

    public void gotoWebView(String title, String url) {
		/* opens the url in the system browser; title is not used */
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    @Override
    public void getArticleDetail(Integer typeId, Integer id) {
        articlePresenter.getArticleDetailByAppDomain(typeId, id);
    }

    @Override
    public void onGetArticleDetail(Article article) {
        ArticleBox articleBox = new ArticleBox(article);
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        // The preview's action bar shows the head's title, not the article's.
        intent.putExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE", staticParsedHead.getTitle());
        intent.putExtra("REQUEST_ARTICLE_BOX", articleBox);
        startActivity(intent);
    }
}
