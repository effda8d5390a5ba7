package cn.zallafen.gov.putuonews.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL into an ImageView at the given size.
 */
public class BitmapManager {
    private static BitmapManager instance;

    public synchronized static BitmapManager getInstance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
        return instance;
    }

    public void loadBitmap(String url, ImageView imageView, int width, int height) {
        Glide.with(imageView.getContext()).load(url).override(width, height).centerCrop().into(imageView);
    }
}
