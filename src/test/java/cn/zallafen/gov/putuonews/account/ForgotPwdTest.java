/*
 * Runs the forgotten-password screen under Robolectric. Each test fills the user name, ID number,
 * new password and confirmation fields and clicks submit. Format errors are checked right after
 * the click. Server refusals and the stored result are awaited through TestPortal. The users array
 * in TestPortal's store shows whether the password was changed.
 */
package cn.zallafen.gov.putuonews.account;

import android.widget.EditText;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.forgotpassword.ForgotPwdActivity;
import cn.zallafen.gov.putuonews.support.TestPortal;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest {
    private ForgotPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        activity = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
    }

    private void submit(String name, String idCard, String pwd, String confirm) {
        // ids and values pair up by index, so the order of the two arrays must match.
        int[] ids = {R.id.forgot_pwd_username_et, R.id.forgot_pwd_idcard_et, R.id.forgot_pwd_new_pwd_et,
                R.id.forgot_pwd_new_pwd_confirm_et};
        String[] values = {name, idCard, pwd, confirm};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(R.id.forgot_pwd_submit_btn).performClick();
    }

    @Test
    public void storedUserGetsTheNewPasswordAndTheScreenCloses() throws Exception {
        // The user named here exists in the seeded users array; after success, that entry's
        // password holds the new value.
        submit("lisi", "31010719900202234X", "lisi2026", "lisi2026");
        TestPortal.waitUntil(() -> activity.isFinishing());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        JsonObject lisi = Store.where(TestPortal.start().store().array("users"), "username", "lisi")
                .get(0).getAsJsonObject();
        assertEquals("lisi2026", lisi.get("password").getAsString());
    }

    @Test
    public void badIdNumberAndDifferentPasswordsAreRefusedOnTheScreen() {
        // A ten-character ID number is refused before the passwords are compared. The second
        // submit reuses the same screen with a well-formed eighteen-character number, so the next
        // toast can only come from the mismatched passwords.
        submit("lisi", "3101071990", "a1", "a1");
        assertEquals("身份证号码不规范", ShadowToast.getTextOfLatestToast());
        submit("lisi", "31010719900202234X", "a1", "a2");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverRefusesAnIdNumberThatIsNotTheUsers() throws Exception {
        // The number is well-formed but is not the one stored for this user, so only the server
        // can refuse it; hence the wait for the toast.
        submit("lisi", "310107198001011234", "a1", "a1");
        TestPortal.waitUntil(() -> "用户名与身份证号码不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
