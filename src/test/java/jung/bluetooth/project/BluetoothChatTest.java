/*
 * Robolectric test that clicks both start-screen buttons, checks which activities they launch,
 * then feeds a fake FileSearch result back and checks the text shown.
 */
package jung.bluetooth.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BluetoothChatTest {

	@Test
	public void buttonsOpenFileSearchAndHelpAndResultIsShown() {
		BluetoothChat main = Robolectric.setupActivity(BluetoothChat.class);
		ShadowActivity shadow = shadowOf(main);

		main.findViewById(R.id.main_file_btn).performClick();
		// Launches for a result are queued apart from plain launches, so the help launch below is
		// read with getNextStartedActivity instead.
		ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
		assertEquals(FileSearch.class.getName(), search.intent.getComponent().getClassName());

		main.findViewById(R.id.main_help_btn).performClick();
		assertEquals(Help.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		Intent data = new Intent().putExtra("item_name", "b.apk").putExtra("item_path", "/sdcard/b.apk");
		// Delivers the result against the same intent, so onActivityResult sees REQUEST_FILE
		// together with RESULT_OK.
		shadow.receiveResult(search.intent, Activity.RESULT_OK, data);
		assertEquals("b.apk\n/sdcard/b.apk", ((TextView) main.findViewById(R.id.main_tv)).getText().toString());
	}
}
