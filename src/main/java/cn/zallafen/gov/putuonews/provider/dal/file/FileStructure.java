/*
 * Resolves the app's storage folders beneath the application path for ROOT_STUFF. getDir builds
 * the path and creates it on every call. getFile returns a child File without creating it.
 * getFileAutoNewIfNotExists also creates an empty file; if that fails it logs the error and still
 * returns the File.
 */
package cn.zallafen.gov.putuonews.provider.dal.file;

import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABFileUtil;

import java.io.File;
import java.io.IOException;

public enum FileStructure {

    ROOT("PuTuoNews/"),
    /**
     * This works only because ROOT is constructed first in declaration order; DATA resolves to
     * "PuTuoNews/data/" and CONFIG to "PuTuoNews/config/".
     */
    DATA(ROOT.dir + "data/"),
    CONFIG(ROOT.dir + "config/"),;

    public static final String ROOT_STUFF = "shpt";
    public static final String FILE_NAME_JSON_LIVE_TYPES = "LIVE_TYPES";
    private static final String TAG = FileStructure.class.getSimpleName();
    private String dir;

    FileStructure(String dir) {
        this.dir = dir;
    }

    public static File getDir(FileStructure fileStructure) {
        String basePath = ABFileUtil.getApplicationPath(ABApplication.getInstance(), ROOT_STUFF);
        File file = new File(basePath + fileStructure.dir);
        // The mkdirs result is ignored, so if the folders cannot be made the returned File may not
        // exist.
        file.mkdirs();
        Logger.d(TAG, "getFile: " + file.getAbsolutePath());
        return file;
    }

    public static File getFile(FileStructure fileStructure, String fileName) {
        return new File(getDir(fileStructure), fileName);
    }

    public static File getFileAutoNewIfNotExists(FileStructure fileStructure, String fileName) {
        File file = getFile(fileStructure, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
        }
        return file;
    }


}
