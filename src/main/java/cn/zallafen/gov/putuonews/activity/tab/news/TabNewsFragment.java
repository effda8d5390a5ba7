/*
 * Shows the news tab: three headline lists, two video thumbnails and a top video banner. It first
 * fills them from a JSON cache file on disk, then from the network through TabNewsPresenter, which
 * calls back onLoadData or onErrorLoad. defineCachePath has to run before loadCacheData and
 * loadData, since both read filepath_news, and onLoadData rewrites that file with each fresh
 * response. A tap on a list row asks ArticlePresenter for the article, and onGetArticleDetail
 * opens the preview titled with the articleTag set by that tap. Header taps open a video player,
 * the video list, or a static article list built from a JSON asset.
 */
package cn.zallafen.gov.putuonews.activity.tab.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.common.article.ArticlePresenter;
import cn.zallafen.gov.putuonews.activity.common.article.ArticleViewer;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.main.JDNewsParsedListMainActivity;
import cn.zallafen.gov.putuonews.activity.sub.videolist.main.VideoListMainActivity;
import cn.zallafen.gov.putuonews.activity.tab.news.entity.NewsItem;
import cn.zallafen.gov.putuonews.activity.videoplayer.VideoPlayActivity;
import cn.zallafen.gov.putuonews.application.MyApplication;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;
import cn.zallafen.gov.putuonews.provider.model.net.response.HttpNewsItemResponse;
import cn.zallafen.gov.putuonews.util.BitmapManager;
import cn.zallafen.gov.putuonews.util.CommUtil;
import cn.zallafen.gov.putuonews.util.FileUtil;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.MD5;
import cn.zallafen.gov.putuonews.view.simplelist.SimpleListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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
 * The fragment is the viewer for two injected presenters: TabNewsPresenter for the page data and
 * ArticlePresenter for single articles.
 */
