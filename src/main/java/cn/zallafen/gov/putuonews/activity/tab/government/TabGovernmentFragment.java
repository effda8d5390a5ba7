/*
 * Builds the government tab. On creation it works out a cache file path, shows any cached list of
 * newly published items and asks TabGovernmentPresenter to load them again. It also fills three
 * icon grids, a text grid and a four-page news pager from static data. Each tap is routed by the
 * id of the firing view, then by position or title, to an intent for another screen; mailbox
 * entries first check stored login flags. Several entries open StaticParsedListMainActivity with
 * headings parsed from a bundled JSON asset, and article taps go through ArticlePresenter, whose
 * ArticleViewer callback opens a preview.
 */
package cn.zallafen.gov.putuonews.activity.tab.government;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.WebView_Activity;
import cn.zallafen.gov.putuonews.activity.applyforpublic.ApplyForPublicActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.common.article.ArticlePresenter;
import cn.zallafen.gov.putuonews.activity.common.article.ArticleViewer;
import cn.zallafen.gov.putuonews.activity.login.LoginActivity;
import cn.zallafen.gov.putuonews.activity.sub.resultlist.ResultListActivity;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.StaticParsedListMainActivity;
import cn.zallafen.gov.putuonews.activity.sub.typelist.TypeListActivity;
import cn.zallafen.gov.putuonews.activity.sub.webview.WebViewActivity;
import cn.zallafen.gov.putuonews.activity.sub.writeletters.WriteLetterXZFYActivity;
import cn.zallafen.gov.putuonews.activity.sub.writeletters.WriteLettersActivity;
import cn.zallafen.gov.putuonews.activity.tab.government.view.SimpleTextGridView;
import cn.zallafen.gov.putuonews.activity.tab.home.adapter.TabHomeGridAdapter;
import cn.zallafen.gov.putuonews.activity.tab.home.adapter.TabHomeZwdtAdapter;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.HomeGuide;
import cn.zallafen.gov.putuonews.application.Constants;
import cn.zallafen.gov.putuonews.application.MyApplication;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.provider.model.entity.LatestNews;
import cn.zallafen.gov.putuonews.provider.model.entity.NewPublication;
import cn.zallafen.gov.putuonews.provider.model.entity.PoliticalInteraction;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedItem;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpNewPublicationResponse;
import cn.zallafen.gov.putuonews.util.BrowserUtil;
import cn.zallafen.gov.putuonews.util.FileUtil;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.MD5;
import cn.zallafen.gov.putuonews.util.ResourceUtil;
import cn.zallafen.gov.putuonews.util.UrlUtil;
import cn.zallafen.gov.putuonews.view.newsreportpagerview.NewsReportPagerView;
import cn.zallafen.gov.putuonews.view.simplelist.SimpleListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wangjie.androidbucket.customviews.NestedGridView;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@AILayout(R.layout.tab_government_fragment)
public class TabGovernmentFragment extends BaseFragment
        implements SimpleTextGridView.OnSimpleTextGridViewListener,
        SimpleListView.OnSimpleListViewListener, ArticleViewer, TabGovernmentViewer,
        AdapterView.OnItemClickListener,
        NewsReportPagerView.OnNewsReportPagerListener {

    private static final String TAG = TabGovernmentFragment.class.getSimpleName();

    @AIView(R.id.tab_government_fragment_political_interaction_lnv)
    private SimpleTextGridView politicalInteractionLnv;

    @AIView(R.id.tab_home_fragment_zwdt)
    private NestedGridView zwdtGridView;

    /**
     * Holds the newly published items, filled both from the cache file and from the presenter's
     * result.
     */
    @AIView(R.id.tab_government_fragment_new_publication_slv)
    private SimpleListView newPublicationSlv;

    /**
     * Injected presenter that fetches single articles for getArticleDetail.
     */
    @AIPresenter
    private ArticlePresenter articlePresenter;

    @AIPresenter
    private TabGovernmentPresenter presenter;

    /**
     * Absolute path of the cached JSON for the newly published list. It stays null until
     * defineCachePath runs, so both cache readers depend on that call coming first.
     */
    private String filepath_government;    //政务文件

    /**
     * Icons paired by index with the array_tab_zmhd1 strings in getGuideList1, so icon i and
     * string i form one grid cell.
     */
    private int[] imageIds1 = new int[]{
            R.mipmap.zmico_1, R.mipmap.zmico_2, R.mipmap.zmico_3,
            R.mipmap.zmico_4};
    /**
     * Six icons for getGuideList2, paired by index with array_tab_zmhd2.
     */
    private int[] imageIds2 = new int[]{
            R.mipmap.zmico_5, R.mipmap.zmico_6, R.mipmap.zmico_7,
            R.mipmap.zmico_8, R.mipmap.zmico_9, R.mipmap.zmico_10};
    /**
     * Three icons for getZwdtGuideList. The titles built with them are the literals that
     * onItemClick matches.
     */
    private int[] zwdtImageIds = new int[]{
            R.mipmap.home_icon_zwdt_1, R.mipmap.home_icon_zwdt_2, R.mipmap.home_icon_zwdt_3};

    /**
     * Fills every widget and then shows cached data. The views and presenters it uses are injected
     * fields.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before loadNewPublication and loadCacheData, which both read
        // filepath_government.
        defineCachePath();

        // Passes the cached text to the presenter, which is expected to report back through
        // onLoadNewPublication.
        loadNewPublication();
        newPublicationSlv.setOnSimpleListViewListener(this);

        TabHomeZwdtAdapter adapter = new TabHomeZwdtAdapter(zwdtGridView, context, getZwdtGuideList());
        zwdtGridView.setAdapter(adapter);
        zwdtGridView.setOnItemClickListener(this);

        politicalInteractionLnv.setOnSimpleTextGridViewListener(this);
        politicalInteractionLnv.setList(presenter.loadPoliticalInteraction());

        // The four lists fill pages 0 to 3 in order. onNewsReportGridViewItemClick relies on this
        // same order to map the current page back to its list.
        pagerView.setPageData(presenter.loadLatestNews(), presenter.loadLatestNews2(), presenter.loadLatestNews3(), presenter.loadLatestNews4());
        pagerView.setOnNewsReportPagerListener(this);

        TabHomeGridAdapter adapter1 = new TabHomeGridAdapter(mGridView1, context, getGuideList1());
        mGridView1.setAdapter(adapter1);
        mGridView1.setOnItemClickListener(this);

        TabHomeGridAdapter adapter2 = new TabHomeGridAdapter(mGridView2, context, getGuideList2());
        mGridView2.setAdapter(adapter2);
        mGridView2.setOnItemClickListener(this);

        // Posting defers resetViewPager to a later main-thread message, so it runs after this
        // method and the rest of the current setup have finished.
        Handler handle = new Handler();
        handle.post(new Runnable() {
            @Override
            public void run() {
                pagerView.resetViewPager();
            }
        });
        // Shows the cached list at once, so the tab is not empty while fresh data is loading.
        loadCacheData();
    }

    @AIView(value = R.id.tab_home_fragment_newsreport_hlpv)
    private NewsReportPagerView pagerView;

    @AIView(value = R.id.tab_government_fragment_hd1)
    private NestedGridView mGridView1;

    @AIView(value = R.id.tab_government_fragment_hd2)
    private NestedGridView mGridView2;

    /**
     * The file name is the MD5 of one fixed request address plus ".dat", under the application's
     * JSON cache root. It is the same on every run, so a cache written in one session is found in
     * the next.
     */
    private void defineCachePath(){
        // cache file path
        MyApplication application = (MyApplication) getActivity().getApplication();
        //政务文件
        String government_filename = MD5.md5("http://portal.example/ptappnew/index.ashx?type=1");
        filepath_government = application.getJsonFileCacheRootDir() + File.separator + government_filename + ".dat";
    }


    /**
     * Pairs the first four strings of array_tab_zmhd1 with the four icons. The resource needs at
     * least four entries, or indexing throws ArrayIndexOutOfBoundsException.
     */
    private List<HomeGuide> getGuideList1() {
        String[] array = ResourceUtil.getArrayString(R.array.array_tab_zmhd1);
        List<HomeGuide> list = new ArrayList<HomeGuide>();
        list.add(new HomeGuide(imageIds1[0], array[0]));
        list.add(new HomeGuide(imageIds1[1], array[1]));
        list.add(new HomeGuide(imageIds1[2], array[2]));
        list.add(new HomeGuide(imageIds1[3], array[3]));
        return list;
    }

    /**
     * Same pairing as getGuideList1 for six cells. array_tab_zmhd2 must hold at least six strings.
     */
    private List<HomeGuide> getGuideList2() {
        String[] array = ResourceUtil.getArrayString(R.array.array_tab_zmhd2);
        List<HomeGuide> list = new ArrayList<HomeGuide>();
        list.add(new HomeGuide(imageIds2[0], array[0]));
        list.add(new HomeGuide(imageIds2[1], array[1]));
        list.add(new HomeGuide(imageIds2[2], array[2]));
        list.add(new HomeGuide(imageIds2[3], array[3]));
        list.add(new HomeGuide(imageIds2[4], array[4]));
        list.add(new HomeGuide(imageIds2[5], array[5]));
        return list;
    }

    /**
     * Builds the three cells of the zwdt grid. Their names must equal the literals compared in
     * onItemClick for a tap to lead anywhere.
     */
    private List<HomeGuide> getZwdtGuideList() {
        String[] array = ResourceUtil.getArrayString(R.array.array_tab_zwdt);
        List<HomeGuide> list = new ArrayList<HomeGuide>();
        list.add(new HomeGuide(zwdtImageIds[0], array[0]));
        list.add(new HomeGuide(zwdtImageIds[1], array[1]));
        list.add(new HomeGuide(zwdtImageIds[2], array[2]));
        return list;
    }

    /**
     * Only the political interaction grid is handled, and taps from any other grid id do nothing.
     * Its cell positions map to fixed destinations.
     */
    @Override
    public void onSimpleTextGridViewItemClick(SimpleTextGridView mySimpleTextGridView, int position) {
        switch (mySimpleTextGridView.getId()) {
            case R.id.tab_government_fragment_political_interaction_lnv:
                String[] typeIds = {Constants.TYPEID_MAILBOX_QZXX, Constants.TYPEID_MAILBOX_JDZ, Constants.TYPEID_MAILBOX_JBXX, Constants.TYPEID_MAILBOX_SMZX};
                Intent pageIntent = new Intent();
                PoliticalInteraction pInteraction = (PoliticalInteraction) this.politicalInteractionLnv.getItem(position);
                // Positions 0, 1, 3, 4 and 6 start their own activity and break out early.
                // Positions 2, 5, 7 and 8 only set up pageIntent, which is then started after the
                // chain.
                if (position == 0) {
                    try {
                        Intent intent = new Intent(this.context, StaticParsedListMainActivity.class);
                        // Reads the ldzc.json asset into a string and parses it into a list of
                        // headings with the Base64-aware Gson. An IOException is only printed, and
                        // no screen is opened.
                        List<StaticParsedHead> lst = GsonHelper.getGsonForBase64().fromJson(ABTextUtil.inputStream2String(getResources().getAssets().open("ldzc.json")), new TypeToken<ArrayList<StaticParsedHead>>() {
                        }.getType());
                        Logger.d(TAG, "parsed: lst: " + lst);
                        intent.putExtra("REQUEST_HEADS", (ArrayList<StaticParsedHead>) lst);
                        intent.putExtra("REQUEST_TITLE", "领导之窗");
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                } else if (position == 1) {
                    // Goes through the login check in startMailBoxActivity, so a logged-out user
                    // sees LoginActivity instead of the letter form.
                    startMailBoxActivity(Constants.TYPEID_MAILBOX_SMZX);
                    break;
                } else if (position == 2) {

                    // The list screen is opened with no extras.
                    pageIntent.setClass(this.context, ResultListActivity.class);
                } else if (position == 3) {
                    startMailBoxActivity(Constants.TYPEID_MAILBOX_JDZ);
                    break;
                } else if (position == 4) {
                    // A null type id makes startMailBoxActivity pick WriteLetterXZFYActivity
                    // instead of WriteLettersActivity.
                    startMailBoxActivity(null);
                    break;
                } else if (position == 5) {
                    pageIntent.setClass(this.context, WebViewActivity.class);
                    // The web page title is the cell's original channel name.
                    pageIntent.putExtra("WebView_title", pInteraction.getChannelName().getOriginString());
                    pageIntent.putExtra("WebView_url", "http://files.example:8989/file/201551215721.asp");
                } else if (position == 6) {
                    startMailBoxActivity(Constants.TYPEID_MAILBOX_JBXX);
                    break;
                } else if (position == 7) {

                    // Builds the same type-list item as position 2 of the first icon grid, titled
                    // with this cell's channel name.
                    pageIntent.setClass(this.context, TypeListActivity.class);
                    StaticParsedItem item = new StaticParsedItem();
                    item.setTypeId(130133);
                    item.setTitle(pInteraction.getChannelName().getOriginString());
                    pageIntent.putExtra("REQUEST_TYPELIST_ITEM", item);
                } else if (position == 8) {
                    pageIntent.setClass(this.context, WebViewActivity.class);
                    pageIntent.putExtra("WebView_title", pInteraction.getChannelName().getOriginString());
                    pageIntent.putExtra("WebView_url", "http://portal.example/Wapmyzx/MYZX/LawList.aspx");
                }
                startActivity(pageIntent);
                break;
        }
    }

    /**
     * Dispatches taps from the three NestedGridViews by the parent's id, then by title or
     * position. The shared intent is used only by the first icon grid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        switch (parent.getId()) {
            case R.id.tab_home_fragment_zwdt:
                // The zwdt branch matches the cell's display name rather than its position. A name
                // that matches none of the three literals opens nothing.
                HomeGuide guide = (HomeGuide) zwdtGridView.getItemAtPosition(position);
                String title = guide.getName();
                if ("法人办事".equals(title)) {
                    // Each title maps to its own argument pair for UrlUtil.getMatterSelUrl: (2,
                    // 0), (1, 0) or (0, 1). The resulting address opens in WebView_Activity.
                    gotoWebView(title, UrlUtil.getMatterSelUrl(2, 0));
                } else if ("个人办事".equals(title)) {
                    gotoWebView(title, UrlUtil.getMatterSelUrl(1, 0));
                } else if ("审批事项".equals(title)) {
                    gotoWebView(title, UrlUtil.getMatterSelUrl(0, 1));
                }
                break;

            case R.id.tab_government_fragment_hd1:
                HomeGuide homeData1 = (HomeGuide) mGridView1.getItemAtPosition(position);
                // Position 0 starts ApplyForPublicActivity directly. Positions 1 to 3 fill the
                // shared intent, which is started after the chain.
                if (position == 0) {
                    startActivity(new Intent(context, ApplyForPublicActivity.class));
                } else {
                    if (position == 1) {
                        intent.setClass(this.context, WebViewActivity.class);
                        intent.putExtra("WebView_title", homeData1.getName());
                        intent.putExtra("WebView_url", "http://files.example:8989/file/201551215721.asp");
                    } else if (position == 2) {
                        intent.setClass(this.context, TypeListActivity.class);
                        StaticParsedItem item = new StaticParsedItem();
                        item.setTypeId(130133);
                        item.setTitle(homeData1.getName());
                        intent.putExtra("REQUEST_TYPELIST_ITEM", item);
                    } else if (position == 3) {
                        intent.setClass(this.context, WebViewActivity.class);
                        intent.putExtra("WebView_title", homeData1.getName());
                        intent.putExtra("WebView_url", "http://portal.example/Wapmyzx/MYZX/LawList.aspx");
                    }
                    startActivity(intent);
                }
                break;

            case R.id.tab_government_fragment_hd2:
                // Each branch starts its own screen. The positions match the six cells built by
                // getGuideList2.
                HomeGuide homeData2 = (HomeGuide) mGridView2.getItemAtPosition(position);
                Intent resultListIntent = new Intent();
                // Same leadership-list launch as position 0 of the political interaction grid,
                // with the same ldzc.json asset and title.
                if (position == 0) {
                    try {
                        Intent listIntent = new Intent(this.context, StaticParsedListMainActivity.class);
                        List<StaticParsedHead> lst = GsonHelper.getGsonForBase64().fromJson(ABTextUtil.inputStream2String(getResources().getAssets().open("ldzc.json")), new TypeToken<ArrayList<StaticParsedHead>>() {
                        }.getType());
                        Logger.d(TAG, "parsed: lst: " + lst);
                        listIntent.putExtra("REQUEST_HEADS", (ArrayList<StaticParsedHead>) lst);
                        listIntent.putExtra("REQUEST_TITLE", "领导之窗");
                        startActivity(listIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (position == 1) {
                    resultListIntent.setClass(this.context, ResultListActivity.class);
                    startActivity(resultListIntent);
                } else if (position == 2) {
                    startMailBoxActivity(Constants.TYPEID_MAILBOX_SMZX);
                } else if (position == 3) {
                    startMailBoxActivity(null);
                } else if (position == 4) {
                    // Hands a fixed page address to BrowserUtil along with the hosting activity,
                    // instead of using an in-app web view.
                    BrowserUtil.choiceBrowserToVisitUrl(getActivity(),
                            "http://portal.example/ptappnew/xxts.html");
                } else if (position == 5) {
                    startMailBoxActivity(Constants.TYPEID_MAILBOX_JBXX);
                }
                break;
            default:
        }
    }

    /**
     * Opens WebView_Activity with "title" and "url" extras. These keys differ from the
     * "WebView_title" and "WebView_url" keys used for WebViewActivity.
     */
    private void gotoWebView(String Title, String Url) {
        Intent intent = new Intent(context, WebView_Activity.class);
        intent.putExtra("title", Title);
        intent.putExtra("url", Url);
        startActivity(intent);
    }

    /**
     * A user counts as logged in only if the "login" preference is true and "userid" is non-empty.
     * Otherwise LoginActivity opens and typeId is dropped.
     */
    private void startMailBoxActivity(String typeId) {
        Intent intent = new Intent();
        ABPrefsUtil abPrefsUtil = ABPrefsUtil.getInstance();
        boolean islogin = abPrefsUtil.getBoolean("login", false);
        String userid = abPrefsUtil.getString("userid", "");
        if (islogin && !TextUtils.isEmpty(userid)) {  //已经登录
            // Example: JDZ's type id leads to WriteLettersActivity carrying "Letter_typeid", while
            // null or "" leads to WriteLetterXZFYActivity with no extra.
            if (!TextUtils.isEmpty(typeId)) {
                intent.putExtra("Letter_typeid", typeId);
                intent.setClass(context, WriteLettersActivity.class);
            } else {
                intent.setClass(context, WriteLetterXZFYActivity.class);
            }
        } else {
            intent.setClass(context, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Supplies each cell label of the political interaction grid. It returns "" for a null item
     * and for any other grid id.
     */
    @Override
    public String getSimpleTextItemDisplayTitle(SimpleTextGridView mySimpleTextGridView, int position) {
        String title = "";
        switch (mySimpleTextGridView.getId()) {
            case R.id.tab_government_fragment_political_interaction_lnv:
                PoliticalInteraction pInteraction = (PoliticalInteraction) politicalInteractionLnv.getItem(position);
                title = pInteraction == null ? "" : pInteraction.getChannelNameOrigin();
                break;
        }
        return title;
    }

    /**
     * Hands the raw cached text, whatever the file read returns, to the presenter, which decides
     * how to use it.
     */
    @Override
    public void loadNewPublication() {
        String headstr = FileUtil.readerDataFromFile(filepath_government);
        presenter.loadNewPublication(headstr);
    }


    /**
     * 加载栏目数据
     */
    private void loadCacheData() {

        // Reads the same file that onLoadNewPublication writes, so what appears here is the last
        // saved response.
        String headstr = FileUtil.readerDataFromFile(filepath_government);
        // Null or empty text means there is no cache yet, and the list is left as it is.
        if (headstr != null && !"".equals(headstr)) {
            Gson gson = new Gson();
            try {
                HttpNewPublicationResponse response = gson.fromJson(headstr, HttpNewPublicationResponse.class);
                // A parsed response with no content leaves the list unchanged rather than clearing
                // it.
                if (response != null && response.getContent() != null) {
                    newPublicationSlv.setList(response.getContent());
                }
            } catch (JsonSyntaxException e) {
                // A file cut short by an interrupted write is passed over like a missing one.
                Logger.e(TAG, e);
            }
        }
    }
    @AIClick(value = R.id.tab_news_fragment_new_publication_report_ilv)
    @Override
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.tab_news_fragment_new_publication_report_ilv:
                goArticleList("zxgk.json", "最新公开");
                break;
        }
    }

    /**
     * Opens StaticParsedListMainActivity with headings parsed from the named asset. If reading the
     * asset throws IOException, the error is logged and the activity is still started, without the
     * heading and title extras.
     */
    private void goArticleList(String jname, String titlename) {
        Intent intent = new Intent(this.context, StaticParsedListMainActivity.class);
        try {

            List<StaticParsedHead> lst = GsonHelper.getGsonForBase64().fromJson(ABTextUtil.inputStream2String(getResources().getAssets().open(jname)), new TypeToken<ArrayList<StaticParsedHead>>() {
            }.getType());
            Logger.d(TAG, "parsed: lst: " + lst);
            intent.putExtra("REQUEST_HEADS", (ArrayList<StaticParsedHead>) lst);
            intent.putExtra("REQUEST_TITLE", titlename);
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
        startActivity(intent);
    }

    /**
     * Receives the freshly loaded publications, shows at most three of them and saves the response
     * as the cache that loadCacheData reads.
     */
    @Override
    public void onLoadNewPublication(HttpNewPublicationResponse response) {
        List<NewPublication> list = response.getContent();
        // Removes from index 3 until three items remain. For example, five items lose two removals
        // at index 3 and keep indices 0 to 2; three or fewer are left as they are.
        while (3 < list.size()) {
            list.remove(3);
        }
        newPublicationSlv.setList(list);
        // Only a response with at least one item is written, so an empty result does not replace
        // an earlier non-empty cache.
        if(response != null && response.getContent() != null && response.getContent().size() > 0){
            Gson gson = new Gson();
            FileUtil.writeDataToFile(gson.toJson(response), filepath_government);
        }

    }

    /**
     * A tap on a publication asks for its article by type id and id. Items that are not
     * NewPublication are ignored.
     */
    @Override
    public void onSimpleListViewItemClick(SimpleListView mySimpleListView, Object listObjectItem, int position) {
        switch (mySimpleListView.getId()) {
            case R.id.tab_government_fragment_new_publication_slv:
                if (listObjectItem instanceof NewPublication) {
                    NewPublication newPublication = (NewPublication) listObjectItem;
                    getArticleDetail(newPublication.getTypeId(), newPublication.getId());
                }
                break;
        }
    }

    /**
     * Label for a row of the publication list. A null title shows as "".
     */
    @Override
    public String getDisplayTitle(SimpleListView mySimpleListView, Object listObjectItem, int position) {
        String title = "";
        switch (mySimpleListView.getId()) {
            case R.id.tab_government_fragment_new_publication_slv:
                NewPublication newPublication = (NewPublication) listObjectItem;
                title = newPublication.getTitle();
                title = title == null ? "" : title;
                break;
        }
        return title;
    }

    /**
     * Delegates to the article presenter. A loaded Article arrives in onGetArticleDetail.
     */
    @Override
    public void getArticleDetail(Integer typeId, Integer id) {
        articlePresenter.getArticleDetailByAppDomain(typeId, id);
    }



    /**
     * Wraps the Article in an ArticleBox so it can travel as an intent extra. The action bar title
     * is set to the same label used for the list's asset screen.
     */
    @Override
    public void onGetArticleDetail(Article article) {
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra("REQUEST_ARTICLE_BOX", new ArticleBox(article));
        intent.putExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE", "最新公开");
        startActivity(intent);
    }

    @Override
    public String getFragmentTitle() {
        return "政务";
    }


    /**
     * Resolves which list the tapped cell came from by the pager's current page, then reads the
     * cell at that position.
     */
    @Override
    public void onNewsReportGridViewItemClick(SimpleTextGridView mySimpleTextGridView, int position) {
        LatestNews latestNews=null;
        // Pages 0 to 3 match the four lists passed to setPageData in onActivityCreated. Any other
        // page leaves latestNews null.
        if(pagerView.getViewPager().getCurrentItem()==0){
            latestNews = presenter.loadLatestNews().get(position);
        }else if(pagerView.getViewPager().getCurrentItem()==1){
            latestNews = presenter.loadLatestNews2().get(position);
        }else if(pagerView.getViewPager().getCurrentItem()==2){
            latestNews = presenter.loadLatestNews3().get(position);
        }else if(pagerView.getViewPager().getCurrentItem()==3){
            latestNews = presenter.loadLatestNews4().get(position);
        }
        // Each news entry names its own asset file. Its headings open in the list screen under the
        // entry's original channel name, and an IOException still opens the screen without extras.
        if(latestNews!=null){
            Intent intent = new Intent(this.context, StaticParsedListMainActivity.class);
            try {
                List<StaticParsedHead> lst = GsonHelper.getGsonForBase64().fromJson(ABTextUtil.inputStream2String(getResources().getAssets().open(latestNews.getFile())), new TypeToken<ArrayList<StaticParsedHead>>() {
                }.getType());
                Logger.d(TAG, "parsed: lst: " + lst);
                intent.putExtra("REQUEST_HEADS", (ArrayList<StaticParsedHead>) lst);
                intent.putExtra("REQUEST_TITLE", latestNews.getChannelNameOrigin());
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
            startActivity(intent);
        }
    }
}
