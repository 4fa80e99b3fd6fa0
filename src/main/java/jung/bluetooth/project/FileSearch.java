/*
 * Finds every file on external storage whose name contains ".apk", then lets the user pick one and
 * returns its path and name to the caller. onCreate sets up the views and starts an OnLoad thread,
 * which walks the directory tree depth-first into m_arrImgPath and then calls okSign. okSign
 * starts a second thread that decodes a thumbnail for each path into m_arrImage. It then posts
 * back to the UI thread, which derives the file names into arrName and binds them to the list. The
 * work runs in that order, so each stage reads a list the previous stage has finished filling.
 */
package jung.bluetooth.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileSearch extends Activity
{
	/**
	 * Each screen's own, shared between its search thread and the UI thread; onCreate clears both
	 * lists before each search, and m_arrImgPath's order fixes list positions.
	 */
	public Vector<String> m_arrImgPath = new Vector<String>();
	public ArrayList<ImageView> m_arrImage = new ArrayList<ImageView>();
	/**
	 * Stays -1 until a row is tapped; OnItemClick sets it to the tapped position, and OnSelect
	 * reads it back.
	 */
	public static int m_iCurrentSelectIndex = -1;
	/**
	 * Static and assigned in onCreate; startThread's runnable and the final UI runnable in okSign
	 * both read it.
	 */
	private static ProgressBar mProgress = null;
	private FrameLayout fl;
	private TextView tv;
	
	/**
	 * When started, its runnable makes mProgress visible, so it needs onCreate to have assigned
	 * mProgress first.
	 */
	public static Thread startThread = new Thread (new Runnable() {
		
		public void run() {
			
			mProgress.setVisibility(View.VISIBLE);
		}
	});
	
	// UI
	private ListView m_Grid = null;
	private ProgressBar m_LoadingProgress = null;
	private View m_LoadingMenu = null;
	private View m_SelectMenu = null;
	private Button m_Select = null;
	private Button m_Cancel = null;
	private ImageView m_Preview = null;
	private Handler mHandler = new Handler();
	String sdcard;
	ArrayList <String> arrName = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_search);

		setTitle("보낼 파일 선택");
		
		fl = findViewById(R.id.file_search_layout);
		
		mProgress = findViewById(R.id.progress);
		tv = findViewById(R.id.Search_TextView);
		
		m_LoadingMenu = findViewById(R.id.file_search_loading_menu);
		m_LoadingMenu.setVisibility(View.VISIBLE);
		
		m_LoadingProgress = findViewById(R.id.file_search_progressbar);

		
		m_Grid = findViewById(R.id.file_search_grid);
		m_Grid.setOnItemClickListener(OnItemClick);
		m_Grid.setVisibility(View.VISIBLE);
		
		// Each row slides in from one full width to the right over 500 ms and fades in over 250
		// ms. With a delay of 0.5, each next row starts half the set's 500 ms duration (250 ms)
		// after the one before it.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(250);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		m_Grid.setLayoutAnimation(controller);
		
		m_SelectMenu = findViewById(R.id.file_search_preview_menu);
		m_SelectMenu.setVisibility(View.GONE);
		
		m_Preview = findViewById(R.id.file_search_preview_image);		
		
		m_arrImgPath.clear();
		m_arrImage.clear();
		
		// The absolute path of the external storage root is the starting point of the recursive
		// search.
		sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		File root = new File(sdcard);
		Log.d("시작1", "시작1");
		if(root == null)
		{
			NotificationMessage("파일 검색에 실패 했습니다.", Toast.LENGTH_LONG);
		}
		else
		{
			
			// The scan runs off the UI thread, so onCreate returns while the tree is still being
			// walked.
			OnLoad on = new OnLoad(sdcard);
			on.start();
			Log.d("들어가기전", "들어가기전");
		}
	}
	
	public class OnLoad extends Thread
	{
		private String path;
		OnLoad(String path)
		{
			this.path = path;
		}
		
		/**
		 * Depth-first walk in the order that list() returns the entries. For path "/sdcard" with
		 * entries ["x.apk", "d"], it adds "/sdcard/x.apk" and then recurses into "/sdcard/d". A
		 * null from list(), as for an unreadable directory, adds nothing.
		 */
		public void SearchImage(String path)
		{
			File root = new File(path);
			
			String[] names = root.list();
			
			if(names != null)
			{
				for(int i=0; i<names.length; i++)
				{
					File f = new File(path+"/"+names[i]);
					if(f.isFile())
					{
						// This is a case-sensitive substring test: "b.apk.old" matches, but
						// "A.APK" does not.
						if(f.getName().indexOf(".apk") != -1)
						{
							m_arrImgPath.add(path+"/"+names[i]);
							Log.d("ㅋㅋㅋ?","111111111111111111");
						}
					}
					else
					{
						// Entries that are neither a file nor a directory are skipped.
						if(f.isDirectory())
							SearchImage(path+"/"+names[i]);
					}
				}
				
				return;
			}
		}
		public void run()
		{
			// okSign runs only after the whole tree is scanned, so it sees the final count.
			SearchImage(path);
			okSign();
		}
	}
	
	/**
	 * The position indexes both m_arrImgPath and arrName, which are built in the same order.
	 * Selecting a row ends this screen with RESULT_OK and the "item_path" and "item_name" extras.
	 */
	private AdapterView.OnItemClickListener OnItemClick = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// This one index selects from both m_arrImgPath and arrName below.
			m_iCurrentSelectIndex = position;

	    	BitmapFactory.Options option = new BitmapFactory.Options();
			// A sample size of 4 decodes at one quarter of the width and height, to keep the
			// preview bitmap small.
			option.inSampleSize = 4;
			
			Bitmap btm = BitmapFactory.decodeFile(m_arrImgPath.get(m_iCurrentSelectIndex), option);
			
			m_Preview.setImageBitmap(btm);
			
			m_Grid.setVisibility(View.INVISIBLE);
			
			Intent t_intent = new Intent(FileSearch.this, BluetoothChat.class);
	
			t_intent.putExtra("item_path", m_arrImgPath.get(m_iCurrentSelectIndex));
			t_intent.putExtra("item_name", arrName.get(m_iCurrentSelectIndex));
			// The result is set before finish(), so the caller receives the two extras.
			FileSearch.this.setResult(Activity.RESULT_OK, t_intent);
			FileSearch.this.finish();
		}
	};
	
	private View.OnClickListener OnSelect = new View.OnClickListener() {
		
		public void onClick(View v) {
			NotificationMessage(m_arrImgPath.get(m_iCurrentSelectIndex), Toast.LENGTH_LONG);
		}
	};
	
	private View.OnClickListener OnCancel = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			m_Grid.setVisibility(View.VISIBLE);
			m_SelectMenu.setVisibility(View.GONE);
		}
	};
	
	private void okSign()
	{
		// With no matches, only the toast appears; the loading menu stays visible and no adapter
		// is set.
		if(m_arrImgPath.size() <= 0) 
		{
			// called from the search thread, so the toast is shown on the UI thread
			mHandler.post(new Runnable()
			{
				public void run()
				{
					NotificationMessage("이미지 파일이 없습니다.",Toast.LENGTH_LONG);
				}
			});
		}
		else
		{
			// The maximum equals the match count. For 3 files, the loop sets the progress to 0, 1
			// and 2.
			m_LoadingProgress.setMax(m_arrImgPath.size());
			m_LoadingProgress.setProgress(0);
			
			// Decoding every thumbnail is slow, so it runs on another background thread.
			Thread thread = new Thread (new Runnable() 
			{
				public void run()
				{
					Log.d("시작2", "시작2");
					for(int i=0; i<m_arrImgPath.size(); i++)
					{		
						ImageView item = new ImageView(FileSearch.this);
						item.setLayoutParams(new AbsListView.LayoutParams(120, 160));
						item.setAdjustViewBounds(false);
						item.setScaleType(ImageView.ScaleType.CENTER_CROP);
						item.setPadding(1, 1, 1, 1);
						
						BitmapFactory.Options option = new BitmapFactory.Options();
						// Decodes at 1/64 of each dimension, so a 1280x960 image becomes about
						// 20x15 pixels.
						option.inSampleSize = 64;
						
						Bitmap btm = BitmapFactory.decodeFile(m_arrImgPath.get(i), option);
						
						item.setImageBitmap(btm);
						m_arrImage.add(item);
						
						m_LoadingProgress.setProgress(i);
					}
					
					
					// Runs on the UI thread, and only after every thumbnail has been built.
					mHandler.post(new Runnable()
					{
						public void run()
						{
							fl.setBackgroundColor(Color.BLACK);
							mProgress.setVisibility(View.INVISIBLE);
							tv.setVisibility(View.INVISIBLE);
							for(String temp: m_arrImgPath)
							{
								// With returnDelims true, the "/" separators are tokens too. The
								// loop keeps the last token, so "/sdcard/d/x.apk" yields "x.apk".
								StringTokenizer st = new StringTokenizer(temp, "/", true);
								temp = "";
								while(st.hasMoreTokens())
								{
									temp = st.nextToken();
								}
								
								arrName.add(temp);
							}
							
							// The adapter uses arrName, so list positions match m_arrImgPath
							// indexes.
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(FileSearch.this, android.R.layout.simple_list_item_1, arrName);
							m_Grid.setAdapter(adapter);
							m_LoadingMenu.setVisibility(View.INVISIBLE);
						}
					});
				}
			});
			thread.start();
		} 
	}
	
	/**
	 * Serves the prebuilt thumbnails in m_arrImage, one per position; getItem and getItemId both
	 * return the position itself.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		private Context mContext;
		
		public ImageAdapter(Context context)
		{
			mContext = context;
		}
		
		public int getCount() {
			
			return m_arrImage.size();
		}

		public Object getItem(int position) {
			
			return position;
		}

		public long getItemId(int position) {
			
			return position;
		}

		/**
		 * Ignores convertView and returns the stored ImageView, so each position always shows its
		 * own view.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			return m_arrImage.get(position);
		}
	}	
	
	/**
	 * Uses this activity as the toast context; okSign posts to mHandler before calling it from its
	 * worker thread.
	 */
	private void NotificationMessage(String Msg, int param)
	{
		Toast.makeText(this, Msg, param).show();
	}
	
	private void showT(String t)
	{
		Toast.makeText(this, t, Toast.LENGTH_SHORT).show();
	}
}
