/*
 * Walks the forgotten-password and registration screens against the stub user service. Each
 * successful flow is checked by posting to the login endpoint, where code 1001 means the password
 * was accepted and -1 that it was refused. Verification codes come from UserService.issuedCode
 * after the send-code button has been pressed. One test feeds bad input field by field and expects
 * the matching toast at each step.
 */
package com.drarenix.weather.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drarenix.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.UserService;

/** Getting an account back or a new one: forgotten password and registration, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends UserTestBase {

	/**
	 * Opens the target screen the way the login screen does: clicks its button, checks that the
	 * next started intent names the expected class, and builds that class from the intent.
	 */
	private <T extends android.app.Activity> T startFromLogin(int button, Class<T> screen) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(button).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
		ForgetPwdActivity activity = startFromLogin(R.id.login_forget_pwd_btn, ForgetPwdActivity.class);
		// The confirm button stays unclickable until all four fields are filled; the same check
		// holds again after typing.
		assertFalse(activity.findViewById(R.id.forget_pwd_ok_btn).isClickable());
		type(activity, R.id.forget_pwd_mobile_edit, "13800000002");
		activity.findViewById(R.id.forget_pwd_send_code_btn).performClick();
		waitForToast("验证码已发送，请注意查收短信");
		// Once a code has been sent, the send-code button is no longer clickable.
		assertFalse(activity.sendCodeBtn.isClickable());
		type(activity, R.id.forget_pwd_code_edit, UserService.issuedCode("13800000002"));
		type(activity, R.id.forget_pwd_new_pwd_edit, "tide2026");
		type(activity, R.id.forget_pwd_confirm_pwd_edit, "tide2026");
		assertTrue(activity.findViewById(R.id.forget_pwd_ok_btn).isClickable());
		activity.findViewById(R.id.forget_pwd_ok_btn).performClick();

		waitFor(activity::isFinishing);
		// The new password must log in and the previous one, xyz789, must be refused, which shows
		// it was replaced.
		assertTrue(post("/user/login.json", "username=13800000002&password=tide2026").contains("\"code\":1001"));
		assertTrue(post("/user/login.json", "username=13800000002&password=xyz789").contains("\"code\":-1"));
	}

	@Test
	public void resetChecksTheMobileThePasswordRulesAndTheCode() throws Exception {
		// Built directly, without the login screen, since only the screen's checks are under test.
		ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		// Seven digits fail the mobile format check before any code is sent.
		type(activity, R.id.forget_pwd_mobile_edit, "1380000");
		activity.findViewById(R.id.forget_pwd_send_code_btn).performClick();
		waitForToast("请输入正确的手机号码");
		type(activity, R.id.forget_pwd_mobile_edit, "13900000000");
		activity.findViewById(R.id.forget_pwd_send_code_btn).performClick();
		// A well-formed mobile that the stub does not know is refused as unregistered.
		waitForToast("该手机号码未注册");
		type(activity, R.id.forget_pwd_mobile_edit, "13800000002");
		type(activity, R.id.forget_pwd_code_edit, "000000");
		// The checks run in this order: length under six, then mismatch, then a wrong code, and
		// each step fixes one field to reach the next.
		type(activity, R.id.forget_pwd_new_pwd_edit, "abc");
		type(activity, R.id.forget_pwd_confirm_pwd_edit, "abc");
		activity.findViewById(R.id.forget_pwd_ok_btn).performClick();
		waitForToast("密码长度不能小于6位");
		type(activity, R.id.forget_pwd_new_pwd_edit, "abcdef");
		activity.findViewById(R.id.forget_pwd_ok_btn).performClick();
		waitForToast("两次密码输入不一致");
		type(activity, R.id.forget_pwd_confirm_pwd_edit, "abcdef");
		activity.findViewById(R.id.forget_pwd_ok_btn).performClick();
		waitForToast("验证码错误");
		// After every failed attempt the stored password is still the original one.
		assertEquals("xyz789", UserService.password("13800000002"));
	}

	@Test
	public void registerFromTheLoginScreenMakesAnAccountThatLogsIn() throws Exception {
		RegisterActivity activity = startFromLogin(R.id.login_register_btn, RegisterActivity.class);
		type(activity, R.id.register_mobile_edit, "13900000123");
		activity.findViewById(R.id.register_send_code_btn).performClick();
		waitForToast("验证码已发送，请注意查收短信");
		type(activity, R.id.register_code_edit, UserService.issuedCode("13900000123"));
		type(activity, R.id.register_pwd_edit, "sea_2026");
		type(activity, R.id.register_confirm_pwd_edit, "sea_2026");
		activity.findViewById(R.id.register_ok_btn).performClick();

		waitFor(activity::isFinishing);
		// The new account must log in with the password set during registration.
		assertTrue(post("/user/login.json", "username=13900000123&password=sea_2026").contains("\"code\":1001"));
	}
}
