/*
 * Shows a paged grid of videos for one type id and opens the video player when an item is tapped.
 * onCreateView wires the grid, adapter and presenter, then asks the presenter for the next page.
 * The fragment hears back through onLoadVideoList, which appends the page and advances curPage.
 * Scrolling to the bottom and stopping there requests another page in the same way. setTypeId must
 * be called before onCreateView, because the first request sends typeId.
 */
package cn.zallafen.gov.putuonews.activity.sub.videolist.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.videolist.content.adapter.VideoGridAdapter;
import cn.zallafen.gov.putuonews.activity.sub.videolist.entity.VideoItem;
import cn.zallafen.gov.putuonews.activity.videoplayer.VideoPlayActivity;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.util.CommUtil;

import com.wangjie.androidbucket.adapter.listener.OnAdapterScrollSampleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表内部排列显示Fragment
 */
public class VideoListContentFragment extends BaseFragment implements VideoListContentFragmentViewer, AdapterView.OnItemClickListener {

    private static final String TAG = VideoListContentFragment.class.getSimpleName();
    private Integer typeId;
    private GridView gridView;
    private View view;

    private VideoGridAdapter adapter;

    private VideoListContentFragmentPresenter presenter;

    private List<VideoItem> items = new ArrayList<>();
    /**
     * Count of pages delivered so far; requests always ask for curPage + 1.
     */
    private int curPage;

    private View loadingFooterView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so later onCreateView calls reuse it instead of
        // inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.video_list_content_fragment, null);
        }
        gridView = (GridView) view.findViewById(R.id.video_list_fragment_content_gv);
        adapter = new VideoGridAdapter(gridView, context);
        adapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener() {
            @Override
            public void onBottomWhenScrollIdle(AbsListView view) {
                // Each idle stop at the bottom requests the page after the last one delivered.
                loadVideoList(typeId);
            }
        });
        // items carries pages loaded before, so a rebuilt adapter starts with them.
        adapter.setList(items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        presenter = new VideoListContentFragmentPresenter();
        presenter.setViewer(this);

        // Every onCreateView requests one more page: the first call, with curPage 0, asks for page
        // 1.
        loadVideoList(typeId);

        ViewGroup parent = (ViewGroup) view.getParent();
        // A reused view may still be attached to its old container, and Android throws if a view
        // that has a parent is added again.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void loadVideoList(Integer typeId) {
        // For example, after two pages have arrived, curPage is 2 and page 3 is requested.
        presenter.loadVideoList(typeId, curPage + 1);
    }

    @Override
    public void onLoadVideoList(List<VideoItem> list) {
        // The page count moves only here, on success, so after a failed load the same page is
        // requested again.
        curPage++;
        adapter.getList().addAll(list);
        // Keeps items pointing at the adapter's list, so the next onCreateView hands every loaded
        // page to the new adapter.
        items = adapter.getList();
        adapter.setTypeId(typeId);
        adapter.notifyDataSetChanged();
    }

    public Integer getTypeId() {
        return typeId;
    }


    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // the adapter holds every loaded page
        VideoItem item = adapter.getList().get(i);
        startVideoPreview(item.getSubTitle());
    }

    private void startVideoPreview(String uriStr) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The item's subtitle string is passed through CommUtil.formatVideoUrl and sent as the
        // player's "VIDEOPLAY_PATH" extra.
        intent.putExtra("VIDEOPLAY_PATH", CommUtil.formatVideoUrl(uriStr));
        startActivity(intent);

    }
}
