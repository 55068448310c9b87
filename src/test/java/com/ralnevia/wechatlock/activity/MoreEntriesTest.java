package com.ralnevia.wechatlock.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ft.eqd.swwl.R;
import com.ralnevia.wechatlock.Host;
import com.ralnevia.wechatlock.MainActivity;
import com.ralnevia.wechatlock.util.EncodedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MoreEntriesTest {
	@Before
	public void setUp() {
		Host.framesFollowClock();
	}

	/** Opens the main screen's more panel, presses the entry and starts the screen it asks for. */
	private static Activity openFromMore(int entry) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle(1000);
		main.findViewById(R.id.btn_reference).performClick();
		Host.idle(1000);
		main.findViewById(entry).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		return screen;
	}

	/** Presses keyboard keys: digits, '<' for delete (the last key). */
	private static void type(Activity screen, String keys) {
		Host.idle(100); // lays the grid out
		GridView grid = screen.findViewById(R.id.grid_keyboard);
		for (char c : keys.toCharArray()) {
			grid.getChildAt(c == '<' ? 11 : c == '0' ? 10 : c - '1').findViewById(R.id.btn_keyboard).performClick();
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String stored() {
		return EncodedPrefs.getDecodedPref("APP_VERIFY_PASSWORD", null);
	}

	@Test
	public void modifyChecksOldPasswordThenStoresNewOne() throws Exception {
		EncodedPrefs.putEncodedPref("APP_VERIFY_PASSWORD", "1234");
		Activity modify = openFromMore(R.id.text_modify);
		assertEquals("请输入原解锁密码", text(modify, R.id.text_verify_title));
		type(modify, "4321");
		assertEquals("原密码输入错误", Host.lastToast());
		type(modify, "1234");
		assertEquals("请设置您的解锁密码", text(modify, R.id.text_verify_title));
		type(modify, "5678");
		assertEquals("1234", stored());
		type(modify, "5678");
		assertEquals("5678", stored());
		assertEquals(MainActivity.class.getName(),
				shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
		assertTrue(modify.isFinishing());
	}

	@Test
	public void modifyMismatchWarnsAndResetStartsOver() throws Exception {
		EncodedPrefs.putEncodedPref("APP_VERIFY_PASSWORD", "1234");
		Activity modify = openFromMore(R.id.text_modify);
		type(modify, "12345678");
		type(modify, "5679");
		assertEquals("两次密码输入不一致", text(modify, R.id.text_verify_title));
		View reset = modify.findViewById(R.id.text_verify_reset);
		assertEquals(View.VISIBLE, reset.getVisibility());
		type(modify, "0<8"); // a fifth digit is ignored, delete removes the last one
		assertEquals("5678", stored());

		modify = openFromMore(R.id.text_modify);
		type(modify, "567812345679");
		modify.findViewById(R.id.text_verify_reset).performClick();
		assertEquals("请设置您的解锁密码", text(modify, R.id.text_verify_title));
		type(modify, "2222");
		type(modify, "2222");
		assertEquals("2222", stored());
	}

	@Test
	public void aboutShowsAndCloses() throws Exception {
		Activity about = openFromMore(R.id.text_about);
		View info = about.findViewById(R.id.layout_about_info);
		assertEquals(View.INVISIBLE, info.getVisibility());
		Host.idle(1000);
		assertEquals(View.VISIBLE, info.getVisibility());
		about.findViewById(R.id.btn_close).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackSubmitsText() throws Exception {
		Activity feedback = openFromMore(R.id.text_feedback);
		((EditText) feedback.findViewById(R.id.edit_advice)).setText("希望多些伪装");
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("提交成功！", Host.lastToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void feedbackRefusesEmptyText() throws Exception {
		Activity feedback = openFromMore(R.id.text_feedback);
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("你不留下点什么嘛!", Host.lastToast());
		ShadowToast.reset();
		((EditText) feedback.findViewById(R.id.edit_advice)).setText(" \n ");
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals("你不留下点什么嘛!", Host.lastToast());
		assertFalse(feedback.isFinishing());
	}
}
