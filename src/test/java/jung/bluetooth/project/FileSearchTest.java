/*
 * Robolectric tests for FileSearch that seed files under external storage and let its background
 * search post back to the main looper. They check the listed names, the result handed back on a
 * tap, the toast when nothing matches, and that a search outliving a screen recreation leaves the
 * new screen's list as it is. Waits are done by polling with idleUntil, since the search runs on
 * other threads.
 */
package jung.bluetooth.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileSearchTest {

	/**
	 * Creates an empty file at the given path under external storage, making any missing parent
	 * folders first.
	 */
	private static File make(String path) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	/** Idles the main looper, for the search threads' posts, until done holds or about 5 s pass. */
	private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
		// Up to 500 rounds of 10 ms, about 5 s; on timeout it just returns, so the asserts that
		// follow report the failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void listsApkFilesAndReturnsTheTappedOne() throws Exception {
		// Seeds a match two folders deep, a name with .apk in the middle and one without it; the
		// asserts below expect the first two listed and c.txt left out.
		File nested = make("x/y/b.apk");
		make("a.apk.bak");
		make("c.txt");

		BluetoothChat main = Robolectric.setupActivity(BluetoothChat.class);
		main.findViewById(R.id.main_file_btn).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// Built with the intent the start screen launched it with.
		FileSearch search = Robolectric.buildActivity(FileSearch.class, request.intent).setup().get();
		ListView list = search.findViewById(R.id.file_search_grid);
		idleUntil(() -> list.getAdapter() != null);

		ListAdapter adapter = list.getAdapter();
		HashSet<Object> names = new HashSet<>();
		// Stays -1 if b.apk is not listed.
		int row = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i));
			if ("b.apk".equals(adapter.getItem(i))) row = i;
		}
		assertEquals(new HashSet<>(Arrays.asList("b.apk", "a.apk.bak")), names);
		assertEquals(View.INVISIBLE, search.findViewById(R.id.file_search_loading_menu).getVisibility());

		list.performItemClick(null, row, row);
		Intent result = shadowOf(search).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertTrue(search.isFinishing());
		assertEquals("b.apk", result.getStringExtra("item_name"));
		// Both sides go through getAbsolutePath so that a path string in another form still
		// compares equal.
		assertEquals(nested.getAbsolutePath(), new File(result.getStringExtra("item_path")).getAbsolutePath());
	}

	@Test
	public void withNoMatchToastsAndKeepsTheLoadingMenu() throws Exception {
		make("c.txt");

		FileSearch search = Robolectric.setupActivity(FileSearch.class);
		// The wait ends on the toast, since with no match no adapter is ever set.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("이미지 파일이 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, search.findViewById(R.id.file_search_loading_menu).getVisibility());
		assertNull(((ListView) search.findViewById(R.id.file_search_grid)).getAdapter());
	}

	@Test
	public void aSearchStillWalkingWhenTheScreenIsRecreatedLeavesTheNewListAlone() throws Exception {
		make("a.apk");
		make("b.apk");
		// walkHeld and listHeld tell the test that a thread is parked; walkGo and listGo release
		// it.
		CountDownLatch walkHeld = new CountDownLatch(1), listHeld = new CountDownLatch(1);
		CountDownLatch walkGo = new CountDownLatch(1), listGo = new CountDownLatch(1);
		AtomicInteger lists = new AtomicInteger();
		// The log lines let the test hold the first walk after its first match, and the new
		// screen's list building before it starts.
		ShadowLog.stream = new PrintStream(System.out) {
			@Override
			public void println(String line) {
				try {
					// Blocks whichever thread logged the line, inside its Log call, for up to 5 s.
					if (line.endsWith("111111111111111111") && walkHeld.getCount() > 0) {
						walkHeld.countDown();
						walkGo.await(5, TimeUnit.SECONDS);
					}
					if (line.endsWith("시작2") && lists.incrementAndGet() == 1) {
						listHeld.countDown();
						listGo.await(5, TimeUnit.SECONDS);
					}
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		};

		ActivityController<FileSearch> controller = Robolectric.buildActivity(FileSearch.class).setup();
		assertTrue(walkHeld.await(5, TimeUnit.SECONDS));
		// Recreates while the first walk is parked, so that walk can only finish after the new
		// screen exists.
		controller.recreate();
		assertTrue(listHeld.await(5, TimeUnit.SECONDS));
		walkGo.countDown();
		// A second list-building log shows the released walk has reached its list step while the
		// new screen's list is still held.
		idleUntil(() -> lists.get() == 2);
		listGo.countDown();

		ListView list = controller.get().findViewById(R.id.file_search_grid);
		idleUntil(() -> list.getAdapter() != null);
		// Two seeded files must give exactly two rows in the new screen's list.
		assertEquals(2, list.getAdapter().getCount());
	}
}
