/*
 * Builds the investment tab: a headline pager, a news list and a resource grid filled from one
 * investment response, plus fixed shortcut entries. On creation it works out a cache file path,
 * wires listeners, renders any cached response at once, then asks TabInvestmentPresenter for fresh
 * data. The fresh result comes back through onInvestmentData, which renders it and writes it back
 * to the cache. Every item or shortcut that opens an article first stores a bar title in
 * articleBarTitle and then calls getArticleDetail. ArticlePresenter answers in onGetArticleDetail,
 * which reads that title when it launches the preview.
 */
package cn.zallafen.gov.putuonews.activity.tab.investment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.common.article.ArticlePresenter;
import cn.zallafen.gov.putuonews.activity.common.article.ArticleViewer;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.JDNewsParsedListMainActivity;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.StaticParsedListMainActivity;
import cn.zallafen.gov.putuonews.activity.sub.typelist.TypeListActivity;
import cn.zallafen.gov.putuonews.activity.tab.investment.view.ImageLabelSimpleGridView;
import cn.zallafen.gov.putuonews.application.MyApplication;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentHandLine;
import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentNews;
import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentResource;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpInvestmentResponse;
import cn.zallafen.gov.putuonews.util.FileUtil;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.MD5;
import cn.zallafen.gov.putuonews.util.ResourceUtil;
import cn.zallafen.gov.putuonews.view.headlinepagerview.HeadLinePagerView;
import cn.zallafen.gov.putuonews.view.headlinepagerview.IHeadLinePager;
import cn.zallafen.gov.putuonews.view.simplelist.SimpleListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidbucket.utils.imageprocess.ABImageProcess;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@AILayout(R.layout.tab_investment_fragment)
public class TabInvestmentFragment extends BaseFragment implements HeadLinePagerView.OnHeadLinePagerViewListener, SimpleListView.OnSimpleListViewListener, TabInvestmentViewer, ArticleViewer, ImageLabelSimpleGridView.OnImageLabelSimpleGridViewListener {

    private static final String TAG = TabInvestmentFragment.class.getSimpleName();
    /**
     * Absolute path of the cached investment response. It is null until defineCachePath runs, so
     * every reader of it must come after that call in onActivityCreated.
     */
    private String filepath_inverstment;
    /**
     * Action bar title for the next article preview, set just before each getArticleDetail call
     * and read later in onGetArticleDetail. If a second request starts before the first returns,
     * it overwrites this title, and the earlier response then shows the later title.
     */
    private String articleBarTitle;

    @AIView(R.id.tab_investment_fragment_headline_hlpv)
    private HeadLinePagerView headLinePagerView;

    @AIView(R.id.tab_investment_fragment_investment_news_slv)
    private SimpleListView investmentNewsSlv;
    @AIView(R.id.tab_investment_fragment_investment_resource_sgv)
    private ImageLabelSimpleGridView investmentResSgv;

    @AIPresenter
    private TabInvestmentPresenter presenter;
    @AIPresenter
    private ArticlePresenter articlePresenter;

