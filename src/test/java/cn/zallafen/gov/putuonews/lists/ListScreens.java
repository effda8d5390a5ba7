package cn.zallafen.gov.putuonews.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;
import cn.zallafen.gov.putuonews.util.GsonHelper;

import com.google.gson.reflect.TypeToken;
import com.wangjie.androidbucket.utils.ABTextUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Starting the list screens, and scrolling and tapping their lists, as a user does. */
final class ListScreens {
    private ListScreens() {
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The heads of a channel asset, read as the tabs read them. */
    static ArrayList<StaticParsedHead> heads(String asset) throws Exception {
        return GsonHelper.getGsonForBase64().fromJson(ABTextUtil.inputStream2String(
                        RuntimeEnvironment.getApplication().getAssets().open(asset)),
                new TypeToken<ArrayList<StaticParsedHead>>() {
                }.getType());
    }

    /** The rows of the list, the footer left out. */
    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static View footer(ListView list) {
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    static Object row(ListView list, int position) {
        return list.getAdapter().getItem(position);
    }

    /** Scrolls to the last row and lets the list come to rest there. */
    static void scrollToBottom(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ((AbsListView.OnScrollListener) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent tap(Activity screen, ListView list, int position) {
        shadowOf(list).performItemClick(position);
        return shadowOf(screen).getNextStartedActivity();
    }
}