@AILayout(R.layout.tab_news_fragment)
public class TabNewsFragment extends BaseFragment implements TabNewsViewer,
        SimpleListView.OnSimpleListViewListener, ArticleViewer {
    private static final String TAG = TabNewsFragment.class.getSimpleName();

    /**
     * Injected by the annotation; loadData hands it the cached text and it answers through
     * onLoadData or onErrorLoad.
     */
    @AIPresenter
    private TabNewsPresenter presenter;

    /** 最新报道SimpleListView */
    @AIView(R.id.tab_news_fragment_new_report_slv)
    private SimpleListView newReportSlv;

    /** 街镇新闻SimpleListView */
    @AIView(R.id.tab_news_fragment_street_news_slv)
    private SimpleListView streetNewsSlv;

    /** 媒体聚焦SimpleListView */
    @AIView(R.id.tab_news_fragment_mtjj_report_slv)
    private SimpleListView mtjjReportSlv;

    @AIView(R.id.tab_news_fragment_top_iv)
    private ImageView topVideoIv;

    @AIView(R.id.tab_news_fragment_video_left_iv)
    private ImageView leftVideoIv;

    @AIView(R.id.tab_news_fragment_video_right_iv)
    private ImageView rightVideoIv;

    @AIView(R.id.tab_news_fragment_video_left_tv)
    private TextView leftVideoTv;

    @AIView(R.id.tab_news_fragment_video_right_tv)
    private TextView rightVideoTv;

    /**
     * First entry of the left and right video lists, set by loadCacheData or onLoadData; on tap,
     * their subtitle is used as the video path.
     */
    private NewsItem leftVideoItem;
    private NewsItem rightVideoItem;
    /**
     * Fixed video path that the top banner plays, formatted by startVideoPreview like the other
     * paths.
     */
    private String topUrl = "http://video.example/media/top.flv";

    @AIPresenter
    private ArticlePresenter articlePresenter;

    /**
     * Each of these three holds the same list that was last handed to the matching SimpleListView.
     */
    private List<NewsItem> listNewReport;// 最新报道
    private List<NewsItem> listStreet;// 街镇新闻
    private List<NewsItem> listMtjjReport;// 媒体聚焦
    /**
     * Cache file path built by defineCachePath; it is read at start-up and overwritten by
     * onLoadData.
     */
    private String filepath_news;
    /**
     * Action bar title for the next article preview; it is set by a row tap and read by
     * onGetArticleDetail.
     */
    private String articleTag;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache path must exist before either load step below reads it.
        defineCachePath();
        newReportSlv.setOnSimpleListViewListener(this);
        streetNewsSlv.setOnSimpleListViewListener(this);
        mtjjReportSlv.setOnSimpleListViewListener(this);
        // Cached content is shown at once, and loadData then refreshes it from the network; the
        // same cache text also tells the presenter whether to show a loading dialog.
        loadCacheData();
        loadData();
    }

    /**
     * Parses the same HttpNewsItemResponse that onLoadData writes, so the file round-trips. A null
     * or empty file leaves the views untouched.
     */
    private void loadCacheData() {
        String headstr = FileUtil.readerDataFromFile(filepath_news);
        if (headstr != null && !"".equals(headstr)) {
            HttpNewsItemResponse resp;
            try {
                resp = new Gson().fromJson(headstr,
                        HttpNewsItemResponse.class);
            } catch (JsonSyntaxException e) {
                // A file cut short by an interrupted write is passed over like a missing one.
                Logger.e(TAG, e);
                return;
            }
            HttpNewsItemResponse.Data data = resp.getData();
            newReportSlv.setList(data.getNewPublications());
            streetNewsSlv.setList(data.getStreetNews());
            listNewReport = data.getNewPublications();
            listStreet = data.getStreetNews();
            // Only the first item of each video list is used, for the left and right thumbnails.
            leftVideoItem = data.getLeftVideos().get(0);
            rightVideoItem = data.getRightVideos().get(0);
            leftVideoTv.setText(leftVideoItem.getTitle());
            rightVideoTv.setText(rightVideoItem.getTitle());
            mtjjReportSlv.setList(data.getMtjjPublications());
            listMtjjReport = data.getMtjjPublications();

            // Glide runs only for a non-empty image URL; otherwise the ImageView keeps whatever it
            // showed before.
            if (leftVideoItem.getImageUrl() != null
                    && !"".equals(leftVideoItem.getImageUrl()))
                Glide.with(context).load(leftVideoItem.getImageUrl())
                        .centerCrop().into(leftVideoIv);
            if (rightVideoItem.getImageUrl() != null
                    && !"".equals(rightVideoItem.getImageUrl()))
                Glide.with(context).load(rightVideoItem.getImageUrl())
                        .centerCrop().into(rightVideoIv);

        }

    }

    /**
     * The file name is the MD5 string of the fixed request address plus ".dat", under the app's
     * JSON cache root, so every start reads and writes the same file.
     */
    private void defineCachePath() {
        MyApplication app = (MyApplication) getActivity().getApplication();
        String news_filename = MD5
                .md5("http://news.example/app/index.ashx?type=3");
        filepath_news = app.getJsonFileCacheRootDir() + File.separator
                + news_filename + ".dat";
    }

    @Override
    public void loadData() {
        // The cache is read again here only so the presenter can tell whether anything is already
        // on screen; a null or empty result makes it show a loading dialog.
        String headstr = FileUtil.readerDataFromFile(filepath_news);
        presenter.loadData(headstr);
    }

    /**
     * Fills the views the same way as loadCacheData, then stores the whole response so the next
     * start can show it before the network answers.
     */
    @Override
    public void onLoadData(HttpNewsItemResponse res) {
        HttpNewsItemResponse.Data data = res.getData();
        newReportSlv.setList(data.getNewPublications());
        streetNewsSlv.setList(data.getStreetNews());
        listNewReport = data.getNewPublications();
        listStreet = data.getStreetNews();

        leftVideoItem = data.getLeftVideos().get(0);
        rightVideoItem = data.getRightVideos().get(0);
        leftVideoTv.setText(leftVideoItem.getTitle());
        rightVideoTv.setText(rightVideoItem.getTitle());

        mtjjReportSlv.setList(data.getMtjjPublications());
        listMtjjReport = data.getMtjjPublications();

        if (leftVideoItem.getImageUrl() != null
                && !"".equals(leftVideoItem.getImageUrl()))
            Glide.with(context).load(leftVideoItem.getImageUrl()).centerCrop()
                    .into(leftVideoIv);
        if (rightVideoItem.getImageUrl() != null
                && !"".equals(rightVideoItem.getImageUrl()))
            Glide.with(context).load(rightVideoItem.getImageUrl()).centerCrop()
                    .into(rightVideoIv);

        if (res != null) {
            Gson gson = new Gson();
            // Gson serialises the parsed object rather than the raw body, which gives the JSON
            // form that loadCacheData parses back.
            FileUtil.writeDataToFile(gson.toJson(res), filepath_news);
        }
    }

    @Override
    public void onErrorLoad(String errorMsg) {
        showToastMessage(errorMsg);
    }

    /**
     * All three lists fetch detail with the row's typeId and id, and differ only in the title
     * stored in articleTag. A view with any other id does nothing.
     */
    @Override
    public void onSimpleListViewItemClick(SimpleListView view, Object item,
                                          int position) {
        NewsItem newsItem = (NewsItem) item;
        switch (view.getId()) {
            case R.id.tab_news_fragment_new_report_slv:
                getArticleDetail(newsItem.getTypeId(), newsItem.getId());
                articleTag = "最新报道";
                break;
            case R.id.tab_news_fragment_mtjj_report_slv:
                getArticleDetail(newsItem.getTypeId(), newsItem.getId());
                articleTag = "媒体聚焦";
                break;
            case R.id.tab_news_fragment_street_news_slv:
                getArticleDetail(newsItem.getTypeId(), newsItem.getId());
                articleTag = "街镇新闻";
                break;
            default:
                break;
        }

    }

    @Override
    public String getDisplayTitle(SimpleListView view, Object item, int position) {
        String title = "";
        switch (view.getId()) {
            case R.id.tab_news_fragment_new_report_slv:
            case R.id.tab_news_fragment_mtjj_report_slv:
            case R.id.tab_news_fragment_street_news_slv:
                title = ((NewsItem) item).getTitle();
                break;
        }
        return title;
    }

    @Override
    public void getArticleDetail(Integer typeId, Integer id) {
        articlePresenter.getArticleDetail(typeId, id);
    }

    @Override
    public void onGetArticleDetail(Article article) {
        ArticleBox articleBox = new ArticleBox(article);
        articleBox.setIsnews("true");
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        intent.putExtra("REQUEST_ARTICLE_BOX", articleBox);
        intent.putExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE",
                articleTag);
        startActivity(intent);
    }

    /**
     * The annotation binds clicks on all seven listed views to this method. The top image plays
     * topUrl, the left and right views play their item's subtitle as a path, and the video view
     * opens the full video list. The three header views open a static list, each built from its
     * own asset file and title.
     */
    @Override
    @AIClick({R.id.tab_news_fragment_street_mtjj_report_ilv,
            R.id.tab_news_fragment_video_view,
            R.id.tab_news_fragment_video_right_view,
            R.id.tab_news_fragment_street_news_ilv,
            R.id.tab_news_fragment_top_iv,
            R.id.tab_news_fragment_street_news_report_ilv,
            R.id.tab_news_fragment_video_left_view})
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.tab_news_fragment_top_iv:
                startVideoPreview(topUrl);
                break;
            case R.id.tab_news_fragment_video_left_view:
                // leftVideoItem and rightVideoItem are only filled once cache or network data has
                // arrived.
                startVideoPreview(leftVideoItem.getSubTitle());
                break;

            case R.id.tab_news_fragment_video_right_view:
                startVideoPreview(rightVideoItem.getSubTitle());
                break;
            case R.id.tab_news_fragment_video_view:
                startActivity(new Intent(context, VideoListMainActivity.class));
                break;
            case R.id.tab_news_fragment_street_news_ilv:
                goArticleList("jdxw.json","街镇新闻");
                break;
            case R.id.tab_news_fragment_street_news_report_ilv:
                goArticleList("zxbd.json","最新报道");
                break;

            case R.id.tab_news_fragment_street_mtjj_report_ilv:
                goArticleList("mtjj.json","媒体聚焦");
                break;
            default:
                break;
        }

    }


    /**
     * Reads the named asset file (for example "jdxw.json" for 街镇新闻), turns the text into an
     * ArrayList of StaticParsedHead through GsonHelper.getGsonForBase64, and passes the list, the
     * title and an IsNews flag of "true". On an IOException none of these extras are set, but the
     * list activity is still started.
     */
    private void goArticleList(String jname, String titlename) {
        Intent intent = new Intent(context, JDNewsParsedListMainActivity.class);
        try {
            ArrayList<StaticParsedHead> lst = GsonHelper.getGsonForBase64()
                    .fromJson(
                            ABTextUtil.inputStream2String(getResources()
                                    .getAssets().open(
                                            jname)), new TypeToken<ArrayList<StaticParsedHead>>() {
                            }.getType());
            Logger.d(TAG, "parsed: lst: " + lst);
            intent.putExtra("REQUEST_HEADS", lst);
            intent.putExtra("REQUEST_TITLE",
                    titlename);
            intent.putExtra("IsNews","true");
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
        startActivity(intent);
    }

    /**
     * The path goes through CommUtil.formatVideoUrl before the player gets it as VIDEOPLAY_PATH.
     */
    private void startVideoPreview(String uriStr) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("VIDEOPLAY_PATH",
                CommUtil.formatVideoUrl(uriStr));
        startActivity(intent);
    }

    private void setImageThumbnail(String url, ImageView imageView, int width,
                                   int height) {
        BitmapManager.getInstance().loadBitmap(url, imageView, width, height);
    }

    @Override
    public String getFragmentTitle() {
        return "新闻";
    }

}
