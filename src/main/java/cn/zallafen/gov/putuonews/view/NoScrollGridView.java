package cn.zallafen.gov.putuonews.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wangjie.androidbucket.customviews.NestedGridView;

/**
 * A grid that shows all its rows inside a scrolling parent.
 */
public class NoScrollGridView extends NestedGridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
