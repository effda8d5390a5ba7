/*
 * Runs the settings screen: back, feedback, favorites, logout and an app version check. Tapping
 * the version row sends the current version name through check to SettingPresenter, which answers
 * through onCheck. If a newer version exists and the user confirms, a background thread downloads
 * the APK into the cache directory. The APK is installed only when its package name and signatures
 * match the installed app; otherwise the file is deleted. Logout stores false under the "login"
 * preference and ends the screen with RESULT_OK.
 */
package cn.zallafen.gov.putuonews.activity.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.favorite.FavoriteArticleListActivity;
import cn.zallafen.gov.putuonews.activity.feedback.FeedbackActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;
import cn.zallafen.gov.putuonews.util.CommUtil;
import cn.zallafen.gov.putuonews.widget.CustomDialog;

import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidinject.annotation.annotations.base.AIClick;
import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 设置
 */
@AILayout(R.layout.setting)
public class SettingActivity extends BaseActivity implements SettingViewer {
    @AIView(R.id.actionbar_common_title_tv)
    private TextView titleTv;
    @AIView(R.id.actionbar_common_left_ibtn)
    private ImageButton leftIbtn;


    /**
     * Receives check calls and reports back through onCheck, so this activity must implement
     * SettingViewer.
     */
    @AIPresenter
    private SettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
    }

    private void initActionBar() {
        titleTv.setText(getResources().getText(R.string.text_setting));
        leftIbtn.setVisibility(View.VISIBLE);
    }

    /**
     * Each listed view id is routed here; an id without a case below is silently ignored.
     */
    @AIClick({R.id.actionbar_common_left_ibtn, R.id.setting_favorite_tv, R.id.setting_feedback_tv, R.id.setting_version_tv, R.id.setting_logout_btn})
    @Override
    public void onClickCallbackSample(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.actionbar_common_left_ibtn:
                finish();
                break;
            case R.id.setting_feedback_tv:
                intent=new Intent();
                intent.setClass(this,FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_favorite_tv:
                startActivity(new Intent(context, FavoriteArticleListActivity.class));
                break;
            case R.id.setting_version_tv:
                // The empty-string concatenation turns a null version name into the text "null".
                // That text later fails number parsing in the presenter and ends in the
                // request-error toast.
                String  VersionName=""+CommUtil.getAppVersionName();
                check(VersionName);
                break;
            case R.id.setting_logout_btn:
                logout();
                break;
        }
    }
    private void  logout()
    {
        // The negative button has no listener, so "取消" only closes the dialog.
        AlertDialog.Builder alerdialog=new AlertDialog.Builder(this).setTitle("提示").setMessage("要安全退出程序吗").setNegativeButton("取消",null);
        alerdialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the login flag and commits it before finishing, so the stored state is
                // already false when the caller sees RESULT_OK.
                ABPrefsUtil prefsUtil=ABPrefsUtil.getInstance();
                prefsUtil.putBoolean("login",false);
                prefsUtil.commit();
                SettingActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
        alerdialog.create().show();
    }

    @Override
    public void check(String VersionName) {
        presenter.checkVersion(VersionName);

    }

    @Override
    public void onCheck(boolean result, final String url) {
        // When result is true, url is the download address. When it is false, url carries a
        // ready-made message instead (see the else branch).
        if(result==true)
        {
            AlertDialog.Builder alerdialog=new AlertDialog.Builder(this).setMessage("检查到最新版本，请更新").setNegativeButton("稍后",null);
            alerdialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 下载最新的版本程序
                    // 下载对话框
                    final ProgressDialog prodialog = new ProgressDialog(context);
                    prodialog.setTitle("下载");
                    prodialog.setMessage("正在下载更新文件,请稍候...");
                    prodialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    prodialog.show();
                    // The download runs off the UI thread because it does blocking network and
                    // file I/O. The spinner stays up until the thread dismisses it on success, on
                    // a null file or on failure.
                    Thread apkwork=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File file=downloadapk(url);// 下载安装包
                                prodialog.dismiss(); // 结束掉进度条对话框
                                // A null file means external storage was not mounted; nothing is
                                // installed and no message is shown.
                                if (file != null) {
                                    if (isSignedLikeThisApp(file)) {
                                        installApk(file);
                                    } else {
                                        // Deleted when the archive cannot be read, names another
                                        // package, or has signatures that differ from the
                                        // installed app.
                                        file.delete();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                prodialog.dismiss();
                                // Any exception from download or install ends here; the toast is
                                // posted to the UI thread because this code runs on the worker
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastMessage(getString(R.string.request_error));
                                    }
                                });
                            }

                        }
                    });
                    apkwork.start();

                }
            });
            alerdialog.create().show();
        }else {
            // For result false, url holds the "already latest" text built by the presenter, shown
            // as the dialog message.
            final CustomDialog dialog=new CustomDialog(this);
            dialog.setMessage(url);
            dialog.show();
        }
    }

    /*
	 * 从服务器中下载APK
	 */
    public File downloadapk(String srcpath) throws Exception{
        String sdCardExist = Environment.getExternalStorageState();
        // Returns null unless external storage reports MEDIA_MOUNTED, even though the file itself
        // goes to the internal cache directory.
        if ( sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(srcpath);
            // 创建链接
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            // Only a connect timeout is set: 5 * 1000 = 5000 ms.
            conn.setConnectTimeout(5 * 1000);
            // 安装包放在应用自己的目录里，别的应用改不了校验过的文件
            File file = new File(getCacheDir(),
                    "/shptapp"+".apk");
            // Try-with-resources closes the buffered stream, file stream and input stream even on
            // failure; finally then drops the connection. Opening FileOutputStream truncates any
            // APK left from an earlier download.
            try (InputStream is = conn.getInputStream();
                 FileOutputStream fos = new FileOutputStream(file);
                 BufferedInputStream bis = new BufferedInputStream(is)) {
                byte[] buffer = new byte[1024];
                int len, total = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                }
                fos.flush();
            } finally {
                conn.disconnect();
            }
            return file;
        } else {
            return null;
        }
    }
    /**
     * Returns true only when the archive parses, names this app's package, and has a signature
     * array equal element by element, in order, to the installed one. A missing installed package
     * gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /*
     * 安装apk
	 */
    private void installApk(File file) {
        // The authority is the package name plus ".update". FileProvider resolves it only if a
        // provider declared with that authority covers the cache directory; otherwise
        // getUriForFile throws, and the worker's catch shows the error toast.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".update", file);
        Intent updata_intent = new Intent("android.intent.action.VIEW");
        updata_intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start as its own task; the read grant lets it open the
        // content URI.
        updata_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(updata_intent);
    }
}
