/*
 * Opens a tabbed pager of news list fragments, one page per StaticParsedHead passed in the
 * launching Intent. onCreate reads the heads and, if there are none, shows a toast and finishes.
 * Otherwise initViews builds one JDNewsParsedListContentFragment per head, giving each the head
 * and the optional "IsNews" extra. It then binds the fragments through TypePageAdapter to the
 * ViewPager and the tab strip. The title comes from REQUEST_TITLE, and the left action bar button
 * closes the screen.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.JDNewsParsedListContentFragment;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;

import com.astuetz.PagerSlidingTabStrip;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.ArrayList;
import java.util.List;

@AILayout(R.layout.live_type_list_main)
public class JDNewsParsedListMainActivity extends BaseActivity {

    /**
     * Intent extra keys. The heads extra must be a Serializable ArrayList, because onCreate casts
     * it to one.
     */
    public static final String REQUEST_HEADS = "REQUEST_HEADS";
    public static final String REQUEST_TITLE = "REQUEST_TITLE";

    private static final String TAG = JDNewsParsedListMainActivity.class.getSimpleName();

    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private List<StaticParsedHead> heads;
    private TypePageAdapter adapter;


    @AIView(R.id.live_type_list_main_vp_strip)
    private PagerSlidingTabStrip tabStrip;
    @AIView(R.id.live_type_list_main_content_vp)
    private ViewPager typeVp;

    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no heads the activity finishes without calling initViews, so no fragments or pager
        // adapter are created.
        heads = (ArrayList<StaticParsedHead>) getIntent().getSerializableExtra(REQUEST_HEADS);
        if(ABTextUtil.isEmpty(heads)){
            showToastMessage("暂无数据");
            finish();
        }else {
            initViews();
        }
    }

    private void initViews() {
        titleTv.setText(getIntent().getStringExtra(REQUEST_TITLE));
        leftBtn.setVisibility(View.VISIBLE);
        // A missing IsNews extra becomes an empty string, so each fragment gets a non-null value.
        String IsNews=getIntent().getStringExtra("IsNews");
        if (IsNews==null)
        	IsNews="";

        // Fragments are added in the same order as heads, and both lists go to TypePageAdapter, so
        // page i belongs to head i.
        for ( StaticParsedHead  staticParsedHead:heads ){
            JDNewsParsedListContentFragment fragment=new JDNewsParsedListContentFragment();
            fragment.setStaticParsedHead(staticParsedHead);
            fragment.setIsNews(IsNews);    
            fragments.add(fragment);
        }

        // With a single head the tabs are hidden, but the pager still holds that one page.
        if ( heads.size()==1 )
            tabStrip.setVisibility(View.GONE);

        adapter = new TypePageAdapter(getSupportFragmentManager(), fragments, heads);
        typeVp.setAdapter(adapter);

        // The strip reads its pages from the pager's adapter, so setViewPager has to come after
        // typeVp.setAdapter.
        tabStrip.setViewPager(typeVp);
        // The listener only calls through to super. The strip forwards page changes to it.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    @Override
    @AIClick(R.id.actionbar_common_left_ibtn)
    public void onClickCallbackSample(View view) {
        // Only the left button is bound through @AIClick, so finishing is the single action here.
        switch (view.getId()){
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
        }
    }

}
