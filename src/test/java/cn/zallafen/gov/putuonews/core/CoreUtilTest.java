/*
 * Checks app helpers on Robolectric's Android runtime: URL query building, resident ID card
 * checking, Base64 string fields in Gson, the local folder layout and video thumbnails. Each test
 * calls its helper directly and shares no fields with the others.
 */
package cn.zallafen.gov.putuonews.core;

import android.graphics.Bitmap;

import cn.zallafen.gov.putuonews.provider.dal.file.FileStructure;
import cn.zallafen.gov.putuonews.provider.dal.net.util.NetUtil;
import cn.zallafen.gov.putuonews.provider.model.entity.Base64String;
import cn.zallafen.gov.putuonews.util.GsonHelper;
import cn.zallafen.gov.putuonews.util.ThumbnailUtil;
import cn.zallafen.gov.putuonews.util.VerifyIdCard;

import com.wangjie.androidinject.annotation.util.Params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric supplies the Bitmap class and the MediaMetadataRetriever shadow that the thumbnail
 * test registers a frame with.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilTest {

    @Test
    public void formatUrlParamsBuildsAnEncodedQuery() {
        // A null or empty parameter set leaves the URL unchanged, with no trailing question mark.
        assertEquals("http://h/a.ashx", NetUtil.formatUrlParams("http://h/a.ashx", null));
        assertEquals("http://h/a.ashx", NetUtil.formatUrlParams("http://h/a.ashx", new Params()));
        // Pairs keep their insertion order and values are form-encoded in UTF-8. The space becomes
        // '+', and the ampersand inside the value becomes %26 instead of splitting the pair.
        assertEquals("http://h/a.ashx?type=1&fk=%E6%84%8F%E8%A7%81+a%26b",
                NetUtil.formatUrlParams("http://h/a.ashx", new Params().add("type", 1).add("fk", "意见 a&b")));
        // When the URL already has a query, new pairs are joined with '&' instead of a second '?'.
        assertEquals("http://h/index.ashx?type=1&page=2",
                NetUtil.formatUrlParams("http://h/index.ashx?type=1", new Params().add("page", 2)));
    }

    @Test
    public void verifyIdCardChecksDigitsDateAndCheckCharacter() {
        VerifyIdCard verifier = new VerifyIdCard();
        // Positions 7 to 14 hold the birth date, here 19491231. The final check character X is
        // accepted in either case, as the next line shows.
        assertTrue(verifier.verify("11010519491231002X"));
        assertTrue(verifier.verify("11010519491231002x"));
        assertTrue(verifier.verify("310107198001010016"));
        // These are the same digits as the valid number with only the check character changed to
        // 1, so the check character alone makes it fail.
        assertFalse(verifier.verify("110105194912310021"));
        // Month 13 makes the birth date invalid.
        assertFalse(verifier.verify("11010519491331002X"));
        // Sixteen characters is the wrong length, and null gives false rather than an exception.
        assertFalse(verifier.verify("1101051949123100"));
        assertFalse(verifier.verify(null));
    }

    /**
     * This holder's Base64String field is written by the Base64-aware Gson as a single JSON
     * string.
     */
    static class Named {
        Base64String name;
    }

    @Test
    public void base64FieldsRoundTripThroughGson() {
        Named named = new Named();
        named.name = new Base64String("普陀区 news");
        String json = GsonHelper.getGsonForBase64().toJson(named);
        // The JSON field holds the Base64 text of the value, not the plain text. Reading it back
        // through the same Gson gives the original string.
        assertEquals("5pmu6ZmA5Yy6IG5ld3M=", new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("name").getAsString());
        assertEquals("普陀区 news", GsonHelper.getGsonForBase64().fromJson(json, Named.class).name.getOriginString());
    }

    @Test
    public void fileStructureDirsLieInsideTheRoot() {
        // DATA resolves to a folder directly inside the ROOT folder.
        assertEquals(FileStructure.getDir(FileStructure.ROOT), FileStructure.getDir(FileStructure.DATA).getParentFile());
    }

    @Test
    public void videoThumbnailHasTheAskedSize() {
        String url = "http://video.example/a.mp4";
        // Registers a 640 by 360 frame at time 1 for this URL, so the retriever shadow has a frame
        // to return.
        ShadowMediaMetadataRetriever.addFrame(url, new HashMap<String, String>(), 1, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        Bitmap thumbnail = ThumbnailUtil.createVideoThumbnail(url, 96, 96);
        // Both sides must be 96 although the frame is wider than tall. A scale that kept the
        // 640:360 ratio would give 96 by 54 and fail.
        assertEquals(96, thumbnail.getWidth());
        assertEquals(96, thumbnail.getHeight());
    }
}
