/*
 * Shows one article passed in through the launching intent as a serialized ArticleBox, rendering
 * its HTML body in a WebView under a title, date and source line. onCreate runs its steps in a
 * fixed order: the header reads the article, the body HTML is rewritten for a normal or a mail
 * article, and only then is it loaded and the settings popup built. The popup drives font scale,
 * page theme, read-aloud and sharing; read-aloud and sharing go through ArticlePreviewPresenter,
 * which calls back into onLoadMP3Data. Favourite state is held in isFavorite and kept in step with
 * the database interactor and the favourite icon.
 */
package cn.zallafen.gov.putuonews.activity.articleinfo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.WebView_Activity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.SharePlatfrom;
import cn.zallafen.gov.putuonews.activity.articleinfo.widget.ArticleSettingPop;
import cn.zallafen.gov.putuonews.activity.mp3reader.MP3ReaderActivity;
import cn.zallafen.gov.putuonews.application.MyApplication;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;
import cn.zallafen.gov.putuonews.provider.bll.interactor.base.InteractorFactory;
import cn.zallafen.gov.putuonews.provider.bll.interactor.result.InteractorResult;
import cn.zallafen.gov.putuonews.provider.bll.interactor.spec.DBArticleInteractor;
import cn.zallafen.gov.putuonews.util.CommUtil;
import cn.zallafen.gov.putuonews.util.HTMLSpirit;
import cn.zallafen.gov.putuonews.util.ResourceUtil;

import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

