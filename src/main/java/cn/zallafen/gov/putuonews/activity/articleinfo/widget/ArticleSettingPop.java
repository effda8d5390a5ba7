/*
 * Bottom-anchored popup for the article detail screen whose content view is swapped per use: a
 * reading-settings panel, a share grid or a favorite panel. Each show method inflates a fresh
 * layout and reruns init before showing, so the window settings are reapplied every time. Settings
 * clicks funnel through this class's onClick, which maps each button id to a call on
 * OnSettingChangeListener; share grid taps go to OnShareItemClickListener. Both listeners are
 * optional and set separately; with none set, those clicks are ignored. show toggles, so calling
 * it while the popup is open closes it.
 */
package cn.zallafen.gov.putuonews.activity.articleinfo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.adapter.ShareGridAdapter;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.SharePlatfrom;

import com.wangjie.androidbucket.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 连载-新闻详情-设置弹框
 */
public class ArticleSettingPop extends PopupWindow implements View.OnClickListener {

    /**
     * Replaced on every show method call; only the most recently inflated layout has listeners
     * attached.
     */
    private View contentView;
    private OnShareItemClickListener onShareItemClickListener;
    private OnSettingChangeListener onSettingChangeListener;

    /**
     * Inflates the settings layout at construction so the window has content even before a show
     * method runs.
     */
    public ArticleSettingPop(Context context) {
        super(context);

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.article_setting_dialog, null);
        }
        init(contentView);
    }

    /**
     * Shared window setup: full-width, content-height, focusable and closed by outside touches,
     * with the push-up animation; update() pushes the new settings to a window that may already be
     * showing.
     */
    private void init(View contentView) {
        this.contentView = contentView;
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.animDialogPushUp);
    }

    /**
     * 1-TextView-页面设置
     *
     * @param context
     * @param parent
     */
    public void showSettingPop(Context context, View parent) {
        // A fresh inflate on each call means the listeners wired below always belong to the views
        // actually placed in the window.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.article_setting_dialog, null);
        init(contentView);

        ImageButton downIbtn = (ImageButton) contentView.findViewById(R.id.article_setting_finish_down_ibtn);
        ImageButton fontSizeUpIbtn = (ImageButton) contentView.findViewById(R.id.article_setting_font_plus_ibtn);
        ImageButton fontSizeDownIbtn = (ImageButton) contentView.findViewById(R.id.article_setting_font_decrease_ibtn);

        downIbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Font and all theme and video buttons share this class's onClick, which tells them apart
        // by view id.
        fontSizeUpIbtn.setOnClickListener(ArticleSettingPop.this);
        fontSizeDownIbtn.setOnClickListener(ArticleSettingPop.this);
        contentView.findViewById(R.id.article_setting_page_theme_no_tv).setOnClickListener(this);
        contentView.findViewById(R.id.article_setting_page_theme_blue_tv).setOnClickListener(this);
        contentView.findViewById(R.id.article_setting_page_theme_yellow_tv).setOnClickListener(this);
        contentView.findViewById(R.id.article_setting_page_theme_dark_tv).setOnClickListener(this);
        contentView.findViewById(R.id.article_setting_page_theme_withe_tv).setOnClickListener(this);

        //视频模式修改
        contentView.findViewById(R.id.article_setting_open_mp4).setOnClickListener(this);
        // Toggles: if the popup is already open this call closes it instead.
        show(parent);
    }

    /**
     * 2-分享
     *
     * @param context
     * @param parent
     */
    public void showSharePop(Context context, View parent) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.article_share_dialog, null);
        init(contentView);

        GridView gridView = (GridView) contentView.findViewById(R.id.article_share_gv);
        // Final so the item listener below can look up the platform for the clicked position.
        final ShareGridAdapter adapter = new ShareGridAdapter(context, gridView);
        adapter.setList(getShareList());
        gridView.setAdapter(adapter);

        ImageButton downIbtn = (ImageButton) contentView.findViewById(R.id.article_share_down_ibtn);

        downIbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The popup stays open after a platform is chosen; closing it is left to the close button
        // or the listener.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.d("onItemClick","-----------");
                if (onShareItemClickListener != null) {
                    onShareItemClickListener.onShareItemClick(position, adapter.getItem(position));
                }
            }
        });

        show(parent);
    }

    /**
     * Fixed order gives grid positions 0 to 4: Sina Weibo, QQ, WeChat friends, WeChat Moments,
     * WeChat Favorites; each carries its label, icon and ShareSDK platform name.
     */
    private List<SharePlatfrom> getShareList() {
        List<SharePlatfrom> list = new ArrayList<SharePlatfrom>();
        list.add(new SharePlatfrom("新浪微博", R.mipmap.logo_sinaweibo).setPlatformName(SinaWeibo.NAME));
        list.add(new SharePlatfrom("QQ", R.mipmap.logo_qq).setPlatformName(QQ.NAME));
        list.add(new SharePlatfrom("微信好友", R.mipmap.logo_wechat).setPlatformName(Wechat.NAME));
        list.add(new SharePlatfrom("微信朋友圈", R.mipmap.logo_wechatmoments).setPlatformName(WechatMoments.NAME));
        list.add(new SharePlatfrom("微信收藏", R.mipmap.logo_wechatfavorite).setPlatformName(WechatFavorite.NAME));
        return list;
    }

    /**
     * 3-收藏
     *
     * @param context
     * @param parent
     */
    public void showFavoritePop(Context context, View parent) {
        // Only swaps in the favorite layout and reapplies the window settings; the window is
        // displayed by a separate call to show(parent).
        this.contentView = LayoutInflater.from(context).inflate(R.layout.article_favorite_dialog, null);
        init(contentView);
    }

    /**
     * Anchors to the bottom of parent's window with zero offsets; parent is used only to find that
     * window.
     */
    public void show(View parent) {
        if (isShowing()) {
            this.dismiss();
        } else {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setOnSettingChangeListener(OnSettingChangeListener onSettingChangeListener) {
        this.onSettingChangeListener = onSettingChangeListener;
    }

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }


    /**
     * Without a settings listener every click is dropped; ids not listed fall through with no
     * effect. Example: tapping the dark theme view calls onPageTheme(DARK), and the "no theme"
     * view maps to TRANSPARENT.
     */
    @Override
    public void onClick(View v) {
        if(onSettingChangeListener == null)return;
        switch (v.getId()) {
            case R.id.article_setting_font_decrease_ibtn:
                onSettingChangeListener.onFontSiezeDown();
                break;
            case R.id.article_setting_font_plus_ibtn:
                onSettingChangeListener.onFontSizeUp();
                break;
            case R.id.article_setting_page_theme_withe_tv:
                onSettingChangeListener.onPageTheme(ArticleTheme.WHITE);
                break;
            case R.id.article_setting_page_theme_dark_tv:
                onSettingChangeListener.onPageTheme(ArticleTheme.DARK);
                break;
            case R.id.article_setting_page_theme_yellow_tv:
                onSettingChangeListener.onPageTheme(ArticleTheme.YELLOW);
                break;
            case R.id.article_setting_page_theme_blue_tv:
                onSettingChangeListener.onPageTheme(ArticleTheme.BLUE);
                break;
            case R.id.article_setting_page_theme_no_tv:
                onSettingChangeListener.onPageTheme(ArticleTheme.TRANSPARENT);
                break;
            case R.id.article_setting_open_mp4:
                Logger.d("ArticleSettingPop", "开了");
                onSettingChangeListener.onToggleChangeListener();
                break;
        }
    }

    /**
     * position is the grid index, matching the order built in getShareList.
     */
    public interface OnShareItemClickListener {
        /**
         * item is the SharePlatfrom from the share grid adapter.
         */
        public void onShareItemClick(int position, Object item);
    }

    /**
     * Page background choices passed to onPageTheme, one per theme button in the settings layout.
     */
    public enum ArticleTheme {
        TRANSPARENT, BLUE, YELLOW, DARK, WHITE
    }

    /**
     * Callbacks from the settings panel; onToggleChangeListener fires for the video mode button.
     */
    public interface OnSettingChangeListener {
        void onFontSizeUp();

        void onFontSiezeDown();

        void onPageTheme(ArticleTheme theme);

        void onToggleChangeListener();
    }

}
