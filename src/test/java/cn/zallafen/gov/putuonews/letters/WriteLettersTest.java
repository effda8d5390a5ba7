/*
 * Opens WriteLettersActivity for each mailbox type as a logged-in user against TestPortal's
 * server. It checks titles, pickers, the letter each submit stores and the history screen it
 * opens. open keeps the built activity in the activity field, which field, fill, submit and title
 * then act on, so each open call switches those helpers to the new screen. Failure cases cover
 * blank fields, a wrong captcha, a stopped server and HTML replies.
 */
package cn.zallafen.gov.putuonews.letters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.common.list.entity.ResultItem;
import cn.zallafen.gov.putuonews.activity.sub.historylist.HistoryListActivity;
import cn.zallafen.gov.putuonews.activity.sub.writeletters.WriteLettersActivity;
import cn.zallafen.gov.putuonews.application.Constants;
import cn.zallafen.gov.putuonews.support.TestPortal;
import cn.zallafen.gov.putuonews.util.BPUtil;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.entries;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.assertHistory;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.captivePortal;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.nextStarted;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.openPicker;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.pick;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mailboxes (WriteLettersActivity), as the government tab opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WriteLettersTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        LettersTestSupport.logIn();
    }

    @After
    public void restart() throws Exception {
        // Some tests stop the server, so starting it again here leaves it running for the next
        // test.
        TestPortal.start();
    }

    private Activity open(String typeId) {
        // The type id picks the mailbox. The assertions below show the stored typeid for each:
        // QZXX is 4, SMZX is 6 and JBXX is 7.
        Intent intent = new Intent().putExtra(WriteLettersActivity.REQUEST_TYPE_ID, typeId);
        activity = Robolectric.buildActivity(WriteLettersActivity.class, intent).setup().get();
        return activity;
    }

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    /**
     * Sets all four fields at once; passing an empty string clears that field.
     */
    private void fill(String subject, String content, String phone, String code) {
        field(R.id.write_letters_subject_et).setText(subject);
        field(R.id.write_letters_content_et).setText(content);
        field(R.id.write_letters_phone_et).setText(phone);
        field(R.id.write_letters_code_et).setText(code);
    }

    private void submit() {
        activity.findViewById(R.id.write_letters_submit_btn).performClick();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.actionbar_common_title_tv)).getText().toString();
    }

    @Test
    public void letterToTheDistrictHeadIsStoredAndOpensThatBoxHistory() throws Exception {
        open(Constants.TYPEID_MAILBOX_QZXX);
        int before = stored("4").size();
        // The picker lists the district head first and then the executive deputy.
        List<String> heads = entries(openPicker(field(R.id.write_letters_spinner_et)));
        assertEquals(Arrays.asList("区长", "常务副区长"), heads);
        // Index 1 picks the second entry, which is stored below as towhere cwfqz.
        pick(field(R.id.write_letters_spinner_et), 1);
        assertEquals("常务副区长", field(R.id.write_letters_spinner_et).getText().toString());
        // Turning the toggle on makes publishing 1. The report test leaves it off and gets 0.
        activity.findViewById(R.id.write_letters_toggle_on_rb).performClick();
        // The code is sent lower-cased and still accepted, so the captcha check ignores case.
        fill("小区门口积水", "雨后积水严重，请尽快处理。", "13900000000", BPUtil.getInstance().getCode().toLowerCase());
        submit();

        Intent history = nextStarted(activity);
        assertHistory(history, "区长信箱", "4");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit also closes the form after starting the history screen.
        assertTrue(activity.isFinishing());

        List<JsonObject> letters = stored("4");
        assertEquals(before + 1, letters.size());
        JsonObject letter = letters.get(letters.size() - 1);
        assertEquals("小区门口积水", letter.get("title").getAsString());
        assertEquals("cwfqz", letter.get("towhere").getAsString());
        assertEquals("qzxxgzs", letter.get("org").getAsString());
        assertEquals("1", letter.get("publishing").getAsString());
        assertEquals("13900000000", letter.get("phone").getAsString());

        // Opens the history list with the same intent, so the intent must carry everything the
        // list needs to load box 4.
        Activity list = Robolectric.buildActivity(HistoryListActivity.class, history).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.type_list_lv);
        // Rows arrive asynchronously, so the wait ensures the row read next exists.
        TestPortal.waitUntil(() -> rows.getCount() > 1);
        // The new letter is expected in the second-last row, at count minus 2.
        assertEquals("小区门口积水", ((ResultItem) rows.getItemAtPosition(rows.getCount() - 2)).getTitle());
    }

    @Test
    public void eachBoxShowsItsTitleAndPicker() throws Exception {
        open(Constants.TYPEID_MAILBOX_QWLDXX);
        assertEquals("区委领导信箱", title());
        assertEquals("请选择区委领导", field(R.id.write_letters_spinner_et).getHint().toString());
        assertEquals(Arrays.asList("区委书记", "区委副书记"), entries(openPicker(field(R.id.write_letters_spinner_et))));

        open(Constants.TYPEID_MAILBOX_JDZ);
        assertEquals("街镇信箱", title());
        assertEquals("长寿路街道", entries(openPicker(field(R.id.write_letters_spinner_et))).get(0));

        open(Constants.TYPEID_MAILBOX_SMZX);
        assertEquals("市民咨询", title());
        assertEquals("请选择受理部门", field(R.id.write_letters_spinner_et).getHint().toString());

        open(Constants.TYPEID_MAILBOX_JBXX);
        assertEquals("举报信箱", title());
        // The report box hides its picker row and asks for a report title instead.
        assertEquals(View.GONE, activity.findViewById(R.id.write_letters_sp_rl).getVisibility());
        assertEquals("请输入举报标题", field(R.id.write_letters_subject_et).getHint().toString());
    }

    @Test
    public void streetAndDepartmentPickersListEachRealOfficeOnce() throws Exception {
        open(Constants.TYPEID_MAILBOX_JDZ);
        List<String> streets = entries(openPicker(field(R.id.write_letters_spinner_et)));
        // A set of the same size as the list means no label repeats.
        assertEquals(streets.size(), new HashSet<String>(streets).size());

        open(Constants.TYPEID_MAILBOX_SMZX);
        List<String> departments = entries(openPicker(field(R.id.write_letters_spinner_et)));
        assertEquals(departments.size(), new HashSet<String>(departments).size());
        assertFalse(departments.contains("测试部门"));
    }

    @Test
    public void reportWithoutPickerIsStoredForTheDisciplineOffice() throws Exception {
        open(Constants.TYPEID_MAILBOX_JBXX);
        fill("举报违规收费", "某单位违规收费。", "13900000001", BPUtil.getInstance().getCode());
        submit();

        // No pick is needed here. The letter is stored as type 7 with org jcw and publishing 0,
        // since the toggle stays off.
        assertHistory(nextStarted(activity), "举报信箱", "7");
        List<JsonObject> letters = stored("7");
        JsonObject letter = letters.get(letters.size() - 1);
        assertEquals("举报违规收费", letter.get("title").getAsString());
        assertEquals("jcw", letter.get("org").getAsString());
        assertEquals("0", letter.get("publishing").getAsString());
    }

    @Test
    public void missingPickEmptyFieldsAndWrongCaptchaAreRefused() throws Exception {
        open(Constants.TYPEID_MAILBOX_SMZX);
        int before = stored("6").size();
        fill("咨询落户政策", "请问落户需要哪些材料？", "13900000002", BPUtil.getInstance().getCode());
        submit();
        // Every text field is filled and the code is right, so the only fault is the missing
        // department.
        assertEquals("请选择受理部门", ShadowToast.getTextOfLatestToast());

        pick(field(R.id.write_letters_spinner_et), 2);
        // Each row blanks one field: subject, then phone, then content. The toasts array holds the
        // expected message for each row in the same order.
        String[][] emptied = {{"", "请问？", "139"}, {"咨询", "请问？", ""}, {"咨询", "", "139"}};
        String[] toasts = {"请输入标题", "请输入联系电话", "请输入内容"};
        for (int i = 0; i < emptied.length; i++) {
            // Reads a fresh code for every row, so only the blank field is wrong.
            fill(emptied[i][0], emptied[i][1], emptied[i][2], BPUtil.getInstance().getCode());
            submit();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }

        String shown = BPUtil.getInstance().getCode();
        fill("咨询落户政策", "请问落户需要哪些材料？", "13900000002", "0000");
        submit();
        assertEquals("校证码出错", ShadowToast.getTextOfLatestToast());
        // A wrong captcha draws a new code, so the one shown before no longer applies.
        assertNotEquals(shown, BPUtil.getInstance().getCode());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing new is stored for type 6 after all these refusals.
        assertEquals(before, stored("6").size());
    }

    @Test
    public void historyButtonOpensThatBoxHistory() throws Exception {
        open(Constants.TYPEID_MAILBOX_SMZX);
        // The action bar's right text opens the box's history at once, with no submit and no
        // waiting.
        activity.findViewById(R.id.actionbar_common_right_tv).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertHistory(history, "市民咨询", "6");
    }

    @Test
    public void serversDownKeepsTheFormAndDrawsANewCaptcha() throws Exception {
        open(Constants.TYPEID_MAILBOX_JBXX);
        String code = BPUtil.getInstance().getCode();
        fill("举报", "内容", "139", code);
        // Stops the server after the form is filled, so only the submit meets the stopped server.
        TestPortal.stop();
        submit();
        // The error toast arrives asynchronously; the wait polls until a toast begins with the
        // expected prefix.
        TestPortal.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("出错了"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed send also draws a new captcha and keeps the form open.
        assertNotEquals(code, BPUtil.getInstance().getCode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unreadableRepliesAndServersDownAreToldAndTheFormStays() throws Exception {
        try (AutoCloseable wifi = captivePortal()) {
            open(Constants.TYPEID_MAILBOX_QZXX);
            // Opening the district head box sends a request, and the HTML reply is reported as a
            // failed request.
            TestPortal.waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));

            open(Constants.TYPEID_MAILBOX_JBXX);
            // Clears the earlier toast so the wait below sees only the toast from this submit.
            ShadowToast.reset();
            String code = BPUtil.getInstance().getCode();
            fill("举报", "内容", "139", code);
            submit();
            TestPortal.waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNotEquals(code, BPUtil.getInstance().getCode());
            assertFalse(activity.isFinishing());
        }

        ShadowToast.reset();
        // Once the portal closes, the proxy points back at the server, which is then stopped.
        // Reopening the box gives the same failed-request toast, while a failed submit in the
        // earlier test showed a toast starting with 出错了.
        TestPortal.stop();
        open(Constants.TYPEID_MAILBOX_QZXX);
        TestPortal.waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
