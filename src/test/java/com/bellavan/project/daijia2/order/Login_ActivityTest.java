/*
 * Tests SMS-code login. A valid phone makes the server send a code and starts a countdown on the
 * send button, and the login button takes a code only after one was sent. The sent code is read
 * back with server.sentCode. A correct code saves UserID, PhoneNumber and Balance under "User" and
 * finishes the screen.
 */
package com.bellavan.project.daijia2.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import com.bellavan.project.daijia2.AppTestBase;
import com.bellavan.project.daijia2.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login by SMS code. */
public class Login_ActivityTest extends AppTestBase {

	private Login_Activity login;
	private EditText phone, code;
	private Button send, ok;

	/**
	 * Views are looked up once per test, from a freshly built activity.
	 */
	@Before
	public void open() {
		login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		phone = (EditText) login.findViewById(R.id.edt_phone);
		code = (EditText) login.findViewById(R.id.edt_verifycode);
		send = (Button) login.findViewById(R.id.btn_get_verifycode);
		ok = (Button) login.findViewById(R.id.btn_login);
	}

	private void sendCodeTo(String number) {
		phone.setText(number);
		send.performClick();
	}

	@Test
	public void codeFromTheServerLogsInAndSavesTheUser() {
		sendCodeTo("13800138000");
		// The countdown is running once the send button's text ends with 秒, and the button is not
		// clickable meanwhile.
		waitFor(() -> send.getText().toString().endsWith("秒"));
		assertFalse(send.isClickable());
		String sent = server.sentCode("13800138000");
		code.setText(sent);
		assertTrue(ok.isClickable());
		ok.performClick();
		waitFor(login::isFinishing);
		SharedPreferences user = login.getSharedPreferences("User", 0);
		assertEquals("1001", user.getString("UserID", ""));
		assertEquals("13800138000", user.getString("PhoneNumber", ""));
		assertEquals("120.00", user.getString("Balance", ""));
	}

	@Test
	public void wrongCodeShowsTheServerMessage() {
		sendCodeTo("13912345678");
		waitFor(() -> server.sentCode("13912345678") != null && send.getText().toString().endsWith("秒"));
		// Picks a code that surely differs from the one sent: 1111 if the server sent 0000,
		// otherwise 0000.
		code.setText(server.sentCode("13912345678").equals("0000") ? "1111" : "0000");
		ok.performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginStaysDisabledUntilACodeWasSent() {
		// With no code sent, typing one leaves login disabled.
		code.setText("1234");
		assertFalse(ok.isClickable());
	}

	@Test
	public void badNumbersToastAndSendNothing() {
		// An empty number, a 10-digit one and an 11-digit one starting with 12 all toast. sentCode
		// stays null for each, so nothing reached the server.
		sendCodeTo("");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		for (String number : new String[] { "1380013800", "12345678901" }) {
			ShadowToast.reset();
			sendCodeTo(number);
			assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
			assertNull(server.sentCode(number));
		}
	}
}