@AILayout(R.layout.article_preview)
public class ArticlePreviewActivity extends BaseActivity implements ArticlePreviewViewer {
    private static final String TAG = ArticlePreviewActivity.class.getSimpleName();
    /**
     * Intent extra key for the ArticleBox; without it the screen closes at once.
     */
    public static final String REQUEST_ARTICLE_BOX = "REQUEST_ARTICLE_BOX";
    /**
     * Optional intent extra key for the action bar title; when absent the article's item name is
     * used instead.
     */
    public static final String REQUEST_ARTICLE_BAR_TILE = "REQUEST_ARTICLE_ACTIONBAR_TITLE";

    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_email_ibtn)
    private ImageButton emailIbtn;

    @AIView(R.id.article_preview_wv)
    private WebView webView;
    @AIView(R.id.article_preview_article_title_tv)
    private TextView articleTitleTv;
    @AIView(R.id.article_preview_date_tv)
    private TextView timeTv;
    @AIView(R.id.article_preview_author_tv)
    private TextView authorTv;
    @AIView(R.id.article_preview_setting_glass_iv)
    private ImageView glassIv;
    @AIView(R.id.article_preview_article_setting_favorite_iv)
    private ImageView favoriteIv;
    @AIView(R.id.article_preview_article_setting_share_iv)
    private ImageView shareIv;

    @AIPresenter
    private ArticlePreviewPresenter presenter;

    private ArticleBox articleBox;

    private float fontZoom;
    /**
     * Current WebView scale as a percentage, moved in steps of 5 by the settings popup.
     */
    private int fontSize;
    /**
     * True when the article is stored as a favourite; decides whether a favourite tap adds or
     * removes.
     */
    private boolean isFavorite;


    private ArticleSettingPop settingPop;
    /**
     * Final HTML body after the width and image rewrites; theme changes and read-aloud reuse it so
     * they show and speak the same content.
     */
    private String articleContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        articleBox = (ArticleBox) getIntent().getSerializableExtra(REQUEST_ARTICLE_BOX);

        // With no article there is nothing to show, so a toast is shown and the activity finishes;
        // nothing below runs.
        if (articleBox == null) {
            showToastMessage("无效文章");
            finish();
        } else {
            // An empty body means the content was held on the application object instead; it is
            // copied in and the holder cleared so the next article does not pick it up again.
            if ("".equals(articleBox.getContent())) {
                articleBox.setContent(MyApplication.getInstance().getContent());
                MyApplication.getInstance().setContent("");
            }

            // Header setup runs first because initActionBar also writes the resolved title back
            // into the ArticleBox.
            initActionBar();
            initView();
            initWebView();

            // isMail values "1" and "0" mark mail articles; any other value, null included, takes
            // the normal article path.
            if (!("1".equals(articleBox.getIsMail())) && !("0".equals(articleBox.getIsMail()))) {
                //此处为正常文章
                int width = CommUtil.getMobileWidthByPx(this);
                // Leaves 40px of margin: on a 1080px wide screen the style becomes width: 1040px
                // with a 5px left offset.
                width -= 40;
                String styleStr = String.format("width: %dpx;" +
                        "position:relative;" +
                        "left:%dpx;", width, 5);

                // replaceAll takes a regex, but "width:auto" has no special characters, so it
                // matches literally.
                articleContent = articleBox.getContent()
                        .replaceAll("width:auto", styleStr);

                // If no width:auto was replaced, the marker text is missing, so the same style is
                // pushed into every img tag instead; when it was found, img tags are left alone.
                if (articleContent.indexOf("position:relative;left") < 0) {
                    styleStr = String.format("<img style='%s' ", styleStr);
                    articleContent = articleContent.replaceAll("<img ", styleStr);
                }
            } else {
                //此处为邮件或来自邮件的文章
                timeTv.setVisibility(View.GONE);
                // Mail articles show subtitle and title on one line and hide the date row.
                articleTitleTv.setText(articleBox.getSubTitle() + " " + articleBox.getTitle());

                // Only "1" shows the write-mail button; "0" gets the mail layout without it.
                if ("1".equals(articleBox.getIsMail()))
                    emailIbtn.setVisibility(View.VISIBLE);


                // With a leader picture, a centred image 160 wide is placed above the body.
                if ("".equals(articleBox.getLeaderpic())) {
                    articleContent = articleBox.getContent();
                } else {
                    articleContent =
                            String.format("<p align=\"center\"><img width=160 alt=\"\" src=\"%s\" /></p>", articleBox.getLeaderpic())
                                    + articleBox.getContent();
                }
            }


            // Wraps the body so long unbroken text breaks at any character instead of widening the
            // page.
            StringBuffer htmlBuffer = new StringBuffer();
            htmlBuffer.append("<p style=\"word-break:break-all;\">");
            htmlBuffer.append(articleContent);
            htmlBuffer.append("</p>");
            webView.loadDataWithBaseURL("", htmlBuffer.toString(), "text/html", "UTF-8", "");

            initSettingPop();
            // Read straight after loading, so the starting percentage is the WebView's scale at
            // this moment, for example 1.0 gives 100.
            fontSize = (int) (webView.getScale() * 100);

            // The favourite check builds a DBArticle from the ArticleBox; the icon then shows the
            // action a tap would take, the unfavourite image when already favourited.
            isFavorite = InteractorFactory.get(DBArticleInteractor.class).isFavorited(ArticleBox.generateDBArticle(articleBox));
            favoriteIv.setImageDrawable(isFavorite ? getResources().getDrawable(R.drawable.selector_bg_unfavorite) : getResources().getDrawable(R.drawable.selector_bg_favorite));
        }
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);


        webView.setDownloadListener(new MyWebViewDownLoadListener());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView; returning true tells WebView the navigation
                // was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Load errors surface only as a toast of the WebView's description.
                showToastMessage(description);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem does not
                // proceed.
                handler.cancel();
            }


        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Picks the bar title from the intent extra, then the article's item name, then a string
     * resource; the value written back to the article is the one chosen before the resource
     * fallback, so it can still be empty.
     */
    private void initActionBar() {
        leftIbtn.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra(REQUEST_ARTICLE_BAR_TILE);
        if (TextUtils.isEmpty(title))
            title = articleBox.getItemname();

        if (!TextUtils.isEmpty(title)) titleTv.setText(title);
        else titleTv.setText(getString(R.string.text_hot_focus));

        articleBox.setItemname(title);
    }

    /**
     * Fills the header: the date row is hidden when time is empty, and the source line appears
     * only when isnews is the string "true".
     */
    private void initView() {
        articleTitleTv.setText(articleBox.getTitle());
        String time = articleBox.getTime();
        if (!TextUtils.isEmpty(time))
            timeTv.setText(articleBox.getTime());
        else timeTv.setVisibility(View.GONE);

        if ("true".equals(articleBox.getIsnews())) {
            authorTv.setVisibility(View.VISIBLE);
            authorTv.setText("来源：" + articleBox.getAuthor());
        }
    }


    /**
     * Its listeners read fontSize, articleContent and articleBox, so it is built after those are
     * set in onCreate.
     */
    private void initSettingPop() {
        settingPop = new ArticleSettingPop(this);
        settingPop.setOnSettingChangeListener(new ArticleSettingPop.OnSettingChangeListener() {
            @Override
            public void onFontSizeUp() {
                // fontSize changes on every tap even when updateTextSize ignores the value, so
                // after passing a limit as many taps back are needed before the scale moves again.
                fontSize += 5;
                updateTextSize(webView.getSettings(), fontSize);
            }

            @Override
            public void onFontSiezeDown() {
                fontSize -= 5;
                updateTextSize(webView.getSettings(), fontSize);
            }

            @Override
            public void onPageTheme(ArticleSettingPop.ArticleTheme articleTheme) {
                // Each theme sets the WebView background and reloads the body with a matching text
                // colour through updateWebviewBg.
                switch (articleTheme){
                    case TRANSPARENT:
                        updateWebviewBg(ResourceUtil.getColor(R.color.transparent), ResourceUtil.getColor(R.color.black));
                        break;
                    case BLUE:
                        updateWebviewBg(ResourceUtil.getColor(R.color.color_page_theme_blue),
                                ResourceUtil.getColor(R.color.color_page_theme_blue_text));
                        break;
                    case YELLOW:
                        updateWebviewBg(ResourceUtil.getColor(R.color.color_page_theme_yellow),
                                ResourceUtil.getColor(R.color.color_page_theme_yellow_text));
                        break;
                    case DARK:
                        updateWebviewBg(ResourceUtil.getColor(R.color.color_page_theme_dark),
                                ResourceUtil.getColor(R.color.color_page_theme_dark_text));
                        break;
                    case WHITE:
                        updateWebviewBg(ResourceUtil.getColor(R.color.white), ResourceUtil.getColor(R.color.black));
                        break;

                }
            }

            @Override
            public void onToggleChangeListener() {
                // Curly double quotes are removed from both title and plain-text body before they
                // go to the speech request.
                String title = articleBox.getTitle().replaceAll("“", "").replaceAll( "”", "");
                String textFromHtml = HTMLSpirit.getTextFromHtml(articleContent)
                        .replaceAll("“", "")
                        .replaceAll("”", "");
                Logger.d(TAG, "----------textFromHtml:" + textFromHtml);
                loadMP3Data(title, textFromHtml);
            }
        });

        settingPop.setOnShareItemClickListener(new ArticleSettingPop.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(int position, Object item) {
                // ShareSDK is initialised on every share tap, before the presenter looks up the
                // platform by its name.
                ShareSDK.initSDK(context);
                presenter.share(articleBox, ((SharePlatfrom) item).getPlatformName());
            }
        });
    }

    protected void updateTextSize(WebSettings webSettings, int fontSize) {
        // Applies the value as the WebView's initial scale percentage only when it lies between 2
        // and 1001 inclusive.
        if(fontSize > 1 && fontSize < 1000 + 2)
            webView.setInitialScale(fontSize);
    }


    protected void updateWebviewBg(int bgColor, int textColor) {
        webView.setBackgroundColor(bgColor);
        // Formats the colour as hex and drops "#" plus the two alpha digits: opaque 0xFF336699
        // gives "#FF336699", then "336699".
        String colorStr = String.format("#%X", textColor).substring(3);
        Logger.d(TAG, "--##-color-" + colorStr);

        StringBuffer htmlBuffer = new StringBuffer();
        // The body is wrapped in a font tag carrying that colour, around the same word-break
        // paragraph used in onCreate.
        htmlBuffer.append("<font color = \"#" + colorStr + "\"><p style=\"word-break:break-all;\">");
        htmlBuffer.append(articleContent);
        htmlBuffer.append("</p></p>");
        webView.loadDataWithBaseURL("", htmlBuffer.toString(), "text/html", "UTF-8", "");
    }

    @AIClick({R.id.actionbar_common_left_ibtn, R.id.actionbar_common_email_ibtn,
            R.id.article_preview_setting_glass_iv,
            R.id.article_preview_article_setting_favorite_iv, R.id.article_preview_article_setting_share_iv})
    @Override
    public void onClickCallbackSample(View v) {
        // Only views whose ids are listed in @AIClick reach this handler.
        switch (v.getId()) {
            case R.id.actionbar_common_left_ibtn:
                popCancle();
                break;
            case R.id.actionbar_common_email_ibtn:
                // Opens the in-app web view on a fixed page for writing mail.
                Intent intent = new Intent(context, WebView_Activity.class);
                intent.putExtra("title", "写邮件");
                intent.putExtra("url", "http://wszx.shpt.gov.cn/ptappnew/xxts.html");
                startActivity(intent);
                break;
            case R.id.article_preview_setting_glass_iv:
                settingPop.showSettingPop(context, v);
                break;
            case R.id.article_preview_article_setting_favorite_iv:
                settingPop.dismiss();
                // isFavorite picks the direction: remove when already favourited, otherwise add.
                if (isFavorite)
                    unfavorite();
                else
                    addFavorite();
                break;
            case R.id.article_preview_article_setting_share_iv:
                settingPop.showSharePop(context, v);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        popCancle();
    }

    /**
     * Back and the left button first close an open popup; only when none is showing does the
     * activity finish.
     */
    private void popCancle() {
        if (settingPop.isShowing())
            settingPop.dismiss();
        else
            finish();
    }

    @Override
    public void sharePlatform() {
    }

    @Override
    public void loadMP3Data(String title, String content) {
        // The presenter posts to the speech service and calls onLoadMP3Data with the audio path.
        presenter.loadMP3Data(title, content);
    }

    @Override
    public void onLoadMP3Data(String path) {
        // The popup is closed and the path passed to MP3ReaderActivity under the MP3_URL extra.
        settingPop.dismiss();
        Intent intent = new Intent(context, MP3ReaderActivity.class);
        intent.putExtra("MP3_URL", path);
        startActivity(intent);
    }

    @Override
    public void addFavorite() {
        InteractorResult<DBArticle> interactorResult =
                InteractorFactory.get(DBArticleInteractor.class).favoriteArticle(
                        ArticleBox.generateDBArticle(articleBox));
        // State and icon change only on success; on failure isFavorite stays as it was and the
        // interactor's error message is shown.
        if (interactorResult.isSuccess()) {
            isFavorite = true;
            favoriteIv.setImageDrawable(getResources().getDrawable(R.drawable.selector_bg_unfavorite));
            showToastMessage(interactorResult.getSuccessMessage());
        } else {
            showToastMessage(interactorResult.getErrorMessage());
        }
    }

    @Override
    public void unfavorite() {
        InteractorResult<DBArticle> interactorResult =
                InteractorFactory.get(DBArticleInteractor.class).unfavoriteArticle(
                        ArticleBox.generateDBArticle(articleBox));

        // Mirror of addFavorite: on success isFavorite becomes false and the icon returns to the
        // add-favourite image.
        if (interactorResult.isSuccess()) {
            isFavorite = false;
            favoriteIv.setImageDrawable(getResources().getDrawable(R.drawable.selector_bg_favorite));
            showToastMessage(interactorResult.getSuccessMessage());
        } else {
            showToastMessage(interactorResult.getErrorMessage());
        }
    }

    //启动系统浏览器下载
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Any app that handles ACTION_VIEW for the URL receives it; user agent, MIME type and
            // length are not passed on.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
}
