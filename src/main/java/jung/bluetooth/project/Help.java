/*
 * Shows a help list of three fixed rows, each with a label and a button. The button handler
 * switches on the row position. Rows 0 and 1 open Help_Send with a "val" extra of "send" or "rev",
 * which picks the page to show. Row 2 opens a dialog with the creator's contact details. The order
 * in which arItem is filled therefore decides which action each button runs.
 */
package jung.bluetooth.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Help extends Activity{
    /** Called when the activity is first created. */
	 private Intent intent;
	 private Button btn1, btn2;
	 private ArrayList<MyItem> arItem;
	    
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_help);
        
        // The order of the adds below makes the send help position 0, the receive help position 1
        // and the creator dialog position 2.
        arItem = new ArrayList<MyItem>();
        
        MyItem mi = new MyItem(R.drawable.icon, "보내는 방법");
        arItem.add(mi);
        mi = new MyItem(R.drawable.icon, "받는 방법");
        arItem.add(mi);
        mi = new MyItem(R.drawable.icon, "만든이");
        arItem.add(mi);
        
        MyListAdapter MyAdapter = new MyListAdapter(this, R.layout.help_custom, arItem);   
        ListView MyList = findViewById(R.id.help_list);
        MyList.setAdapter(MyAdapter);
        
        // Draws a black divider 3 pixels high between the rows.
        MyList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        MyList.setDivider(new ColorDrawable(Color.BLACK));
        MyList.setDividerHeight(3);
        
    }
    /**
     * Icon is stored, but getView uses only Name.
     */
    class MyItem {    
  	   int Icon;    
  	   String Name;
  	   
  	   MyItem(int aIcon, String aName){        
  	     Icon = aIcon;        
  	     Name = aName;    
  	     } // end of constructor

  	   } // end of MyItem class
    
    /* MyListAdapter is MyItem Adapter Class
     */
    class MyListAdapter extends BaseAdapter {
    	Context maincon;    
    	LayoutInflater Inflater;    
    	ArrayList<MyItem> arSrc;    
    	int layout;    
    	
    	// constrctor
    	public MyListAdapter(Context context, int alayout, ArrayList<MyItem> aarSrc){
    		maincon = context;        
    		// The inflater is fetched once and reused for every row.
    		Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
    		arSrc = aarSrc;        
    		layout = alayout;    
    		} // end of constructor
    	
    	// method        
    	public int getCount() {        	
    		return arSrc.size();    
    		} // end of getCount

    	public String getItem(int position) {        	
    		return arSrc.get(position).Name;    
    		} // end of getItem

    	public long getItemId(int position) {        
    		return position;    
    		} // end of getItemId

    	
    	/**
    	 * Reuses a recycled row when the ListView passes one. It inflates without attaching
    	 * because the ListView adds the row itself. A new listener is set on every call, so a
    	 * recycled button acts on the position it now shows.
    	 */
    	public View getView(final int position, View convertView, ViewGroup parent) {
    		if ( convertView == null ) {
    			convertView = Inflater.inflate(layout, parent, false);        
    			
    			} // end of if

    		TextView txt = convertView.findViewById(R.id.help_custom_tv);        
    		txt.setText(arSrc.get(position).Name);        
    		
    		Button btn = convertView.findViewById(R.id.help_custom_btn);
    		btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Positions other than 0, 1 and 2 do nothing.
					switch(position)
					{
					case 0:
						intent = new Intent(Help.this, Help_Send.class);
						intent.putExtra("val", "send");
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(Help.this, Help_Send.class);
						intent.putExtra("val", "rev");
						startActivity(intent);
						break;
					case 2:
						creator();
						break;
					}
				}
			});
    		return convertView;    
    		} // end of getView method
    	} // end of MyListAdapter class
    
    private void help_Finish()
    {
    	finish();
    }
    
    private void showT(String value)
    {
    	Toast.makeText(this,value, Toast.LENGTH_SHORT).show();
    }
    
    private void creator()
    {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	alert.setTitle("Creator");
    	alert.setMessage("Name : Alex Doe\nE-mail : alex.doe@mail.example");
    	// A null listener lets the neutral button simply dismiss the dialog.
    	alert.setNeutralButton("확 인", null);
    	alert.show();
    }
}
