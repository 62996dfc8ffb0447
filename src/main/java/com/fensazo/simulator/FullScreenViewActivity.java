/*
 * Shows a composite of two bitmaps taken from the shared application object and lets the user
 * share it or save it to external storage. onCreate reads bm1 and bm2 from Global, wires the three
 * buttons and starts ComposeImages in the background. That task writes the composite into the
 * mybitmap field, which the share handler and SaveFile read later. Every task and captureImage use
 * the same progress field, so each new dialog replaces the reference to the one before. Share and
 * Save first show a StartApp ad and load the next one before doing their own work.
 */
package com.fensazo.simulator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.fendavik.rajoy.R;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class FullScreenViewActivity extends Activity {
	ImageView iv;
	Button btnClose,btnShare, btnSave;
	
	Bitmap bm1, bm2;
	Global mGlobal;
	ProgressDialog progress;
	File file;
	Bitmap mybitmap = null;
    Bundle _savedInstanceState;
    
    private StartAppAd startAppAd;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar feature has to be requested before setContentView below, even though the
		// bar is hidden straight away.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		// Kept so that onBackPressed can pass it to the splash ad.
		_savedInstanceState=savedInstanceState;
		setContentView(R.layout.activity_full_screen_view);
		 startAppAd = new StartAppAd(this);

		// Get intent data
		getIntent();
		// The cast works only if the app runs with Global as its Application class. Both bitmaps
		// must be set there before this screen opens, because composition reads their sizes.
		mGlobal=(Global)getApplicationContext();
		bm1=mGlobal.getBm1();
	
		bm2=mGlobal.getBm2();

		iv = findViewById(R.id.imgDisplay);
		btnClose = findViewById(R.id.btnClose);
		btnShare = findViewById(R.id.btnShare);
		btnSave = findViewById(R.id.btnSave);
		

		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				// insertImage stores the composite in the media store and returns its content URI
				// as a string. That string is parsed back into a Uri for the send intent.
				String pathofBmp = MediaStore.Images.Media.insertImage(
						getContentResolver(), mybitmap, "title", null);
				// Null when the media store took no image, as with no composite: nothing to share then.
				if (pathofBmp == null) return;
				Uri bmpUri = Uri.parse(pathofBmp);
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				startActivity(Intent.createChooser(sharingIntent,
						"Share image using"));
				// Finishing right after the chooser starts means that leaving the chooser goes to
				// the previous screen, not back here.
				FullScreenViewActivity.this.finish();
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				startAppAd.showAd();
				startAppAd.loadAd();
				// The composite is passed in as it stands at click time. The thread pool executor
				// keeps this save from waiting behind other AsyncTasks, which run one at a time by
				// default.
				new SaveFile(mybitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		new ComposeImages().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Writes bmp as a PNG into the rajoy folder on external storage. It returns the generated name
	 * on both the success path and the failure path.
	 */
	private String captureImage(Bitmap bmp) {
		progress = ProgressDialog.show(this, "", "Please wait...");
		Log.i("captureImage call   ", "start");
		Calendar cal = Calendar.getInstance();
		File filepath = Environment.getExternalStorageDirectory();
		File dir = new File(filepath.getAbsolutePath() + "/rajoy/");
		dir.mkdirs();
		// For example, a save at millisecond 1700000000123 produces "image1700000000123.png".
		// Saves made at least a millisecond apart get different names.
		String mImagename = "image" + cal.getTimeInMillis() + ".png";
		file = new File(dir, mImagename);

		try (OutputStream output = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			progress.dismiss();
			Log.i("captureImage call + in catch   ", "" + e);
		}
		progress.dismiss();
		return mImagename;
	}

	class ComposeImages extends AsyncTask<String, String, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(FullScreenViewActivity.this, "","Please wait...");
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Log.i("asynk call ", "from");
			try {
				// The output takes bm1's size, so any part of bm2 whose shifted bounds fall
				// outside bm1 is clipped. A null bm1 or bm2 throws here, and control goes to the
				// catch.
				mybitmap = Bitmap.createBitmap(bm1.getWidth(),
						bm1.getHeight(), Bitmap.Config.ARGB_8888);

				Canvas c = new Canvas(mybitmap);
				
				Drawable drawable1 = new BitmapDrawable(bm1);
				
				Drawable drawable2 = new BitmapDrawable(bm2);

				int inleft = (mybitmap.getWidth() - bm2.getWidth()) / 2;
				int intop = (mybitmap.getHeight() - bm2.getHeight()) / 2;

				drawable1.setBounds(0, 0, bm1.getWidth(),bm1.getHeight());
				
				// bm2 keeps its size, centred and then moved by -30,-95. With bm1 400x600 and bm2
				// 200x100, inleft=100 and intop=250, giving bounds (70,155,270,255).
				drawable2.setBounds(inleft - 30, intop - 95, bm2.getWidth() + inleft - 30,bm2.getHeight() + intop - 95);
				
				// The order matters: bm1 is painted first as the background, and bm2 is painted
				// over it.
				drawable1.draw(c);

				drawable2.draw(c);

			} catch (Exception e) {
				// Errors are only logged. The result is null, so no unfinished composite is shown.
				Log.i("asynk call ", "in catch" + e);
				mybitmap = null;
			}
			Log.i("asynk call end  ", "from");
			return mybitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			iv.setImageBitmap(result);
			// Save appears only once a composite exists. SaveFile hides it again after a save
			// that succeeds, allowing one save per composition.
			if (result != null) btnSave.setVisibility(View.VISIBLE);
			progress.dismiss();
			Toast.makeText(FullScreenViewActivity.this, "Image Saved...", Toast.LENGTH_SHORT);
		}
	}

	class SaveFile extends AsyncTask<String, String, String> {
		 Bitmap bmp;
		public SaveFile(Bitmap bmp )
		{
			this.bmp=bmp;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(FullScreenViewActivity.this, "", "Please wait...");
		}
		@Override
	   protected String doInBackground(String... params) {
			Log.i("asynk call ", "from");
			Calendar cal = Calendar.getInstance();
			File filepath = Environment.getExternalStorageDirectory();
			File dir = new File(filepath.getAbsolutePath() + "/rajoy/");
			dir.mkdirs();
			String mImagename = "image" + cal.getTimeInMillis() + ".png";
			file = new File(dir, mImagename);

			try (OutputStream output = new FileOutputStream(file)) {
				// compress returns false when it cannot write the image. A null name then tells
				// onPostExecute that the save failed, and an exception does the same through the
				// catch.
				if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, output)) mImagename = null;
				output.flush();
			} catch (Exception e) {
				e.printStackTrace();
				progress.dismiss();
				Log.i("captureImage call + in catch   ", "" + e);
				mImagename = null;
			}

			Log.i("asynk call end  ", "from");
			return mImagename;
		}
		@Override
		protected void onPostExecute(String result) {
			// After a failed save the name is null, so Save stays visible and the user can try
			// again.
			if (result != null) btnSave.setVisibility(View.GONE);
			progress.dismiss();
			Toast.makeText(FullScreenViewActivity.this, result != null ? "Image Saved..." : "Image not saved...", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
    public void onBackPressed() {
        // The splash ad is shown before the activity finishes.
        StartAppAd.showSplash(this, _savedInstanceState);
        finish();
        super.onBackPressed();
    }
}
