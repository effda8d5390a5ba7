package cn.zallafen.gov.putuonews.application;

import cn.zallafen.gov.putuonews.provider.dal.dao.util.DatabaseFactory;

import com.wangjie.androidbucket.application.ABApplication;

import java.io.File;

public class MyApplication extends ABApplication {
    private static MyApplication instance;
    /**
     * Article body handed from ArticlePresenter to ArticlePreviewActivity; never null.
     */
    private String content = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        getJsonFileCacheRootDir();
        DatabaseFactory.getInstance().resetDatabase("putuo_user_db");
    }

    /**
     * Left empty so that an uncaught exception is reported as usual instead of killing the process.
     */
    @Override
    protected void initCrashHandler() {
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    /**
     * Folder of the tabs' cached JSON replies; created when missing.
     */
    public String getJsonFileCacheRootDir() {
        File dir = new File(getCacheDir(), "json");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
