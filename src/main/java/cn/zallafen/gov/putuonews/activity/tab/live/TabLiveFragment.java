/*
 * Shows the life tab: a grid of guide categories, a map entry and article opening. The grid is
 * filled first from a JSON file cache and then refreshed from the network through
 * TabLivePresenter. A fresh result is written back to the same file, so the next start shows it at
 * once. A headline tap goes through ArticlePresenter.liveArticle, and the result returns in
 * onGetArticleDetail, which opens ArticlePreviewActivity.
 */
package cn.zallafen.gov.putuonews.activity.tab.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.common.article.ArticlePresenter;
import cn.zallafen.gov.putuonews.activity.common.article.ArticleViewer;
import cn.zallafen.gov.putuonews.activity.sub.livetypelist.main.LiveTypeListMainActivity;
import cn.zallafen.gov.putuonews.activity.sub.maplist.MapListActivity;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.HeadLine;
import cn.zallafen.gov.putuonews.activity.tab.live.adapter.GuideSectionAdapter;
import cn.zallafen.gov.putuonews.application.MyApplication;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.Article;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuide;
import cn.zallafen.gov.putuonews.util.FileUtil;
import cn.zallafen.gov.putuonews.util.MD5;
import cn.zallafen.gov.putuonews.view.headlinepagerview.HeadLinePagerView;
import cn.zallafen.gov.putuonews.view.headlinepagerview.IHeadLinePager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AIItemClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.util.List;

@AILayout(R.layout.tab_live_fragment)
public class TabLiveFragment extends BaseFragment implements TabLiveViewer, ArticleViewer, HeadLinePagerView.OnHeadLinePagerViewListener {

    /**
     * Absolute cache file path, set in defineCachePath, read by loadCacheData and loadPutuoGuides,
     * and written by onLoadPutuoGuides.
     */
    private String filepath_live;
    @AIView(R.id.tab_live_fragment_guide_section_gv)
    private GridView guideSectionGv;

    @AIPresenter
    private ArticlePresenter articlePresenter;
    @AIPresenter
    private TabLivePresenter presenter;

    private GuideSectionAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the path must exist before any file access, and initViews must create
        // the adapter before loadCacheData fills it.
        defineCachePath();
        initViews();
        loadCacheData();
        loadPutuoGuides();
    }
    private void defineCachePath() {
        MyApplication app = (MyApplication) getActivity().getApplication();
        // The file name is the MD5 of the same endpoint string the presenter requests, so the two
        // strings must change together.
        String live_filename = MD5.md5("http://ptsh.shpt.gov.cn/webservice/typelist.ashx");
        filepath_live = app.getJsonFileCacheRootDir() + File.separator + live_filename + ".dat";
    }
    private void loadCacheData() {
        String headstr = FileUtil.readerDataFromFile(filepath_live);
        // A missing or empty cache skips parsing, so the grid stays as the adapter was built.
        if(headstr != null && !"".equals(headstr)){
            Gson gson = new Gson();
            try {
                List<PutuoGuide> list = gson.fromJson(headstr, new TypeToken<List<PutuoGuide>>() {}.getType());
                // Gson yields null for a cached literal null, and that case leaves the grid
                // untouched.
                if(list != null){
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            } catch (JsonSyntaxException e) {
                // A file cut short by an interrupted write is passed over like a missing one.
            }
        }
    }

    private void initViews() {
        // 初始化生活类型入口项
        adapter = new GuideSectionAdapter(guideSectionGv, context);
        guideSectionGv.setAdapter(adapter);
    }

    // 加载头条新闻
    @Override
    public void loadHeadLine() {
        // The presenter answers through onLoadHeadLine.
        presenter.loadImage();
    }

    /**
     * Replaced wholesale by each headline result.
     */
    List<HeadLine> listHeadLine;
    @Override
    public void onLoadHeadLine(List<HeadLine> headLines) {
        listHeadLine = headLines;
    }

    @Override
    public void onHeadLinePagerClick(HeadLinePagerView view, IHeadLinePager iHeadLinePager, int position) {
        // The cast assumes every pager item is a HeadLine.
        HeadLine headLine = (HeadLine) iHeadLinePager;
        Integer typeId = headLine.getTypeId();
        Integer id = headLine.getId();
        getArticleDetail(typeId, id);
    }

    @Override
    public void getArticleDetail(Integer typeId, Integer id) {
        // The fetched article comes back through onGetArticleDetail.
        articlePresenter.liveArticle(typeId,id);
    }

    @Override
    public void onGetArticleDetail(Article article) {
        ArticleBox articleBox = new ArticleBox(article);
        Intent intent = new Intent(context, ArticlePreviewActivity.class);
        // The preview activity reads the article under this key.
        intent.putExtra("REQUEST_ARTICLE_BOX", articleBox);
        startActivity(intent);
    }
    /**
     * 生活：类型入口列表
     */
    @Override
    @AIItemClick(R.id.tab_live_fragment_guide_section_gv)
    public void onItemClickCallbackSample(AdapterView<?> parent, View view, int position, long id) {
        PutuoGuide putuoGuide = adapter.getItem(position);
        // A null item opens nothing; otherwise the whole PutuoGuide travels under REQUEST_TYPES.
        if(putuoGuide != null){
            Intent intent = new Intent(context,LiveTypeListMainActivity.class);
            intent.putExtra("REQUEST_TYPES",putuoGuide);
            startActivity(intent);
        }
    }

    /**
     * 生活：地图
     */
    @Override
    @AIClick({2131558699, 2131558698})
    public void onClickCallbackSample(View view) {
        // Only the map view's id starts an activity; any other id reaching here falls to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.tab_live_fragment_map_view:
                Intent intent = new Intent(context, MapListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    @Override
    public void loadPutuoGuides() {
        // The cached text is passed only so the presenter can decide whether to show a loading
        // dialog; an empty cache means a dialog appears.
        String headstr = FileUtil.readerDataFromFile(filepath_live);
        presenter.loadPutuoGuides(headstr);
    }

    @Override
    public void onLoadPutuoGuides(List<PutuoGuide> putuoGuideList) {
        adapter.setList(putuoGuideList);
        adapter.notifyDataSetChanged();
        // Only a non-null list is cached. An empty list is still written, so the next cache load
        // shows an empty grid.
        if(putuoGuideList != null){
            Gson gson = new Gson();
            FileUtil.writeDataToFile(gson.toJson(putuoGuideList), filepath_live);
        }
    }

    @Override
    public String getFragmentTitle() {
        return "生活";
    }
}
