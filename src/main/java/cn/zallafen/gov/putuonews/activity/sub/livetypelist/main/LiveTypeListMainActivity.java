/*
 * Shows the type lists of a guide passed in the intent as pages of a ViewPager with a tab strip.
 * onCreate reads the guide, then CheckPutuoGuide walks its types in order, one callback at a time,
 * and puts the sole entry of each type that has exactly one into item. The walk stops at the first
 * type with any other count, at a load error, or after the last type, and each of these stops
 * calls initViews. initViews then builds either one merged page, when every type gave an entry, or
 * one page per type, and binds the adapter and the tab strip.
 */
package cn.zallafen.gov.putuonews.activity.sub.livetypelist.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.livetypelist.content.LiveTypeListContentFragment;
import cn.zallafen.gov.putuonews.activity.sub.livetypelist.content.LiveTypeListItem;
import cn.zallafen.gov.putuonews.activity.sub.livetypelist.main.adapter.TypePageAdapter;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.base.BaseFragment;
import cn.zallafen.gov.putuonews.provider.model.entity.Base64String;
import cn.zallafen.gov.putuonews.provider.model.entity.LiveItem;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuide;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuideType;

import com.astuetz.PagerSlidingTabStrip;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@AILayout(R.layout.live_type_list_main)
public class LiveTypeListMainActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the PutuoGuide to show.
     */
    public static final String REQUEST_TYPES = "REQUEST_TYPES";
    private static final String TAG = LiveTypeListMainActivity.class.getSimpleName();

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftBtn;

    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;

    @AIView(R.id.live_type_list_load_tv)
    private TextView loadTv;

    @AIView(R.id.live_type_list_main_content_vp)
    private ViewPager typeVp;

    @AIView(R.id.live_type_list_main_vp_strip)
    private PagerSlidingTabStrip tabStrip;

    private TypePageAdapter adapter;

    /**
     * Type list of the guide; assigned inside the onCreate condition and read by every later step.
     */
    private List<PutuoGuideType> types;
    /**
     * Pages handed to the adapter; filled by initViews.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private PutuoGuide putuoGuide;
    private HashMap hashmap = new HashMap();
    /**
     * Sole entries gathered from single-entry types during the walk; initViews compares its size
     * with the type count to pick the layout.
     */
    private List<LiveItem> item = new ArrayList<LiveItem>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        putuoGuide = (PutuoGuide) getIntent().getSerializableExtra(REQUEST_TYPES);
        // With no guide or no types there is nothing to page, so the activity closes before the
        // views are set up.
        if (putuoGuide == null || ABTextUtil.isEmpty(types = putuoGuide.getTypeList())) {
            showToastMessage("暂无数据");
            finish();
        }else {
            titleTv.setText(putuoGuide.getName());
            leftBtn.setVisibility(View.VISIBLE);

            if(types.size() > 0){
                // The loading text stays visible until initViews hides it at the end of the walk.
                loadTv.setVisibility(View.VISIBLE);
                CheckPutuoGuide(types.get(0).getTypeCode());
            }else{
                initViews();
            }
        }
    }

    /**
     * Handles the type whose code matches TypeCode; each LoadEnd for a type with exactly one entry
     * moves on to the type at index i + 1, so types are visited strictly one after another.
     * Example: with three types holding 1, 1 and 2 entries, item gets two entries and the third
     * callback calls initViews.
     */
    private void CheckPutuoGuide(Integer TypeCode){
        for(int i = 0; i < types.size(); i++){
            final PutuoGuideType putuoGuideType = types.get(i);
            if(TypeCode == putuoGuideType.getTypeCode()){
                new LiveTypeListItem(putuoGuideType, i){
                    @Override
                    public void LoadEnd(PutuoGuideType putuoGuideType, int i) {
                        if(putuoGuideType.getItems().size() == 1){
                            item.add(putuoGuideType.getItems().get(0));
                            if(i + 1 < types.size()){
                                CheckPutuoGuide(types.get(i + 1).getTypeCode());
                            }else{
                                initViews();
                            }
                        }else{
                            initViews();
                        }
                    }

                    @Override
                    public void LoadError(PutuoGuideType putuoGuideType) {
                        // An error ends the walk early; item then holds fewer entries than there
                        // are types, so initViews builds one page per type.
                        initViews();
                    }
                };
            }
        }
    }

    private void initViews(){
        loadTv.setVisibility(View.GONE);

        // Equal sizes mean every type had exactly one entry, so all entries go on a single page
        // named after the guide and the tabs are hidden.
        if(item.size() == types.size()){
            tabStrip.setVisibility(View.GONE);
            PutuoGuideType type = new PutuoGuideType();
            Base64String newTypeName = new Base64String(putuoGuide.getName());
            type.setTypeName(newTypeName);
            // The list is rebuilt from types so the merged page holds one entry per single-entry
            // type, in type order.
            item.clear();
            for(PutuoGuideType t : types){
                if(t.getItems().size() == 1){
                    item.add(t.getItems().get(0));
                }
            }
            type.setItems(item);
            LiveTypeListContentFragment fragment = new LiveTypeListContentFragment();
            fragment.setPutuoGuideType(type);
            fragments.add(fragment);
        }else{

            for (PutuoGuideType putuoGuideType : types) {
                LiveTypeListContentFragment fragment = new LiveTypeListContentFragment();
                fragment.setPutuoGuideType(putuoGuideType);
                fragments.add(fragment);
            }
            // A single tab adds nothing, so the strip is hidden.
            if(types.size() == 1){
                tabStrip.setVisibility(View.GONE);
            }
        }

        adapter = new TypePageAdapter(getSupportFragmentManager(), fragments, types);

        typeVp.setAdapter(adapter);
        // The strip is bound after the pager has its adapter, because PagerSlidingTabStrip reads
        // the pages from that adapter.
        tabStrip.setViewPager(typeVp);
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    @Override
    @AIClick(R.id.actionbar_common_left_ibtn)
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
        }
    }
}
