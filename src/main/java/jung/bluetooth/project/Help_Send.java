/*
 * Chooses the help layout from the "val" extra: "send" shows the sending page and "rev" the
 * receiving page, while any other value sets no content view.
 */
package jung.bluetooth.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Help_Send extends Activity{

	private Intent intent;
	private String page;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		intent = getIntent();
		page = intent.getStringExtra("val");
		
		showPage(page);
		
	}
	
	private void showPage(String value)
	{
		if(value.equals("send"))
			setContentView(R.layout.help_send);
		else if(value.equals("rev"))
			setContentView(R.layout.help_receive);
	}
}
