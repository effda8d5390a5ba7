/*
 * Opens a tabbed screen of query categories from a List<QueryHead> passed in the starting Intent.
 * If the extra is missing, the activity shows a toast and finishes. Otherwise it builds one
 * QueryListContentFragment per head, using the head's type id parsed as an int. It then puts the
 * fragments into a ViewPager that is bound to a PagerSlidingTabStrip. The layout and views are
 * injected by the @AILayout/@AIView annotations, so initViews may touch them only after
 * super.onCreate has run.
 */
package cn.zallafen.gov.putuonews.activity.sub.queryplatform.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.queryplatform.content.QueryListContentFragment;
import cn.zallafen.gov.putuonews.activity.sub.queryplatform.entity.QueryHead;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.base.BaseFragment;

import com.astuetz.PagerSlidingTabStrip;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.ArrayList;
import java.util.List;

@AILayout(R.layout.live_type_list_main)
public class QueryListMainActivity extends BaseActivity{

    /**
     * Intent extra key under which callers must store a serializable List<QueryHead>. The
     * unchecked cast in onCreate assumes that type.
     */
    public static final String REQUEST_QUERYS = "REQUEST_QUREY_LIST";
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftBtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.live_type_list_main_vp_strip)
    private PagerSlidingTabStrip tabStrip;
    @AIView(R.id.live_type_list_main_content_vp)
    private ViewPager typeVp;

    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private List<QueryHead> queryHeadList;
    private QueryPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryHeadList = (List<QueryHead>) getIntent().getSerializableExtra(REQUEST_QUERYS);
        // A null list finishes the activity without building any page. An empty list still goes to
        // initViews and gives zero tabs.
        if(queryHeadList == null){
            showToastMessage("暂无数据");
            finish();
        }else{
            initViews();
        }
    }

    private void initViews(){
        titleTv.setText("查询平台");
        leftBtn.setVisibility(View.VISIBLE);

        for(QueryHead head : queryHeadList){
            QueryListContentFragment fragment = new QueryListContentFragment();
            // Integer.parseInt throws NumberFormatException for a null or non-numeric type id. For
            // example, "12" becomes 12.
            fragment.setTypeId(Integer.parseInt(head.getTypeId()));
            fragments.add(fragment);
        }

        // Fragments and heads are paired by index, because both lists were filled in the same
        // order by the loop above.
        adapter = new QueryPageAdapter(getSupportFragmentManager(), fragments, queryHeadList);
        typeVp.setAdapter(adapter);
        tabStrip.setViewPager(typeVp);

        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only calls the default handler, so selecting a page does nothing beyond
                // switching it.
                super.onPageSelected(position);
            }
        });
    }

    @Override
    @AIClick({R.id.actionbar_common_left_ibtn})
    public void onClickCallbackSample(View view) {
        // The action-bar back button is the only click handled here, and it simply closes the
        // screen.
        switch (view.getId()){
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
        }
    }
}
