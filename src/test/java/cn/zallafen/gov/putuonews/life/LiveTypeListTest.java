package cn.zallafen.gov.putuonews.life;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.articleinfo.ArticlePreviewActivity;
import cn.zallafen.gov.putuonews.activity.articleinfo.entity.ArticleBox;
import cn.zallafen.gov.putuonews.activity.sub.livetypelist.main.LiveTypeListMainActivity;
import cn.zallafen.gov.putuonews.provider.model.entity.LiveItem;
import cn.zallafen.gov.putuonews.provider.model.entity.PutuoGuide;
import cn.zallafen.gov.putuonews.support.TestPortal;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.SecurityUtil;
import cn.zallafen.gov.putuonews.util.WebUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTypeListTest {

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
    }

    /** The guide at this index of the served guide list, as the life tab reads it, opened. */
    private Activity open(int guide) throws Exception {
        JsonObject types = JsonParser.parseString(WebUtil.readData2("http://ptsh.shpt.gov.cn/webservice/typelist.ashx"))
                .getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Type").get(guide).getAsJsonObject();
        Map.Entry<String, com.google.gson.JsonElement> entry = types.entrySet().iterator().next();
        PutuoGuide putuoGuide = GsonHelper.getGsonForBase64().fromJson(entry.getValue(), PutuoGuide.class);
        putuoGuide.setName(SecurityUtil.decodeBase64(entry.getKey()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTypeListMainActivity.class)
                .putExtra(LiveTypeListMainActivity.REQUEST_TYPES, putuoGuide);
        return Robolectric.buildActivity(LiveTypeListMainActivity.class, intent).setup().get();
    }

    private static String title(ListView list, int position) {
        return ((LiveItem) list.getAdapter().getItem(position)).getTitleOrigin();
    }

    @Test
    public void aTabPerTypeAndATapOpensTheArticleWithTheItemsIds() throws Exception {
        final Activity activity = open(0);
        TestPortal.waitUntil(() -> activity.findViewById(R.id.live_type_list_content_lv) != null);
        final ListView list = (ListView) activity.findViewById(R.id.live_type_list_content_lv);
        TestPortal.waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_type_list_main_vp_strip).getVisibility());
        assertEquals("身份证补办", title(list, 1));

        list.performItemClick(null, 1, 1);
        TestPortal.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticlePreviewActivity.class.getName(), article.getComponent().getClassName());
        ArticleBox box = (ArticleBox) article.getSerializableExtra("REQUEST_ARTICLE_BOX");
        assertEquals(11, box.getTypeId());
        assertEquals(2, box.getId());
        assertEquals("身份证补办", box.getTitle());
        assertEquals("户籍办理", article.getStringExtra("REQUEST_ARTICLE_ACTIONBAR_TITLE"));
    }

    @Test
    public void typesOfOneItemEachMergeIntoOneList() throws Exception {
        final Activity activity = open(1);
        TestPortal.waitUntil(() -> activity.findViewById(R.id.live_type_list_content_lv) != null);
        ListView list = (ListView) activity.findViewById(R.id.live_type_list_content_lv);
        assertEquals("便民热线", ((TextView) activity.findViewById(R.id.actionbar_common_title_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.live_type_list_main_vp_strip).getVisibility());
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("交通热线", title(list, 1));
    }
}
