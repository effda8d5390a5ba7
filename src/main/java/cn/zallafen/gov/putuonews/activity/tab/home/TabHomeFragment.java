/*
 * Builds the home tab, made of two icon grids, a headline pager and a hot-topic list, which are
 * first filled from JSON cache files on disk and then refreshed through TabHomePresenter.
 * onActivityCreated must set the cache paths before the cache is read and before loadHomeData
 * hands the cached headline text to the presenter. The presenter uses that text only to decide
 * whether to show a loading dialog. The presenter then calls back onLoadHeadLine and onLoadHots,
 * which redraw the views and overwrite the cache files when a list is non-empty. A click on a
 * headline or a hot item records a source label in articleTag and requests the article through
 * ArticlePresenter, and onGetArticleDetail opens the preview with that label as its title.
 */
package cn.zallafen.gov.putuonews.activity.tab.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.WebView_Activity;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.common.article.ArticlePresenter;
import cn.zallafen.gov.putuonews.activity.common.article.ArticleViewer;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.StaticParsedListMainActivity;
import cn.zallafen.gov.putuonews.activity.tab.home.adapter.TabHomeGridAdapter;
import cn.zallafen.gov.putuonews.activity.tab.home.adapter.TabHomeZwdtAdapter;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.HeadLine;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.HomeGuide;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.Hot;
import cn.zallafen.gov.putuonews.application.MyApplication;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;
import cn.zallafen.gov.putuonews.util.FileUtil;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.MD5;
import cn.zallafen.gov.putuonews.util.ResourceUtil;
import cn.zallafen.gov.putuonews.util.UrlUtil;
import cn.zallafen.gov.putuonews.view.headlinepagerview.HeadLinePagerView;
import cn.zallafen.gov.putuonews.view.headlinepagerview.IHeadLinePager;
import cn.zallafen.gov.putuonews.view.simplelist.SimpleListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wangjie.androidbucket.customviews.NestedGridView;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页TabFragment
 *
 */
