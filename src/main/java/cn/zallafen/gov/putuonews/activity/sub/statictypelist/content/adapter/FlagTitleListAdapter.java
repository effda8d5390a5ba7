/*
 * Base for list adapters whose rows show a title beside a rounded badge in the primary colour;
 * subclasses only define how to get the title from an item of type T. The badge drawable is built
 * once in the constructor and every row shares it. The item list starts empty and is replaced
 * through setList or filled through getList.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;
import com.wangjie.androidbucket.utils.imageprocess.ABShape;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of QueryListItemAdapter for any item: a title next to a rounded flag badge.
 */
public abstract class FlagTitleListAdapter<T> extends ABaseAdapter {

    private List<T> list = new ArrayList<T>();

    private Context context;

    private Drawable flagDrawable;

    public FlagTitleListAdapter(AbsListView listView, Context context) {
        super(listView);
        this.context = context;
        // The corner radius is 10 dp converted to pixels; one drawable instance backs every badge,
        // so changing its state changes them all.
        flagDrawable = ABShape.generateCornerShapeDrawable(context.getResources().getColor(R.color.color_primary),
                ResourceUtil.dip2px(10));
    }

    /**
     * Returns the row text for an item; it runs on every bind, so it is kept to a simple lookup.
     */
    protected abstract String getTitle(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Null past the end of the list: the loading footer row is tappable too.
     */
    @Override
    public T getItem(int position) {
        // With 15 items, position 15 returns null rather than throwing.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_type_list_content_lv_item, null);
        }
        TextView flagTv = (TextView) ABViewUtil.obtainView(convertView, R.id.live_type_list_content_lv_item_circle_flag_tv);
        TextView titleTv = (TextView) ABViewUtil.obtainView(convertView, R.id.live_type_list_content_lv_item_title_tv);

        ABViewUtil.setBackgroundDrawable(flagTv, flagDrawable);
        titleTv.setText(getTitle(list.get(position)));

        return convertView;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
