/*
 * Fills the administrative review form, WriteLetterXZFYActivity, as a logged-in user and submits
 * it to TestPortal's server. The first test shows a bad agent ID card refused with nothing
 * started, then the corrected form stored with its review fields and opening the type 8 history
 * list. The second test walks the refusals one missing field at a time and checks that the
 * applicant type switches the visible field groups. submit fills the captcha with BPUtil's current
 * code before each tap, so only the field under test is at fault.
 */
package cn.zallafen.gov.putuonews.letters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.sub.writeletters.WriteLetterXZFYActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;
import cn.zallafen.gov.putuonews.util.BPUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.assertHistory;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.nextStarted;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.pick;
import static cn.zallafen.gov.putuonews.letters.LettersTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The administrative review form (行政复议), as the government tab opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WriteLetterXZFYTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        LettersTestSupport.logIn();
        // setup drives the activity through create, start and resume; the empty intent carries no
        // extras.
        activity = Robolectric.buildActivity(WriteLetterXZFYActivity.class, new Intent()).setup().get();
    }

    private void set(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submit(String expectedToast) {
        set(R.id.write_letter_xzfy_code_et, BPUtil.getInstance().getCode());
        activity.findViewById(R.id.write_letter_xzfy_submit_btn).performClick();
        // The toast is asserted right after the click, so these refusals must happen on the click
        // itself.
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    private void fillCitizenWithAgent(String agentIdCard) throws Exception {
        // Index 0 is the citizen applicant type; its field group is filled next.
        pick((EditText) activity.findViewById(R.id.write_letter_xzfy_type_et), 0);
        set(R.id.write_letter_xzfy_username_et, "张三");
        set(R.id.write_letter_xzfy_idcard_et, "310107199001010014");
        set(R.id.write_letter_xzfy_address_hj_et, "上海市普陀区");
        set(R.id.write_letter_xzfy_address_et, "普陀区长寿路1号");
        set(R.id.write_letter_xzfy_postcode_et, "200060");
        set(R.id.write_letter_xzfy_phone1_et, "13900000003");
        // The first agent radio button marks the form as having an agent, which the stored letter
        // shows as fyIsAgent 1.
        activity.findViewById(R.id.write_letter_xzfy_agent_first_rb).performClick();
        set(R.id.write_letter_xzfy_agent_name_et, "李四");
        set(R.id.write_letter_xzfy_agent_relation_et, "律师");
        set(R.id.write_letter_xzfy_agent_phone1_et, "13900000004");
        set(R.id.write_letter_xzfy_agent_phone2_et, "13900000005");
        set(R.id.write_letter_xzfy_agent_address_et, "普陀区武宁路2号");
        set(R.id.write_letter_xzfy_agent_postcode_et, "200063");
        set(R.id.write_letter_xzfy_agent_idcard_et, agentIdCard);
        set(R.id.write_letter_xzfy_bssr_et, "区某局");
        set(R.id.write_letter_xzfy_request_et, "撤销处罚决定");
        set(R.id.write_letter_xzfy_truth_reason_et, "处罚缺乏事实依据。");
    }

    @Test
    public void agentWithWrongIdIsRefusedAndCompleteReviewIsStoredAndOpensItsHistory() throws Exception {
        // Counts first so that letters left by earlier tests do not change the expected total.
        int before = stored("8").size();
        fillCitizenWithAgent("110105194912310021");
        // The agent's card number has a wrong check character and is refused, although the
        // applicant's own number is valid.
        submit("请输入正确的身份证号码");
        // Runs pending main-thread work so that any start the click queued would appear.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        set(R.id.write_letter_xzfy_agent_idcard_et, "11010519491231002X");
        set(R.id.write_letter_xzfy_code_et, BPUtil.getInstance().getCode());
        activity.findViewById(R.id.write_letter_xzfy_submit_btn).performClick();
        Intent history = nextStarted(activity);
        assertHistory(history, "行政复议", "8");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        List<JsonObject> letters = stored("8");
        assertEquals(before + 1, letters.size());
        // The newest matching letter is last.
        JsonObject letter = letters.get(letters.size() - 1);
        assertEquals("撤销处罚决定", letter.get("title").getAsString());
        assertEquals("处罚缺乏事实依据。", letter.get("content").getAsString());
        // org is fzb, fyType 0 follows from picker index 0, and fyIsAgent 1 follows from the first
        // radio button.
        assertEquals("fzb", letter.get("org").getAsString());
        assertEquals("0", letter.get("fyType").getAsString());
        assertEquals("1", letter.get("fyIsAgent").getAsString());
        assertEquals("11010519491231002X", letter.get("fyAgentIdcard").getAsString());
    }

    @Test
    public void applicantTypeSwitchesItsFieldsAndEachMissingFieldIsRefused() throws Exception {
        // With nothing picked, the applicant type is the first thing checked.
        submit("请选择申请人类型");

        // Index 1 hides the citizen group and shows the other group. With only a name filled, the
        // form then asks for the registered address.
        pick((EditText) activity.findViewById(R.id.write_letter_xzfy_type_et), 1);
        assertEquals(View.GONE, activity.findViewById(R.id.write_letter_xzfy_type_gm_ll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.write_letter_xzfy_type_fr_ll).getVisibility());
        set(R.id.write_letter_xzfy_username_et, "某某公司");
        submit("请输入注册地址");

        // Picks index 0 again and refills every field, which brings the citizen group back.
        fillCitizenWithAgent("11010519491231002X");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.write_letter_xzfy_type_gm_ll).getVisibility());
        set(R.id.write_letter_xzfy_idcard_et, "");
        submit("请输入身份证号码");
        set(R.id.write_letter_xzfy_idcard_et, "310107199001010014");
        set(R.id.write_letter_xzfy_agent_phone2_et, "");
        // When there is an agent, the agent's backup phone is required.
        submit("请输入代理人备用电话");
        // After the second radio button, the blank backup phone no longer blocks submission: the
        // next refusal names the review request.
        activity.findViewById(R.id.write_letter_xzfy_agent_second_rb).performClick();
        set(R.id.write_letter_xzfy_request_et, "");
        submit("请输入复议请求");
        set(R.id.write_letter_xzfy_request_et, "撤销处罚决定");
        set(R.id.write_letter_xzfy_code_et, "0000");
        activity.findViewById(R.id.write_letter_xzfy_submit_btn).performClick();
        assertEquals("校证码出错", ShadowToast.getTextOfLatestToast());

        // None of the refused submits starts an activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