@AILayout(R.layout.tab_home_fragment)
public class TabHomeFragment extends BaseFragment
        implements TabHomeViewer, ArticleViewer, SimpleListView.OnSimpleListViewListener, HeadLinePagerView.OnHeadLinePagerViewListener, AdapterView.OnItemClickListener {

    /**
     * Log tag for cache parse failures and for the parsed asset lists.
     */
    private static final String TAG = TabHomeFragment.class.getSimpleName();

    @AIView(R.id.tab_home_fragment_headline_hlpv)
    private HeadLinePagerView headLinePagerView;
    @AIView(R.id.tab_home_fragment_hot_slv)
    private SimpleListView hotSlv;
    @AIPresenter
    private TabHomePresenter presenter;
    @AIView(R.id.tab_home_fragment_gv)
    private NestedGridView mGridView;
    @AIView(R.id.tab_home_fragment_zwdt)
    private NestedGridView zwdtGridView;
    /**
     * Fetches single articles; the result comes back through onGetArticleDetail.
     */
    @AIPresenter
    private ArticlePresenter articlePresenter;

    /**
     * Six icons for the main grid, paired by index with array_tab_home; getGuideList takes only
     * positions 0, 1, 2 and 4.
     */
    private int[] imageIds = new int[]{
            R.mipmap.icon_first_03, R.mipmap.icon_first_03_02, R.mipmap.icon_first_03_03,
            R.mipmap.icon_first_03_04, R.mipmap.icon_first_03_05, R.mipmap.icon_first_03_06};
    /**
     * Three icons for the zwdt grid, paired by index with array_tab_zwdt.
     */
    private int[] zwdtImageIds = new int[]{
            R.mipmap.home_icon_zwdt_1, R.mipmap.home_icon_zwdt_2, R.mipmap.home_icon_zwdt_3};

    /**
     * Last list handed to the pager, whether it was read from the cache or delivered by the
     * presenter.
     */
    private List<HeadLine> listHeadLine;
    private List<Hot> listHot;

    /**
     * Source label that a click handler sets before an article request and that onGetArticleDetail
     * reads when the reply arrives; a second click before that reply replaces it.
     */
    private String articleTag;

    /**
     * Absolute paths of the cached headline and hot JSON files; they stay null until
     * defineCachePath runs, so every cache read and write depends on that call coming first.
     */
    String filepath_head;
    String filepath_hot;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        defineCachePath();// 全局存盘路径定义

        // Zwdt grid: three entries that onItemClick tells apart by label text.
        TabHomeZwdtAdapter zwdtAdapter = new TabHomeZwdtAdapter(zwdtGridView, context, getZwdtGuideList());
        zwdtGridView.setAdapter(zwdtAdapter);
        zwdtGridView.setOnItemClickListener(this);

        // Main grid: four entries, each carrying the name of an asset JSON file that onItemClick
        // opens.
        TabHomeGridAdapter gridAdapter = new TabHomeGridAdapter(mGridView, context, getGuideList());
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(this);

        // This fragment listens to both views; getDisplayTitle supplies the row text for the hot
        // list.
        hotSlv.setOnSimpleListViewListener(this);
        headLinePagerView.setOnHeadLinePagerViewListener(this);

        loadCacheData();// 读取缓存数据并显示到view中

        // Runs after the cache has been drawn, so lists delivered later by the presenter replace
        // the cached ones on the views.
        loadHomeData();
    }

    /**
     * 读取缓存数据并显示到view中
     */
    private void loadCacheData() {
        // head line
        String headstr = FileUtil.readerDataFromFile(filepath_head);
        // A null or empty read is skipped, so the pager shows nothing from the cache until a
        // server reply has been saved once.
        if (headstr != null && !"".equals(headstr)) {
            try {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds HeadLine objects
                // instead of plain maps.
                List<HeadLine> headLines = gson.fromJson(headstr, new TypeToken<List<HeadLine>>() {
                }.getType());
                headLinePagerView.setData(headLines);
                listHeadLine = headLines;
            } catch (JsonSyntaxException e) {
                // A file cut short by an interrupted write is passed over like a missing one.
                Logger.e(TAG, e);
            }
        }

        // hot
        String hotstr = FileUtil.readerDataFromFile(filepath_hot);
        // Same handling as the headline cache, for the hot list.
        if (hotstr != null && !"".equals(hotstr)) {
            try {
                Gson gson = new Gson();
                List<Hot> hots = gson.fromJson(hotstr, new TypeToken<List<Hot>>() {
                }.getType());
                listHot = hots;
                hotSlv.setList(hots);
            } catch (JsonSyntaxException e) {
                Logger.e(TAG, e);
            }
        }
    }

    /**
     * 根据全局存盘路径定义所有要存盘数据使用到的路径
     */
    private void defineCachePath() {
        // Needs the fragment attached to its activity, which holds in onActivityCreated.
        MyApplication app = (MyApplication) getActivity().getApplication();
        // Each file name is the MD5 of a fixed string, so it is the same on every launch and each
        // write replaces the previous file.
        String hot_filename = MD5.md5("http://wszx.shpt.gov.cn/ptappnew/index.ashx?type=2");
        String head_filename = MD5.md5("http://wszx.shpt.gov.cn/ptxwapp/index.ashx?type=2");

        // With a cache root R, the path is R, then the separator, then the MD5 string, then
        // ".dat".
        filepath_hot = app.getJsonFileCacheRootDir() + File.separator + hot_filename + ".dat";
        filepath_head = app.getJsonFileCacheRootDir() + File.separator + head_filename + ".dat";
    }

    /**
     * Takes labels and icons at the same indexes 0, 1, 2 and 4, so array_tab_home needs at least
     * five entries or this throws ArrayIndexOutOfBoundsException.
     */
    private List<HomeGuide> getGuideList() {
        String[] tabArray = ResourceUtil.getArrayString(R.array.array_tab_home);
        List<HomeGuide> guideList = new ArrayList<>();
        // The JSON name refers to an asset file that onItemClick parses into a list of
        // StaticParsedHead.
        guideList.add(new HomeGuide(imageIds[0], tabArray[0]).setJsonFileName("ldzc.json"));
        guideList.add(new HomeGuide(imageIds[1], tabArray[1]).setJsonFileName("zfwj.json"));
        guideList.add(new HomeGuide(imageIds[2], tabArray[2]).setJsonFileName("czzj.json"));
        guideList.add(new HomeGuide(imageIds[4], tabArray[4]).setJsonFileName("zfgb.json"));
        return guideList;
    }

    /**
     * Three label and icon pairs with no JSON file name; onItemClick routes them by label, so the
     * strings in array_tab_zwdt must match the ones compared there.
     */
    private List<HomeGuide> getZwdtGuideList() {
        String[] tabArray = ResourceUtil.getArrayString(R.array.array_tab_zwdt);
        List<HomeGuide> guideList = new ArrayList<>();
        guideList.add(new HomeGuide(zwdtImageIds[0], tabArray[0]));
        guideList.add(new HomeGuide(zwdtImageIds[1], tabArray[1]));
        guideList.add(new HomeGuide(zwdtImageIds[2], tabArray[2]));
        return guideList;
    }

    /**
     * Only the headline cache is read here; the presenter shows a loading dialog when that text is
     * null or empty and requests both lists in either case.
     */
    @Override
    public void loadHomeData() {
        // 从缓存中取出数据 有则加载
        String headstr = FileUtil.readerDataFromFile(filepath_head);
        // 如果没有缓存数据！ 显示loading框
        presenter.loadData(headstr);
    }

    /**
     * The pager gets the list even when it is empty, but only a non-empty list is written, so an
     * empty reply leaves the old cache file for the next launch.
     */
    @Override
    public void onLoadHeadLine(List<HeadLine> headLines) {
        headLinePagerView.setData(headLines);
        listHeadLine = headLines;
        // 如果服务器返回有效数据 就进行存盘处理
        if (headLines != null && headLines.size() > 0) {
            Gson gson = new Gson();
            FileUtil.writeDataToFile(gson.toJson(headLines), filepath_head);
        }
    }

    /**
     * Same rule as onLoadHeadLine, applied to the hot list and its cache file.
     */
    @Override
    public void onLoadHots(List<Hot> hots) {
        listHot = hots;
        hotSlv.setList(hots);
        // 如果服务器返回有效数据 就进行存盘处理
        if (hots != null && hots.size() > 0) {
            Gson gson = new Gson();
            FileUtil.writeDataToFile(gson.toJson(hots), filepath_hot);
        }
    }

    /**
     * Used for headline clicks; hot clicks call getArticleDetailByAppDomain instead.
     */
    @Override
    public void getArticleDetail(Integer typeId, Integer id) {
        articlePresenter.getArticleDetail(typeId, id);
    }

    /**
     * Wraps the article in an ArticleBox for the intent extra and uses articleTag, set by the
     * click that started the request, as the preview's action bar title.
     */
    @Override
    public void onGetArticleDetail(Article article) {
        ArticleBox articleBox = new ArticleBox(article);
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra("REQUEST_ARTICLE_BOX", articleBox);
        intent.putExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE", articleTag);
        startActivity(intent);
    }

    /**
     * Only the hot list's id is handled, and clicks from any other list do nothing; the item is
     * cast to Hot, so the hot list must hold Hot objects.
     */
    @Override
    public void onSimpleListViewItemClick(SimpleListView view, Object item, int position) {
        switch (view.getId()) {
            case R.id.tab_home_fragment_hot_slv:
                Integer typeId = ((Hot) item).getTypeId();
                Integer id = ((Hot) item).getId();
                articleTag = "热点关注";// 记录文章来源
                articlePresenter.getArticleDetailByAppDomain(typeId, id);
                break;
        }
    }

    /**
     * Casts every item to Hot, so this listener fits only the hot list.
     */
    @Override
    public String getDisplayTitle(SimpleListView view, Object item, int position) {
        return ((Hot) item).getTitle();
    }

    @Override
    public void onHeadLinePagerClick(HeadLinePagerView view, IHeadLinePager iHeadLinePager, int position) {
        // The cast matches the HeadLine lists that loadCacheData and onLoadHeadLine pass to
        // setData.
        HeadLine headLine = (HeadLine) iHeadLinePager;
        Integer typeId = headLine.getTypeId();
        Integer id = headLine.getId();
        articleTag = "新闻头条";// 记录文章来源
        getArticleDetail(typeId, id);
    }

    @Override
    public String getFragmentTitle() {
        return "上海普陀";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Dispatches on the id of the grid that was clicked.
        switch (adapterView.getId()) {
            case R.id.tab_home_fragment_zwdt:
                HomeGuide zwdtGuide = (HomeGuide) zwdtGridView.getItemAtPosition(i);
                String title = zwdtGuide.getName();
                // Labels are compared as exact strings; a label that matches none of the three
                // opens nothing.
                if("法人办事".equals(title)) {
                    gotoWebView(title, UrlUtil.getMatterSelUrl(2, 0));
                } else if("个人办事".equals(title)) {
                    gotoWebView(title, UrlUtil.getMatterSelUrl(1, 0));
                } else if("审批事项".equals(title)) {
                    gotoWebView(title, UrlUtil.getMatterSelUrl(0, 1));
                }
                break;
            case R.id.tab_home_fragment_gv:
                HomeGuide guide = (HomeGuide) mGridView.getItemAtPosition(i);
                // Entries without a JSON file name are ignored.
                if(guide.getJsonFileName() != null) {
                    try {
                        Intent intent = new Intent(context, StaticParsedListMainActivity.class);
                        // The asset text is parsed with the Gson from getGsonForBase64 and passed
                        // as REQUEST_HEADS; if opening the asset throws IOException, the stack
                        // trace is printed and no activity starts.
                        ArrayList<StaticParsedHead> list = GsonHelper.getGsonForBase64().fromJson(
                                ABTextUtil.inputStream2String(getResources().getAssets().open(guide.getJsonFileName())),
                                new TypeToken<ArrayList<StaticParsedHead>>() {
                                }.getType());
                        Logger.d(TAG, "parsed: lst: " + list);
                        intent.putExtra("REQUEST_HEADS", list);
                        intent.putExtra("REQUEST_TITLE", guide.getName());
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Opens WebView_Activity, passing the title and url extras.
     */
    private void gotoWebView(String Title, String Url)
    {
        Intent intent = new Intent(context, WebView_Activity.class);

        intent.putExtra("title", Title);
        intent.putExtra("url", Url);

        startActivity(intent);
    }

    @AIClick(R.id.tab_home_fragment_hotfocus_view)
    @Override
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.tab_home_fragment_hotfocus_view:// 最新公开
                goArticleList("zxgk.json", "最新公开");
                break;
        }
    }

    /**
     * Parses the asset the same way as the main grid, but the activity still starts when reading
     * fails, and then it has neither REQUEST_HEADS nor REQUEST_TITLE.
     */
    private void goArticleList(String jname, String titlename) {
        Intent intent = new Intent(context, StaticParsedListMainActivity.class);
        try {
            ArrayList<StaticParsedHead> list = GsonHelper.getGsonForBase64().fromJson(
                    ABTextUtil.inputStream2String(getResources().getAssets().open(jname)),
                    new TypeToken<ArrayList<StaticParsedHead>>() {
                    }.getType());
            Logger.d(TAG, "parsed: lst: " + list);
            intent.putExtra("REQUEST_HEADS", list);
            intent.putExtra("REQUEST_TITLE", titlename);
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
        startActivity(intent);
    }
}
