/*
 * Application that stores itself in a static field for global access. It holds one article body
 * passed between screens and creates the JSON cache folder at startup.
 */
package cn.zallafen.gov.putuonews.application;

import com.wangjie.androidbucket.application.ABApplication;

import java.io.File;

public class MyApplication extends ABApplication {
    private static MyApplication instance;
    /**
     * Article body handed from ArticlePresenter to ArticlePreviewActivity.
     */
    private String content = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until the application's onCreate has run.
        instance = this;
        // Called only to create the folder; the returned path is discarded.
        getJsonFileCacheRootDir();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
