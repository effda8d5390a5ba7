/*
 * Runs the feedback screen under Robolectric. Each test types into the content field, clicks
 * submit, then checks the latest toast, whether the activity is finishing, and the feedback array
 * in TestPortal's store. TestPortal.start() runs before the activity is built, so the screen's
 * requests go to that portal. Inside a test, start() is called again only to reach the portal's
 * store.
 */
package cn.zallafen.gov.putuonews.account;

import android.widget.EditText;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.feedback.FeedbackActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.captivePortal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void submit(String text) {
        ((EditText) activity.findViewById(R.id.feedback_content_et)).setText(text);
        activity.findViewById(R.id.feedback_submit_btn).performClick();
    }

    @Test
    public void feedbackIsSentWithTheUserAndCloses() throws Exception {
        // The user id saved in preferences is what the stored entry must carry as lu.
        ABPrefsUtil.getInstance().putString("userid", "12").commit();
        // The spaces around the text check that the stored fk is the trimmed text.
        submit("  希望增加夜间办事指南  ");
        // The reply arrives asynchronously, and the screen finishes only after a successful
        // submission, so the test polls for that before checking the toast.
        TestPortal.waitUntil(() -> activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray stored = TestPortal.start().store().array("feedback");
        // Only the last entry is read, so entries left by earlier tests don't affect the result.
        JsonObject last = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("12", last.get("lu").getAsString());
        assertEquals("希望增加夜间办事指南", last.get("fk").getAsString());
    }

    @Test
    public void anUnreadableReplyAsksForAnotherTryAndStaysOpen() throws Exception {
        // captivePortal() is closed by try-with-resources, so only this submission gets a reply
        // the app cannot read.
        try (AutoCloseable wifi = captivePortal()) {
            submit("希望增加夜间办事指南");
            TestPortal.waitUntil(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The screen has to stay open after the failure toast so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankFeedbackIsRefusedWithoutARequest() throws Exception {
        // The size is taken before the click, so the final comparison proves nothing was added,
        // however many entries already exist.
        int before = TestPortal.start().store().array("feedback").size();
        submit("   ");
        // No waitUntil here: a blank (whitespace-only) text is refused as soon as the button is
        // clicked.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, TestPortal.start().store().array("feedback").size());
    }
}
