/*
 * Binds HomeGuide entries to grid cells showing an icon and a name. The public constructor uses
 * the default cell layout. The protected constructor lets a subclass supply its own layout, which
 * must still contain the two views with the tab_home ids that getView looks up.
 */
package cn.zallafen.gov.putuonews.activity.tab.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.tab.home.entity.HomeGuide;

import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

/**
 * Grid of HomeGuide cells, each an icon over its label. getItem returns the HomeGuide, which the
 * tabs read back with getItemAtPosition.
 */
public class TabHomeGridAdapter extends ABaseAdapter {

    private Context context;
    private List<HomeGuide> list;
    /**
     * The layout resource inflated for each new cell; it is set once in the constructor and never
     * changed.
     */
    private int itemLayout;

    public TabHomeGridAdapter(AbsListView gridView, Context context, List<HomeGuide> list) {
        this(gridView, context, list, R.layout.tab_home_gv_item);
    }

    /**
     * A subclass that calls this still inherits getView, so its layout needs
     * tab_home_gv_item_icon_iv and tab_home_gv_item_name_tv or binding will not find them.
     */
    protected TabHomeGridAdapter(AbsListView gridView, Context context, List<HomeGuide> list, int itemLayout) {
        super(gridView);
        this.context = context;
        this.list = list;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeGuide getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, null);
        }
        ImageView iconIv = (ImageView) ABViewUtil.obtainView(convertView, R.id.tab_home_gv_item_icon_iv);
        TextView nameTv = (TextView) ABViewUtil.obtainView(convertView, R.id.tab_home_gv_item_name_tv);

        HomeGuide guide = list.get(position);
        // getImageResId must be a drawable resource id; the icon and the name are both reset on
        // each bind because cells are recycled.
        iconIv.setImageResource(guide.getImageResId());
        nameTv.setText(guide.getName());
        return convertView;
    }
}
