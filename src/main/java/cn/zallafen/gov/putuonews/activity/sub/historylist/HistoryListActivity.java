/*
 * Shows a paged list of items for a category given in the starting intent, and opens a detail
 * screen for a tapped item. Title and type id are required extras; without them the activity
 * finishes at once. The first page is requested on start, and each scroll to the bottom requests
 * the next page from CommonListPresenter. onLoadItems appends the results and advances the page
 * counter. A loading footer is visible while a request is out.
 */
package cn.zallafen.gov.putuonews.activity.sub.historylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.common.list.CommonListPresenter;
import cn.zallafen.gov.putuonews.activity.common.list.CommonListViewer;
import cn.zallafen.gov.putuonews.activity.common.list.adapter.CommonListAdapter;
import cn.zallafen.gov.putuonews.activity.common.list.entity.ResultItem;
import cn.zallafen.gov.putuonews.activity.sub.lettersinfo.LettersInfoActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidbucket.adapter.listener.OnAdapterScrollSampleListener;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

/**
 *历史政情
 *
 */
@AILayout(R.layout.type_list)
public class HistoryListActivity extends BaseActivity implements CommonListViewer, AdapterView.OnItemClickListener {
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;

    @AIView(R.id.type_list_lv)
    private ListView contentLv;
    private CommonListAdapter adapter;
    @AIPresenter
    private CommonListPresenter presenter;

    private View loadingFooterView;

    /**
     * Keys for the intent extras read in initView; callers must supply the title and type id,
     * while the type is optional.
     */
    public static final String REQUEST_TITLE = "history_title";
    public static final String REQUEST_TYPEID = "history_typeid";
    public static final String REQUEST_TYPE = "history_type";

    /**
     * Number of pages answered so far; loadItems asks for page index + 1, so requests start at
     * page 1.
     */
    private int index = 0;

    private String titleStr;
    private String typeId;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        leftIbtn.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        titleStr = intent.getStringExtra(REQUEST_TITLE);
        typeId = intent.getStringExtra(REQUEST_TYPEID);
        type = intent.getStringExtra(REQUEST_TYPE);
        // A missing type extra defaults to "5".
        if(type==null)type="5";
        if (titleStr == null || typeId == null) {
            // finish() does not stop this method; the else branch keeps the list, adapter and
            // first request from being set up.
            finish();
        } else {
            titleTv.setText(titleStr);
            loadingFooterView = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
            // The footer is added before setAdapter, which older ListView versions require for
            // footers to appear.
            contentLv.addFooterView(loadingFooterView);
            loadingFooterView.setVisibility(View.GONE);
            adapter = new CommonListAdapter(contentLv, context);
            adapter.setOnAdapterScrollListener(new OnAdapterScrollSampleListener() {
                @Override
                public void onBottomWhenScrollIdle(AbsListView view) {
                    // Passes the field index, so after a failed load the same page is requested
                    // again on the next bottom scroll.
                    loadItems(index);
                }
            });
            contentLv.setAdapter(adapter);
            contentLv.setOnItemClickListener(this);
            loadItems(index);
        }
    }

    @Override
    public void loadItems(int index) {
        // The parameter shadows the field; it is converted here to the 1-based page number.
        presenter.loadItems(index + 1, type, typeId);
        loadingFooterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadItems(List<ResultItem> list) {
        // Advances even for an empty page, so the next scroll asks for the following page and the
        // "暂无数据" toast can repeat.
        index++;
        loadingFooterView.setVisibility(View.GONE);
        if (!ABTextUtil.isEmpty(list)) {
            adapter.getList().addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            showToastMessage("暂无数据");
        }
    }

    @Override
    public void onLoadItemsFailed(String errorMessage) {
        // index is left unchanged, so the failed page is retried on the next bottom scroll.
        loadingFooterView.setVisibility(View.GONE);
        if (errorMessage != null) {
            showToastMessage(errorMessage);
        }
    }

    @AIClick({R.id.actionbar_common_left_ibtn})
    @Override
    public void onClickCallbackSample(View view) {
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResultItem resultItem = adapter.getItem(position);
        // Positions for which the adapter returns no item are ignored.
        if (resultItem == null) {
            return;
        }
        Intent intent = new Intent(this, LettersInfoActivity.class);
        // The detail screen gets this list's title and the tapped item's id.
        intent.putExtra("letter_info_title", titleStr);
        intent.putExtra("letter_info_data_id", resultItem.getId());
        startActivity(intent);
    }
}
