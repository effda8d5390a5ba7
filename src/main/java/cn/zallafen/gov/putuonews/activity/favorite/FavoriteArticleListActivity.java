/*
 * Shows the locally stored favorite articles in a list and opens one in the preview screen when
 * tapped. The annotated views and presenter are filled in by the injection library, and onCreate
 * only sets up the title, back button, network checker and adapter. Each onResume asks the
 * presenter to reload favorites, and its callback replaces the adapter's list. Because of this,
 * changes made while away from this screen show when the user returns.
 */
package cn.zallafen.gov.putuonews.activity.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.favorite.adapter.FavoriteArticleAdapter;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;
import cn.zallafen.gov.putuonews.util.ResourceUtil;
import cn.zallafen.gov.putuonews.util.TestNewWork;
import cn.zallafen.gov.putuonews.widget.CommonDialog;

import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AIItemClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

@AILayout(R.layout.favorite_article_list)
public class FavoriteArticleListActivity extends BaseActivity implements FavoriteArticleListViewer {


    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;

    @AIView(R.id.favorite_article_list_lv)
    private ListView favoriteLv;

    private FavoriteArticleAdapter adapter;

    @AIPresenter
    private FavoriteArticleListPresenter presenter;

    /**
     * Consulted before a favorite is opened; it is built with the index endpoint URL.
     */
    private TestNewWork newWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftIbtn.setVisibility(View.VISIBLE);
        titleTv.setText("已收藏");


        newWork = new TestNewWork(this, "http://api.example/ptappnew/index.ashx");
        // Rows are supplied later through onLoadFavoriteArticles, after onResume triggers a load.
        adapter = new FavoriteArticleAdapter(favoriteLv,context);
        favoriteLv.setAdapter(adapter);

    }

    @Override
    @AIClick(R.id.actionbar_common_left_ibtn)
    public void onClickCallbackSample(View view) {
        switch (view.getId()){
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
        }
    }

    @Override
    @AIItemClick(R.id.favorite_article_list_lv)
    public void onItemClickCallbackSample(AdapterView<?> parent, View view,  final  int position, long id) {
        // A favorite is opened only when isnetwork reports a connection; otherwise a toast shows
        // the network error and nothing else happens.
        boolean haswebwork = newWork.isnetwork();
        if(haswebwork){
            Intent intent = new Intent(context,ArticlePreviewActivity.class);
            // The row's DBArticle is wrapped in an ArticleBox and passed under
            // REQUEST_ARTICLE_BOX. position indexes the adapter's current list, so that list must
            // match what the list view shows.
            intent.putExtra("REQUEST_ARTICLE_BOX",new ArticleBox(adapter.getList().get(position)));
            startActivity(intent);
        }
        else{
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.showToast(ResourceUtil.getString(R.string.network_error));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the screen comes back
        // into view.
        presenter.loadFavoriteArticles();
    }

    @Override
    public void onLoadFavoriteArticles(List<DBArticle> articles) {
        // The new list replaces the old one, and notifyDataSetChanged redraws the rows.
        adapter.setList(articles);
        adapter.notifyDataSetChanged();
    }
}
