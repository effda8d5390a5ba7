/*
 * Shows one StaticParsedListContentFragment page per StaticParsedHead from the launching Intent,
 * in a ViewPager with a tab strip. With no heads it shows a toast and finishes. When exactly one
 * head arrives and its typeId is 140102, the screen also wires a GBQSSpinnerAdapter to that page's
 * fragment and shows the select button. Tapping that button opens the spinner, and picking a node
 * there makes the fragment reload by that node id. The left action bar button closes the screen.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.statictypelist.content.StaticParsedListContentFragment;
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
public class StaticParsedListMainActivity extends BaseActivity {

    /**
     * Intent extra keys. The heads extra must be a Serializable ArrayList, because onCreate casts
     * it to one.
     */
    public static final String REQUEST_HEADS = "REQUEST_HEADS";
    public static final String REQUEST_TITLE = "REQUEST_TITLE";

    private static final String TAG = StaticParsedListMainActivity.class.getSimpleName();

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
    /**
     * Made visible only in the single-head, typeId 140102 case below.
     */
    @AIView(R.id.actionbar_common_select_ibtn)
    private TextView selectIbtn;
    /**
     * Filled and listened to by GBQSSpinnerAdapter. This activity only opens it through
     * performClick.
     */
    @AIView(R.id.gbqs_list_search_spinner1)
    private Spinner gbqs_spinner1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        heads = (ArrayList<StaticParsedHead>) getIntent().getSerializableExtra(REQUEST_HEADS);
        // With no heads the activity finishes before initViews, so the spinner and pager are never
        // set up.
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

        // Every page gets a StaticParsedListContentFragment, which is what lets the cast below
        // succeed.
        for ( StaticParsedHead  staticParsedHead:heads ){
            StaticParsedListContentFragment fragment=new StaticParsedListContentFragment();
            fragment.setStaticParsedHead(staticParsedHead);
            fragments.add(fragment);
        }

        if ( heads.size()==1 ){
            tabStrip.setVisibility(View.GONE);
            // typeId is an Integer, and the null check comes first so the comparison with 140102
            // never unboxes null.
            Integer typeId=heads.get(0).getTypeId();
            if ( typeId!=null && typeId==140102 )
            {
            	StaticParsedListContentFragment fragment=(StaticParsedListContentFragment)fragments.get(0);
            	// The adapter is not kept in a field. Its constructor starts the node fetch, and
            	// its listener links the spinner to this fragment.
            	new GBQSSpinnerAdapter(this, gbqs_spinner1,fragment);
            	selectIbtn.setVisibility(View.VISIBLE);
            }
        }

        // Fragments and heads are handed over in the same order, so page i belongs to head i.
        adapter = new TypePageAdapter(getSupportFragmentManager(), fragments, heads);
        typeVp.setAdapter(adapter);

        // The strip reads its pages from the pager's adapter, so this has to come after
        // typeVp.setAdapter.
        tabStrip.setViewPager(typeVp);
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    @Override
    @AIClick({R.id.actionbar_common_left_ibtn,R.id.actionbar_common_select_ibtn})
    public void onClickCallbackSample(View view) {
        switch (view.getId()){
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
            case R.id.actionbar_common_select_ibtn:
            	// The spinner only opens on a single-page screen. With several pages the tap does
            	// nothing, and the spinner was never wired up in that case anyway.
            	if(fragments.size()==1)
            	{
            		gbqs_spinner1.performClick();
            	}
            	break;
          
        }
    }

}
