/*
 * Lists saved DBArticle records as rows showing title and time. The rows come from whichever list
 * is current: the empty one it starts with, one swapped in by setList, or the same list changed
 * through getList. getView reads that list by position on every call, so the count and the
 * contents must agree.
 */
package cn.zallafen.gov.putuonews.activity.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;

import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for the saved articles: title and time.
 */
public class FavoriteArticleAdapter extends ABaseAdapter {

    /**
     * Begins as an empty list, so getCount is 0 and no rows appear until setList or getList fills
     * it.
     */
    private List<DBArticle> list = new ArrayList<DBArticle>();

    private Context context;

    public FavoriteArticleAdapter(AbsListView listView, Context context) {
        super(listView);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.favorite_article_list_item, null);
        }
        TextView titleTv = (TextView) ABViewUtil.obtainView(convertView, R.id.favorite_article_list_item_title_tv);
        TextView timeTv = (TextView) ABViewUtil.obtainView(convertView, R.id.favorite_article_list_item_time_tv);

        // Title and time are set on every bind because a recycled row still carries the texts of
        // the article it showed before.
        DBArticle article = list.get(position);
        titleTv.setText(article.getTitle());
        timeTv.setText(article.getTime());

        return convertView;
    }

    public List<DBArticle> getList() {
        return list;
    }

    /**
     * Replaces the list reference without notifying the list view.
     */
    public void setList(List<DBArticle> list) {
        this.list = list;
    }

}
