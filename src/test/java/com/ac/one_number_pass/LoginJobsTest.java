/*
 * Robolectric tests cover login: automatic login from the splash screen with stored credentials,
 * and manual login on LoginActivity. Test accounts differ in outcome: 13800000001 reaches the main
 * screen as account 10001 and shows its number, 13800000002 has no number and goes to number
 * selection, 13800000003 is disabled, and a wrong password is refused.
 */
package com.ac.one_number_pass;

import com.ac.one_number_pass.view.activity.LoginActivity;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.activity.SelectPhoneNumActivity;
import com.ac.one_number_pass.view.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J2 automatic login and J3 manual login, with the routes they rest on. */
public class LoginJobsTest extends AppTest {
    @Test
    public void automaticLoginReachesTheMainScreenAndStoresTheAccount() {
        loggedIn("13800000001");
        start(SplashActivity.class);
        untilTop(MainActivity.class);
        until("balance", () -> "10001".equals(app.getValue("account")));
        // "ShowNo1Mobile" is "1" after login for this account, the value that the hide-number test
        // changes to "0".
        assertEquals("1", app.getValue("ShowNo1Mobile"));
    }

    @Test
    public void manualLoginWithoutANumberGoesToNumberSelection() {
        start(LoginActivity.class);
        type(R.id.login_edPhone, "13800000002");
        type(R.id.login_edPassword, "123456");
        click(R.id.login_btLogin);
        // Action 0 is the value this screen receives when the account has no number yet.
        assertEquals(0, untilTop(SelectPhoneNumActivity.class).getIntent().getIntExtra("action", -1));
    }

    @Test
    public void loginRefusesWrongPasswordAndDisabledAccount() {
        start(LoginActivity.class);
        type(R.id.login_edPhone, "13800000001");
        type(R.id.login_edPassword, "bad");
        click(R.id.login_btLogin);
        untilToast("用户名或密码错误");
        // After a refused login the login screen stays on top, so the next attempt reuses the same
        // fields.
        assertTrue(host.top() instanceof LoginActivity);
        type(R.id.login_edPhone, "13800000003");
        type(R.id.login_edPassword, "123456");
        click(R.id.login_btLogin);
        untilToast("登陆失败，账号被禁用");
    }
}
