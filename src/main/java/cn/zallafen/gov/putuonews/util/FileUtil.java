/*
 * Reads and writes whole text files on disk and reads whole asset files. Every exception inside
 * the try blocks is caught and its stack trace printed. Writes replace a file's contents, and
 * reads return the full contents decoded as UTF-8, with streams closed in finally blocks whether
 * or not the body succeeds.
 */
package cn.zallafen.gov.putuonews.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtil {

    /**
     * The File is built before the try, so a null filePath throws out of the method. A missing
     * parent directory makes createNewFile fail, which is printed and leaves nothing written.
     */
    public static void writeDataToFile(String str, String filePath) {
        File file = new File(filePath);
        FileOutputStream fs = null;
        BufferedOutputStream bf = null;
        try {
            // Because the file is deleted first, a failed write leaves it missing or empty rather
            // than holding its old contents.
            file.delete();
            if (!file.exists()) {
                file.createNewFile();
            }

            fs = new FileOutputStream(file);
            bf = new BufferedOutputStream(fs);
            // getBytes uses the platform default charset, whereas readerDataFromFile always
            // decodes as UTF-8.
            bf.write(str.getBytes());
            bf.flush();
            bf.close();
            fs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally{
            try{
                if(bf!=null)
                    bf.close();
                if(fs!=null)
                    fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null only when the file does not exist. An error while opening or reading returns
     * the empty string, because resultstr is set only after the whole read.
     */
    public static String readerDataFromFile(String filePath) {
        String resultstr = "";
        FileInputStream fi = null;
        BufferedInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            File file = new File(filePath);
            if(!file.exists())
                return null;
            fi = new FileInputStream(file);
            in = new BufferedInputStream(fi);
            out = new ByteArrayOutputStream(1024);
            byte[] temp = new byte[2048];
            int size =0;
            // Copies 2048-byte chunks until read returns -1; a 5000-byte file takes chunks of
            // 2048, 2048 and 904. The 1024-byte starting size of out grows as needed.
            while((size=in.read(temp))!=-1){
                out.write(temp, 0, size);
            }
            in.close();
            byte[] content = out.toByteArray();
            resultstr = new String(content, "UTF-8");
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally{
            try{
                if(in!=null)
                    in.close();
                if(fi!=null)
                    fi.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultstr;
    }

    public static String getStringFromAssetFile(String fileName,Context context) {
        String res = "";
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(fileName);
            // Sizes the buffer from available() and fills it with one read. A missing asset
            // throws, which leaves res as the empty string.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            res = EncodingUtils.getString(buffer, "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try{
                if(in!=null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

}
