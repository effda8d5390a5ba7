/*
 * Fills a grid with VideoItem cells, each showing a title and, when an image URL is present, a
 * picture loaded by Glide. The list starts empty. Callers replace it with setList or add to the
 * instance returned by getList. getView reads that list by position on each bind.
 */
package cn.zallafen.gov.putuonews.activity.sub.videolist.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.videolist.entity.VideoItem;

import com.bumptech.glide.Glide;
import com.wangjie.androidbucket.adapter.ABaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cell adapter for videos: the picture over the title.
 */
public class VideoGridAdapter extends ABaseAdapter {
    /**
     * Starts empty, so getCount is 0 before any data arrives.
     */
    private List<VideoItem> list = new ArrayList<VideoItem>();
    private Context context;
    private Integer typeId;

    public VideoGridAdapter(GridView gridView, Context context) {
        super(gridView);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.video_list_gv_item, null);
        }
        ImageView imageIv = (ImageView) ABViewUtil.obtainView(convertView, R.id.video_list_gv_item_image_iv);
        TextView titleTv = (TextView) ABViewUtil.obtainView(convertView, R.id.video_list_gv_item_title_tv);
        VideoItem item = list.get(position);
        titleTv.setText(item.getTitle());
        // Both a null URL and an empty URL skip the Glide call.
        if (item.getImageUrl() != null && !"".equals(item.getImageUrl())) {
            // Glide.with(context) ties the request to that context's lifecycle; centerCrop scales
            // the picture to fill the cell and trims the overflow.
            Glide.with(context).load(item.getImageUrl()).centerCrop().into(imageIv);
        }
        return convertView;
    }

    public List<VideoItem> getList() {
        return list;
    }

    public void setList(List<VideoItem> list) {
        this.list = list;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
