/*
 * Supplies a ViewPager with four pages, each a new grid view filled from one of four news lists.
 * The owner passes the lists through setPageData. The page count stays 0 until the first list is
 * set, then becomes 4. Each page's id is 10000 plus its position, and
 * getSimpleTextItemDisplayTitle reads that id back to choose the list an item's title comes from,
 * so the id scheme in instantiateItem and the switch cases must stay in step. Item clicks from any
 * grid are passed on to the registered listener.
 */
package cn.zallafen.gov.putuonews.view.newsreportpagerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.zallafen.gov.putuonews.activity.tab.government.view.SimpleTextGridView;
import cn.zallafen.gov.putuonews.provider.model.entity.LatestNews;

import java.util.List;

public class NewsReportPagerAdapter extends PagerAdapter implements View.OnClickListener, SimpleTextGridView.OnSimpleTextGridViewListener {

    private Context context;
    private OnNewsReportPagerAdapterListener onNewsReportPagerAdapterListener;
    /**
     * One list per page position, 0 to 3, held as the references given to setPageData.
     */
    private List<LatestNews> data_page1;
    private List<LatestNews> data_page2;
    private List<LatestNews> data_page3;
    private List<LatestNews> data_page4;

    public void setOnNewsReportPagerAdapterListener(OnNewsReportPagerAdapterListener onNewsReportPagerAdapterListener) {
        this.onNewsReportPagerAdapterListener = onNewsReportPagerAdapterListener;
    }

    public void setPageData(List<LatestNews> data_page1, List<LatestNews> data_page2, List<LatestNews> data_page3, List<LatestNews> data_page4) {
        this.data_page1 = data_page1;
        this.data_page2 = data_page2;
        this.data_page3 = data_page3;
        this.data_page4 = data_page4;
    }

    public NewsReportPagerAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        // Only data_page1 decides the count: null gives 0 pages, and any non-null value gives 4.
        return data_page1 == null ? 0 : 4;
    }

    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check
        // matches a page to its view.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        SimpleTextGridView sview = new SimpleTextGridView(context);
        // The id encodes the position: page 2 gets id 10002, which getSimpleTextItemDisplayTitle
        // maps back to data_page3.
        sview.setId(10000 + position);
        sview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sview.setColumnNumber(3);
        // The adapter listens to every grid, so title requests and item clicks from all pages come
        // back here.
        sview.setOnSimpleTextGridViewListener(this);
        if (position == 0) sview.setList(data_page1);
        else if (position == 1) sview.setList(data_page2);
        else if (position == 2) sview.setList(data_page3);
        else if (position == 3) sview.setList(data_page4);
        // The page must be attached to the container before it is returned; destroyItem detaches
        // it again.
        container.addView(sview);
        sview.setOnClickListener(this);
        return sview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSimpleTextGridViewItemClick(SimpleTextGridView view, int position) {
        // The grid view is passed along, so the receiver can tell which page was clicked from its
        // id.
        onNewsReportPagerAdapterListener.onNewsReportGridViewItemClick(view, position);
    }

    @Override
    public String getSimpleTextItemDisplayTitle(SimpleTextGridView view, int position) {
        String itemDisplayTitle = "";
        // Example: id 10001 and position 4 give data_page2.get(4).getChannelNameOrigin(). An id
        // outside 10000 to 10003 leaves the empty string.
        switch (view.getId()) {
            case 10000:
                itemDisplayTitle = data_page1.get(position).getChannelNameOrigin();
                break;
            case 10001:
                itemDisplayTitle = data_page2.get(position).getChannelNameOrigin();
                break;
            case 10002:
                itemDisplayTitle = data_page3.get(position).getChannelNameOrigin();
                break;
            case 10003:
                itemDisplayTitle = data_page4.get(position).getChannelNameOrigin();
                break;
        }
        return itemDisplayTitle;
    }

    public interface OnNewsReportPagerAdapterListener {
        public void onNewsReportGridViewItemClick(SimpleTextGridView view, int position);
    }


}
