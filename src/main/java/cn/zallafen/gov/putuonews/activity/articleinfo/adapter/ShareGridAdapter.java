/*
 * Lays out share targets in a grid, one cell per SharePlatfrom with its icon resource above its
 * label. The grid is empty until setList supplies targets. getItem returns the typed
 * SharePlatfrom, so a click handler can read the platform name from the tapped cell.
 */
package cn.zallafen.gov.putuonews.activity.articleinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.SharePlatfrom;

import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the share grid: each platform's icon above its label.
 */
public class ShareGridAdapter extends ABaseAdapter {

    /**
     * Starts empty rather than null, so getCount returns 0 before setList is called.
     */
    private List<SharePlatfrom> list = new ArrayList<SharePlatfrom>();

    private Context context;

    public ShareGridAdapter(Context context, AbsListView gridView) {
        super(gridView);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SharePlatfrom getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.article_share_gv_item, null);
        }
        ImageView iconIv = (ImageView) ABViewUtil.obtainView(convertView, R.id.article_share_gv_item_icon_iv);
        TextView labelTv = (TextView) ABViewUtil.obtainView(convertView, R.id.article_share_gv_item_label_tv);

        SharePlatfrom item = list.get(position);
        // Both the icon and the label are set on every call, because convertView may be a cell
        // last used for another platform.
        iconIv.setImageResource(item.getIconRes());
        labelTv.setText(item.getLabel());

        return convertView;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here too.
     */
    public void setList(List<SharePlatfrom> list) {
        this.list = list;
    }
}
