package com.dravilix.hinducalendar2015;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

public class MonthsActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_months);

		// getting the calender image id user wants to get bigger..
		int resId = getIntent().getIntExtra("image", R.drawable.ic_launcher);

		// creating image view and setting calender image
		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setImageResource(resId);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isUsed = false;
		switch (item.getItemId()) {
		case R.id.action_share:
			
			int resId = getIntent().getIntExtra("image", R.drawable.ic_launcher);
			// The intent must carry extras, since getExtras() returns null otherwise and getString
			// throws.
			String monthName = getIntent().getExtras().getString("MonthName");

			// building the resource uri for that sent calender image
			Uri bmpUri = Uri.parse("android.resource://" + getPackageName() + "/drawable/" + resId);

			Intent shareIntent = new Intent();

			// starting for sharing the image
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, monthName);
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			shareIntent.setType("image/jpeg");
			// Lets the app that receives the share read the resource URI.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// True marks the share item as handled.
			isUsed = true;
			
			startActivity(Intent.createChooser(shareIntent, "send"));

			break;

		default:
			isUsed=super.onOptionsItemSelected(item);
			break;
		}

		return isUsed;
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and then CalenderActivity is started anew. The fade has to
		// follow startActivity for it to apply to that start.
		super.onBackPressed();
		Intent mIntent = new Intent(getApplicationContext(), CalenderActivity.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
