/*
 * Start screen that launches FileSearch for a result and Help without one; onActivityResult then
 * writes the returned item_name and item_path, separated by a newline, into main_tv.
 */
package jung.bluetooth.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Start screen. Opens the file search for a result and the help menu, and shows the picked
 * file's name and path.
 */
public class BluetoothChat extends Activity
{
	/**
	 * Request code for the FileSearch launch; onActivityResult acts only when this code comes back
	 * with RESULT_OK, so a cancelled search changes nothing.
	 */
	private static final int REQUEST_FILE = 1;
	private TextView tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		tv = findViewById(R.id.main_tv);
		
		findViewById(R.id.main_file_btn).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				startActivityForResult(new Intent(BluetoothChat.this, FileSearch.class), REQUEST_FILE);
			}
		});
		
		findViewById(R.id.main_help_btn).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				startActivity(new Intent(BluetoothChat.this, Help.class));
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// For name b.apk and path /sdcard/b.apk the text becomes two lines: b.apk, then
		// /sdcard/b.apk.
		if(requestCode == REQUEST_FILE && resultCode == Activity.RESULT_OK)
			tv.setText(data.getStringExtra("item_name") + "\n" + data.getStringExtra("item_path"));
	}
}
