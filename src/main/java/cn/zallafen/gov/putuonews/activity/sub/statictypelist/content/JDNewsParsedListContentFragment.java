/*
 * Fragment that lists the entries of one StaticParsedHead. If the head already carries sub-items,
 * they are shown directly. Otherwise items are paged in by type id through
 * JDNewsParsedListContentPresenter. Tapping an item that has an id fetches its article through
 * ArticlePresenter, choosing the news or app-domain lookup by the head's fromNews flag, and opens
 * ArticlePreviewActivity. Tapping an item without an id opens TypeListActivity for that item.
 * setStaticParsedHead must be called before the view is created, because onCreateView dereferences
 * the head.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.content;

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

public class JDNewsParsedListContentFragment extends BaseFragment implements
        StaticParsedListContentViewer, AdapterView.OnItemClickListener, ArticleViewer {
    private static final String TAG = JDNewsParsedListContentFragment.class.getSimpleName();

    private StaticParsedItemAdapter adapter;
    private View view;
    private ListView contentLv;
    private JDNewsParsedListContentPresenter presenter;
    private ArticlePresenter articlePresenter;

    /**
     * Pages received so far. Requests ask for curPage + 1, so the first request is page 1.
     */
    private int curPage;
    private View loadingFooterView;

    //判断当前条目中是否具有子条目
    private boolean hasSubItem = false;
    //数据中传入是否为新闻内容
    private String IsNews = "";

    /**
     * Read during view creation, scrolling, clicks and article callbacks, so a null head throws in
     * any of them.
     */
    private StaticParsedHead staticParsedHead;

    /**
     * 设置本地解析条目实体
     * @param staticParsedHead
     */
    public void setStaticParsedHead(StaticParsedHead staticParsedHead) {
        this.staticParsedHead = staticParsedHead;
    }

    /**
     * Passed unchanged into the ArticleBox of every opened article. It defaults to an empty
     * string.
     */
    public void setIsNews(String IsNews) {
        this.IsNews = IsNews;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view, adapter and presenters are built only once. Later onCreateView calls return
        // the same view, so the list contents and curPage persist.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.live_type_list_content_fragment, null);

            contentLv = (ListView) view.findViewById(R.id.live_type_list_content_lv);
            contentLv.setOnItemClickListener(this);

            loadingFooterView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
            contentLv.addFooterView(loadingFooterView);
            loadingFooterView.setVisibility(View.GONE);

            adapter = new StaticParsedItemAdapter(contentLv, context);
            // This fires whether or not sub-items are shown. When they are, the fetched pages are
            // appended after them.
            adapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener(){
                @Override
                public void onBottomWhenScrollIdle(AbsListView view) {
                    loadItems(staticParsedHead.getTypeId(), curPage);
                }
            });
            contentLv.setAdapter(adapter);

            presenter = new JDNewsParsedListContentPresenter();
            // The presenters are created by hand, and setViewer routes their callbacks back to
            // this fragment.
            presenter.setViewer(this);

            articlePresenter = new ArticlePresenter();
            articlePresenter.setViewer(this);

            // Must run after the adapter and presenter exist, since both of its branches use them.
            checkHasSubItem();//判断是否具有二级菜单
        }
        //if view has been in a parent container, it needs remove first.
        ViewGroup parent = (ViewGroup) view.getParent();
        // A View can have only one parent, so reusing the cached view under a new container would
        // throw IllegalStateException without this removal.
        if (parent != null){
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 当前条目中有无二级菜单的判断
     */
    private void checkHasSubItem(){
        List<StaticParsedItem> item = staticParsedHead.getItems();
        hasSubItem = !ABTextUtil.isEmpty(item);
        //如果二级子项目列表不为空
        if (hasSubItem){
            // Sub-items are shown without any network request, and curPage stays 0.
            adapter.setList(item);
            adapter.notifyDataSetChanged();
        }else{
            loadItems(staticParsedHead.getTypeId(), curPage);//载入数据
        }
    }

    @Override
    public void loadItems(Integer typeId, int curPage) {
        // The footer is shown first because the presenter may call onLoadItemsFailed immediately,
        // when the type id is null or a load is already running, and that hides the footer again
        // at once.
        loadingFooterView.setVisibility(View.VISIBLE);
        presenter.loadItems(typeId, curPage + 1);
    }

    @Override
    public void onLoadItems(List<StaticParsedItem> items) {
        loadingFooterView.setVisibility(View.GONE);
        // Advanced even for an empty page, so the next scroll requests the following page.
        curPage++;
        if(!ABTextUtil.isEmpty(items)){
            adapter.getList().addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadItemsFailed(String errorMessage) {
        loadingFooterView.setVisibility(View.GONE);
        // The presenter passes null for a busy call, a null type, an error code or an unparsable
        // body, so those cases stay silent. A network error arrives with text and is shown.
        if(errorMessage != null) showToastMessage(errorMessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StaticParsedItem item = adapter.getItem(position);
        if(item != null){
            // An item with an id is treated as an article. One without an id is treated as a
            // category to open as its own list.
            if(item.getId() != null){//选中了文章
                getArticleDetail(item.getTypeId(), item.getId());
            }else{//选中了无文章的子项
                Intent intent = new Intent(context, TypeListActivity.class);
                // The item goes into the extra under the key TypeListActivity reads for its list
                // item.
                intent.putExtra("REQUEST_TYPELIST_ITEM", item);
                startActivity(intent);
            }
        }
    }

    @Override
    public void getArticleDetail(Integer typeId, Integer id) {
        // The head's fromNews flag chooses which article lookup ArticlePresenter performs.
        if(staticParsedHead.getFromNews()){
            articlePresenter.getArticleDetail(typeId, id);
        }else{
            articlePresenter.getArticleDetailByAppDomain(typeId, id);
        }
    }

    @Override
    public void onGetArticleDetail(Article article) {
        // The article is wrapped with this fragment's IsNews value, and the head's title is passed
        // as the preview's action-bar title.
        ArticleBox articleBox = new ArticleBox(article);
        articleBox.setIsnews(IsNews);
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE", staticParsedHead.getTitle());
        intent.putExtra("REQUEST_ARTICLE_BOX", articleBox);
        startActivity(intent);
    }
}
