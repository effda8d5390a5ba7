/*
 * Feeds a GridView from a list of PutuoGuide that is set after construction. Each cell is the
 * inflated item layout, used directly as a TextView that shows the guide's name. A cell the grid
 * passes back is reused instead of being inflated again.
 */
package cn.zallafen.gov.putuonews.activity.tab.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuide;

import com.wangjie.androidbucket.adapter.ABaseAdapter;

import java.util.List;

/**
 * 生活: the grid of guides, one cell with its name per guide. A null list shows no cells.
 */
public class GuideSectionAdapter extends ABaseAdapter {

    private Context context;
    private List<PutuoGuide> list;

    public GuideSectionAdapter(GridView gridView, Context context) {
        super(gridView);
        this.context = context;
    }

    /**
     * Only swaps the reference and does not refresh the grid itself.
     */
    public void setList(List<PutuoGuide> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PutuoGuide getItem(int position) {
        // With no list set, getCount reports 0, so the grid asks for no position here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of tab_live_guide_gv_item must be a TextView for the cast below to hold.
            // Inflating with a null parent drops the root's layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.tab_live_guide_gv_item, null);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
