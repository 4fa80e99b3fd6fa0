/*
 * Robolectric test that opens Help from the start screen and checks its three row labels, then
 * taps each row's button: the first two start Help_Send with val send or rev, whose page text
 * begins with that row's label, and the third shows the Creator dialog.
 */
package jung.bluetooth.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/** The given row, as laid out by Help's own adapter. */
	private static View row(Help help, int position) {
		// Passing null as convertView asks Help's adapter for a freshly built row on every call.
		ListView list = help.findViewById(R.id.help_list);
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	/**
	 * Builds Help_Send from the given intent and returns the text of the first view placed in its
	 * content frame.
	 */
	private static String page(Intent intent) {
		Help_Send page = Robolectric.buildActivity(Help_Send.class, intent).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void rowsOpenSendAndReceivePagesAndCreatorDialog() {
		BluetoothChat main = Robolectric.setupActivity(BluetoothChat.class);
		main.findViewById(R.id.main_help_btn).performClick();
		Help help = Robolectric.buildActivity(Help.class, shadowOf(main).getNextStartedActivity()).setup().get();

		// Expected labels, in adapter order.
		String[] names = { "보내는 방법", "받는 방법", "만든이" };
		assertEquals(3, ((ListView) help.findViewById(R.id.help_list)).getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			TextView tv = row(help, i).findViewById(R.id.help_custom_tv);
			assertEquals(names[i], tv.getText().toString());
		}

		row(help, 0).findViewById(R.id.help_custom_btn).performClick();
		Intent send = shadowOf(help).getNextStartedActivity();
		assertEquals(Help_Send.class.getName(), send.getComponent().getClassName());
		assertEquals("send", send.getStringExtra("val"));
		// page builds a fresh Help_Send for each intent, so each check sees only that page's text.
		assertTrue(page(send).startsWith("보내는 방법"));

		row(help, 1).findViewById(R.id.help_custom_btn).performClick();
		Intent rev = shadowOf(help).getNextStartedActivity();
		assertEquals("rev", rev.getStringExtra("val"));
		assertTrue(page(rev).startsWith("받는 방법"));

		row(help, 2).findViewById(R.id.help_custom_btn).performClick();
		// Read as the latest dialog shown, then its title and neutral button label are checked.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Creator", shadowOf(dialog).getTitle().toString());
		assertEquals("확 인", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}
}
