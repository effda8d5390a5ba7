/*
 * Drives the account flows from the main screen's user button through each screen it starts,
 * typing into fields and checking toasts, saved preferences and the portal's user store. Fields
 * are found by id; AsteriskEditTextView is unwrapped to its inner EditText. One submit helper sets
 * password, confirmation and check code together, so each validation case goes through the same
 * button. Profile tests sign in by writing preferences directly and add copied users to the store,
 * and the last one removes its copy in finally.
 */
package cn.zallafen.gov.putuonews.main;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.support.TestPortal;
import cn.zallafen.gov.putuonews.util.BPUtil;
import cn.zallafen.gov.putuonews.view.AsteriskEditTextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.Store;

import static cn.zallafen.gov.putuonews.main.MainScreens.launch;
import static cn.zallafen.gov.putuonews.main.MainScreens.open;
import static cn.zallafen.gov.putuonews.main.MainScreens.screen;
import static cn.zallafen.gov.putuonews.main.MainScreens.started;
import static cn.zallafen.gov.putuonews.main.MainScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, the user info and editing the profile, from the main screen's user button. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Opened fresh in setUp, so each test starts from the main screen after the splash.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        main = launch();
    }

    /**
     * What opens depends on the login state in preferences: the login screen when signed out, the
     * user info screen once signed in, as the first test's last line shows.
     */
    private Activity userButton() throws Exception {
        main.findViewById(R.id.actionbar_common_right_ibtn).performClick();
        return open(started());
    }

    private static EditText field(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Some ids name a custom view wrapping an EditText and others a plain EditText, so both
        // forms are handled.
        return view instanceof AsteriskEditTextView ? ((AsteriskEditTextView) view).getEditText() : (EditText) view;
    }

    private static void logIn(Activity login, String name, String password) {
        field(login, R.id.login_input_user_et).setText(name);
        field(login, R.id.login_input_pwd_et).setText(password);
        login.findViewById(R.id.login_submit_btn).performClick();
    }

    private static void submit(Activity register, String password, String confirm, String code) {
        field(register, R.id.register_password_aet).setText(password);
        field(register, R.id.register_password_confirm_aet).setText(confirm);
        field(register, R.id.register_check_code_aet).setText(code);
        register.findViewById(R.id.register_submit_btn).performClick();
    }

    /**
     * Toasts that follow a portal reply appear later, so this waits for the text instead of
     * reading the latest toast once.
     */
    private static void toasted(String text) throws Exception {
        TestPortal.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginStoresTheUserAndRefusesAWrongPassword() throws Exception {
        Activity login = userButton();
        // Empty input is refused before any request, so the toast is read at once without waiting.
        logIn(login, "", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        logIn(login, "zhangsan", "654321");
        toasted("用户名或密码错误");
        // A wrong password must leave the login screen open.
        assertFalse(login.isFinishing());
        logIn(login, "zhangsan", "123456");
        toasted("登录成功");
        ABPrefsUtil prefs = ABPrefsUtil.getInstance();
        // The four saved values are joined so that one assert shows them all; they must match the
        // seeded user's record.
        assertEquals("12/34/张三/true", prefs.getString("userid") + "/" + prefs.getString("qzxxid") + "/"
                + prefs.getString("realName") + "/" + prefs.getBoolean("login", false));
        assertEquals("张三", ((TextView) userButton().findViewById(R.id.user_info_realname_tv)).getText().toString());
    }

    @Test
    public void aNewUserRegistersAndThenLogsIn() throws Exception {
        // Register is reached by tapping its word on the login screen.
        Activity register = open(tap(userButton(), "注册"));
        field(register, R.id.register_username_aet).setText("zhaoliu");
        // A wrong check code is refused locally, before the password checks run.
        submit(register, "pw1", "pw1", "wrong");
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        // Passing BPUtil's current code clears the code check, so the mismatched passwords are
        // what gets refused.
        submit(register, "pw1", "pw2", BPUtil.getInstance().getCode());
        assertEquals("两次密码不正确", ShadowToast.getTextOfLatestToast());
        submit(register, "pw1", "pw1", BPUtil.getInstance().getCode());
        toasted("注册成功");
        // A successful registration starts the main screen.
        assertEquals("MainActivity", screen(started()));
        Activity login = userButton();
        logIn(login, "zhaoliu", "pw1");
        toasted("登录成功");
        // start() is called again only to reach the store: the userid saved after login must
        // belong to the newly registered username.
        assertEquals("zhaoliu", Store.where(TestPortal.start().store().array("users"), "userid",
                ABPrefsUtil.getInstance().getString("userid")).get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void editingTheProfileKeepsTheOtherFields() throws Exception {
        // A deep copy of a seeded user, given a new id, name and sex, so the seeded record stays
        // unchanged. The same object is added to the store, so the final assert reads the stored
        // record after the edit.
        JsonObject user = Store.where(TestPortal.start().store().array("users"), "username", "zhangsan")
                .get(0).getAsJsonObject().deepCopy();
        user.addProperty("userid", "80");
        user.addProperty("username", "wangwu");
        user.addProperty("sex", 1);
        TestPortal.start().store().array("users").add(user);
        // Writing the login state straight into preferences makes the user button open the user
        // info screen.
        ABPrefsUtil.getInstance().putBoolean("login", true).putString("userid", "80").putString("realName", "王五").commit();
        Activity edit = open(tap(userButton(), "修改资料"));
        // The form is filled from the portal reply, and waiting for the username ensures loading
        // finished before typing.
        TestPortal.waitUntil(() -> "wangwu".equals(field(edit, R.id.register_username_aet).getText().toString()));
        field(edit, R.id.register_id_card_aet).setText("3101");
        submit(edit, "123456", "123456", BPUtil.getInstance().getCode());
        // A four-digit id card number is refused locally.
        assertEquals("身份证号码不规范", ShadowToast.getTextOfLatestToast());
        field(edit, R.id.register_id_card_aet).setText("310107198001011234");
        field(edit, R.id.register_address_aet).setText("普陀区真北路3号");
        submit(edit, "123456", "123456", BPUtil.getInstance().getCode());
        toasted("修改成功");
        assertEquals("UserInfoActivity", screen(started()));
        // Only the address was edited. Sex, email, question, answer, job and polity must keep the
        // values the record had before saving.
        assertEquals("普陀区真北路3号/1/zhangsan@example.com/出生地/上海/教师/党员", String.join("/",
                user.get("address").getAsString(), user.get("sex").getAsString(), user.get("email").getAsString(),
                user.get("question").getAsString(), user.get("answer").getAsString(),
                user.get("job").getAsString(), user.get("polity").getAsString()));
    }

    @Test
    public void aFailedProfileLoadToastsAndLeavesTheFormEmpty() throws Exception {
        // A userid the store does not hold, so the profile reply reports an unknown user.
        ABPrefsUtil.getInstance().putBoolean("login", true).putString("userid", "404").commit();
        Activity edit = open(tap(userButton(), "修改资料"));
        toasted("用户不存在");
        // After the failed load the username field stays empty.
        assertEquals("", field(edit, R.id.register_username_aet).getText().toString());
    }

    @Test
    public void choosingThePromptAgainAsksForTheJob() throws Exception {
        ABPrefsUtil.getInstance().putBoolean("login", true).putString("userid", "12").commit();
        Activity edit = open(tap(userButton(), "修改资料"));
        TestPortal.waitUntil(() -> "zhangsan".equals(field(edit, R.id.register_username_aet).getText().toString()));
        ((Spinner) edit.findViewById(R.id.register_job_sp)).setSelection(0);
        // Selecting index 0 picks the prompt entry, and idling the looper lets the selection be
        // handled before submitting.
        shadowOf(edit.getMainLooper()).idle();
        submit(edit, "123456", "123456", BPUtil.getInstance().getCode());
        // The job prompt is refused locally, so the toast is read without waiting.
        assertEquals("请选择从业身份", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProfileReplyWithoutAFieldToastsTheFailure() throws Exception {
        JsonArray users = TestPortal.start().store().array("users");
        JsonObject user = Store.where(users, "username", "lisi").get(0).getAsJsonObject().deepCopy();
        user.addProperty("userid", "81");
        // Without the question field the profile reply is incomplete, and loading must toast the
        // failure.
        user.remove("question");
        users.add(user);
        try {
            ABPrefsUtil.getInstance().putBoolean("login", true).putString("userid", "81").commit();
            open(tap(userButton(), "修改资料"));
            toasted("加载失败");
        } finally {
            // Removed in finally so the shared user array is left as it was, even if the wait
            // fails.
            users.remove(user);
        }
    }
}
