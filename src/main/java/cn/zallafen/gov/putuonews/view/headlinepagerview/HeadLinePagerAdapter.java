/*
 * PagerAdapter for the headline pager. Each page is a full-size, center-cropped ImageView that
 * Glide fills from the item's picture URL. Items reach the adapter only through the list returned
 * by getList, which callers fill before notifying the adapter. A tap on any page calls the one
 * listener without saying which page.
 */
package cn.zallafen.gov.putuonews.view.headlinepagerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture a page; a tap on any page goes to the single listener.
 */
public class HeadLinePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Starts empty and is never replaced. getList hands out this same list, so edits show once the
     * adapter is notified.
     */
    private List<IHeadLinePager> list = new ArrayList<>();
    private OnHeadLinePagerAdapterListener onHeadLinePagerAdapterListener;

    public HeadLinePagerAdapter(Context context) {
        this.context = context;
    }

    public List<IHeadLinePager> getList() {
        return list;
    }

    public void setOnHeadLinePagerAdapterListener(OnHeadLinePagerAdapterListener onHeadLinePagerAdapterListener) {
        this.onHeadLinePagerAdapterListener = onHeadLinePagerAdapterListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own ImageView, which instantiateItem returns as the page
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(list.get(position).getImageUrl()).into(imageView);
        imageView.setOnClickListener(this);
        // The page must be in the container before it is returned; destroyItem removes that same
        // view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt whenever the list changes.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (onHeadLinePagerAdapterListener != null) {
            onHeadLinePagerAdapterListener.onHeadLinePagerItemClick();
        }
    }

    public interface OnHeadLinePagerAdapterListener {
        void onHeadLinePagerItemClick();
    }
}