    @AIView(R.id.tab_investment_fragment_admissibility_project_directory_tv)
    private TextView admissibilityProjectDirectoryTv;
    @AIView(R.id.tab_investment_fragment_foreign_project_bid_tv)
    private TextView foreignProjectBidTv;
    @AIView(R.id.tab_investment_fragment_funded_project_bid_tv)
    private TextView fundedProjectBidTv;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. defineCachePath sets the path that loadCacheData and loadData read. The
        // cache is rendered before the network load, so stored content is visible while the
        // request runs.
        defineCachePath();
        initViews();
        loadCacheData();
        loadData();
    }

    private void defineCachePath() {
        MyApplication mApplication = (MyApplication) getActivity().getApplication();
        // Cache file is named after the MD5 of the request URL
        String investment_filename = MD5.md5("http://news.example/ptappnew/index.ashx?type=0");
        // The path is the JSON cache root directory, a separator, the hashed name and a .dat
        // suffix. The same path is read here at start-up and rewritten after each network response
        // that renders.
        filepath_inverstment = mApplication.getJsonFileCacheRootDir() + File.separator + investment_filename + ".dat";
    }

    /**
     * A missing or empty cache file shows nothing. A file that does not parse (cut short by an
     * interrupted write) or a render failure leaves the views untouched, and the network load
     * still follows.
     */
    private void loadCacheData() {
        String headstr = FileUtil.readerDataFromFile(filepath_inverstment);
        if (headstr != null && !"".equals(headstr)) {
            try {
                // Parsed with a plain Gson, matching the plain Gson that onInvestmentData uses to
                // write this file.
                HttpInvestmentResponse resp = new Gson().fromJson(headstr,
                        HttpInvestmentResponse.class);
                if (resp != null) {
                    HttpInvestmentResponse.Content content = resp.getContent();
                    List<InvestmentHandLine> headLines = content.getQqgkVO();
                    // A List<InvestmentHandLine> cannot be passed where a List<IHeadLinePager> is
                    // expected, because Java generics are invariant. Each headline is therefore
                    // copied into a list of the interface type.
                    List<IHeadLinePager> headLinePagers = new ArrayList<>();
                    for (InvestmentHandLine investmentHandLine : headLines) {
                        headLinePagers.add(investmentHandLine);
                    }
                    onLoadHeadLinePager(headLinePagers);
                    onInvestmentNews(content.getTzdtVOs());
                    onInvestmentRes(content.getZzqyVOs());
                }
            } catch (Exception e) {
            }
        }
    }

    private void initViews() {
        headLinePagerView.setOnHeadLinePagerViewListener(this);
        investmentNewsSlv.setOnSimpleListViewListener(this);
        investmentResSgv.setOnImageLabelSimpleGridViewListener(this);
        // 60 dp converted to pixels. setCompoundDrawables uses each drawable's existing bounds
        // rather than its intrinsic size, so the icons are built with these bounds already set and
        // placed in the top slot, above each label.
        int bound = ResourceUtil.dip2px(60);
        fundedProjectBidTv.setCompoundDrawables(null, ABImageProcess.getResourceDrawableBounded(context, R.mipmap.icon_inverst_03, bound), null, null);
        admissibilityProjectDirectoryTv.setCompoundDrawables(null, ABImageProcess.getResourceDrawableBounded(context, R.mipmap.icon_inverst_03_02, bound), null, null);
        foreignProjectBidTv.setCompoundDrawables(null, ABImageProcess.getResourceDrawableBounded(context, R.mipmap.icon_inverst_03_03, bound), null, null);
    }

    @Override
    public void onSimpleListViewItemClick(SimpleListView view, Object item, int position) {
        // The cast holds because this list only receives InvestmentNews through onInvestmentNews.
        // Any other item type would throw ClassCastException here.
        InvestmentNews investmentNews = (InvestmentNews) item;
        articleBarTitle = "投资动态";
        getArticleDetail(investmentNews.getTypeId(), investmentNews.getId());
    }

    @Override
    public String getDisplayTitle(SimpleListView view, Object item, int position) {
        InvestmentNews investmentNews = (InvestmentNews) item;
        return investmentNews.getTitle();
    }

    @Override
    @AIClick({R.id.tab_investment_fragment_investment_news_ilv, R.id.tab_investment_fragment_admissibility_project_directory_tv, R.id.tab_investment_fragment_foreign_project_bid_tv, R.id.tab_investment_fragment_funded_project_bid_tv})
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.tab_investment_fragment_investment_news_ilv:
                startGuideActivity("tzdt.json", "投资动态");
                break;
            case R.id.tab_investment_fragment_admissibility_project_directory_tv:
                articleBarTitle = "一门式受理项目目录";
                getArticleDetail(130134, 418);
                break;
            case R.id.tab_investment_fragment_funded_project_bid_tv:
                articleBarTitle = "内资项目申办";
                getArticleDetail(130137, 409);
                break;
            case R.id.tab_investment_fragment_foreign_project_bid_tv:
                // Unlike the news entry, the bar title here is taken from the TextView's own
                // label.
                startGuideActivity("wzxmsb.json", foreignProjectBidTv.getText().toString());
                break;
            default:
                break;
        }
    }

    private void goArticleList(String jname, String titlename) {
        Intent intent = new Intent(context, JDNewsParsedListMainActivity.class);
        try {
            ArrayList<StaticParsedHead> list = GsonHelper.getGsonForBase64()
                    .fromJson(
                            ABTextUtil.inputStream2String(getResources().getAssets().open(jname)),
                            new TypeToken<ArrayList<StaticParsedHead>>() {
                            }.getType()
                    );
            Logger.d(TAG, "parsed: lst: " + list);
            intent.putExtra("REQUEST_HEADS", list);
            intent.putExtra("REQUEST_TITLE", titlename);
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
        startActivity(intent);
    }

    private void startArticleInfoActivity(String jsonPath, String title) {
        try {
            StaticParsedItem item = GsonHelper.getGsonForBase64().fromJson(
                    ABTextUtil.inputStream2String(getResources().getAssets().open(jsonPath)),
                    StaticParsedItem.class);
            if (item != null) {
                if (item.getId() != null) {
                    articleBarTitle = title;
                    getArticleDetail(item.getTypeId(), item.getId());
                } else {
                    Intent intent = new Intent(context, TypeListActivity.class);
                    intent.putExtra("REQUEST_TYPELIST_ITEM", item);
                    startActivity(intent);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the named asset, decodes it with the Gson from GsonHelper.getGsonForBase64() into a
     * list of StaticParsedHead, and passes that list and the title to the list screen. If the
     * asset cannot be opened or read, the IOException is printed and no screen opens, because
     * startActivity sits inside the try block.
     */
    private void startGuideActivity(String jsonPath, String title) {
        try {
            Intent intent = new Intent(context, StaticParsedListMainActivity.class);
            ArrayList<StaticParsedHead> list = GsonHelper.getGsonForBase64()
                    .fromJson(
                            ABTextUtil.inputStream2String(getResources().getAssets().open(jsonPath)),
                            new TypeToken<ArrayList<StaticParsedHead>>() {
                            }.getType()
                    );
            Logger.d(TAG, "parsed: lst: " + list);
            intent.putExtra("REQUEST_HEADS", list);
            intent.putExtra("REQUEST_TITLE", title);
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // The cached text is read again only so the presenter can tell whether anything is already
        // on screen and can skip its loading dialog.
        String headstr = FileUtil.readerDataFromFile(filepath_inverstment);
        presenter.loadData(headstr);
    }

    @Override
    public void onInvestmentData(HttpInvestmentResponse resp) {
        try{
            HttpInvestmentResponse.Content content = resp.getContent();
            List<InvestmentHandLine> headLines = content.getQqgkVO();
            List<IHeadLinePager> headLinePagers = new ArrayList<>();
            for (InvestmentHandLine investmentHandLine : headLines) {
                headLinePagers.add(investmentHandLine);
            }
            onLoadHeadLinePager(headLinePagers);
            onInvestmentNews(content.getTzdtVOs());
            onInvestmentRes(content.getZzqyVOs());

            if (resp != null) {
                Gson gson = new Gson();
                // Serialised with plain Gson, the same form that loadCacheData parses.
                String strsinfo = gson.toJson(resp);
                FileUtil.writeDataToFile(strsinfo, filepath_inverstment);
            }
        } catch (Exception e) {
            showToastMessage(ResourceUtil.getString(R.string.network_error));
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onLoadHeadLinePager(List<IHeadLinePager> headLinePagers) {
        // Called from both loadCacheData and onInvestmentData, so the pager can receive data twice
        // per start-up: cached first, then fresh.
        headLinePagerView.setData(headLinePagers);
    }

    @Override
    public void onInvestmentNews(List<InvestmentNews> list) {
        investmentNewsSlv.setList(list);
    }

    @Override
    public void onInvestmentRes(List<InvestmentResource> list) {
        investmentResSgv.setList(list);
    }

    @Override
    public void onHeadLinePagerClick(HeadLinePagerView view, IHeadLinePager iHeadLinePager, int position) {
        // Pager items come only from the copied InvestmentHandLine lists, which is why this
        // downcast holds.
        InvestmentHandLine investmentHandLine = (InvestmentHandLine) iHeadLinePager;
        articleBarTitle = "投资动态";
        getArticleDetail(investmentHandLine.getTypeId(), investmentHandLine.getId());
    }

    @Override
    public void onImageLabelSimpleItemClick(ImageLabelSimpleGridView view, Object item, int position) {
        // The instanceof check lets any other item type pass silently instead of failing a cast.
        if(item instanceof InvestmentResource) {
            InvestmentResource res = (InvestmentResource)item;
            articleBarTitle = "重点区域";
            getArticleDetail(res.getTypeId(), res.getId());
        }
    }

    @Override
    public void getArticleDetail(Integer typeId, Integer id) {
        // Asynchronous: nothing is returned here. The article arrives in onGetArticleDetail only
        // if the request succeeds.
        articlePresenter.getArticleDetailByAppDomain(typeId, id);
    }

    @Override
    public void onGetArticleDetail(Article article) {
        // The article is wrapped in an ArticleBox so it can travel as an intent extra. It goes
        // alongside the title stored by whichever click started this request.
        ArticleBox articleBox = new ArticleBox(article);
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra("REQUEST_ARTICLE_BOX", articleBox);
        intent.putExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE", articleBarTitle);
        startActivity(intent);
    }

    @Override
    public String getFragmentTitle() {
        return "投资";
    }

}
