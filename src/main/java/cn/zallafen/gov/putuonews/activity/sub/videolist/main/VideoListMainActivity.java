/*
 * A two-tab screen of video lists. initViews creates one list fragment per type id and pairs each
 * with a tab title in a pager adapter. It then binds the ViewPager to the sliding tab strip.
 * initViews runs after super.onCreate and dereferences the @AIView fields, so they must already be
 * filled by then. The left action-bar button closes the screen.
 */
package cn.zallafen.gov.putuonews.activity.sub.videolist.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.videolist.content.VideoListContentFragment;
import cn.zallafen.gov.putuonews.activity.sub.videolist.main.adapter.VideoPageAdapter;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.base.BaseFragment;

import com.astuetz.PagerSlidingTabStrip;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.ArrayList;
import java.util.List;

@AILayout(R.layout.video_list)
public class VideoListMainActivity extends BaseActivity {

    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftBtn;
    @AIView(R.id.video_list_content_vp)
    private ViewPager tabVp;
    @AIView(R.id.video_list_vp_strip)
    private PagerSlidingTabStrip tabStrip;
    private VideoPageAdapter pageAdapter;

    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        titleTv.setText("视频普陀");
        leftBtn.setVisibility(View.VISIBLE);
        VideoListContentFragment featuredFragment = new VideoListContentFragment();
        // Each fragment gets its type id before it is shown, because its first request in
        // onCreateView sends that id.
        featuredFragment.setTypeId(2181);
        fragments.add(featuredFragment);

        VideoListContentFragment cableFragment = new VideoListContentFragment();
        cableFragment.setTypeId(2182);
        fragments.add(cableFragment);

        // Tab titles, in the same order as fragments: index 0 titles featuredFragment, index 1
        // titles cableFragment.
        List<String> items = new ArrayList<>();
        items.add("视频精选");
        items.add("普陀有线");

        pageAdapter = new VideoPageAdapter(getSupportFragmentManager(), fragments, items);
        tabVp.setAdapter(pageAdapter);
        // The pager's adapter is set first, since the strip builds its tabs from that adapter.
        tabStrip.setViewPager(tabVp);
    }

    @Override
    @AIClick(R.id.actionbar_common_left_ibtn)
    public void onClickCallbackSample(View view) {
        // Only the back button is handled; clicks from any other id are ignored.
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
            default:
                break;
        }
    }
}
