/*
 * Screen that shows a fixed about page inside a CommonWebviewFragment, with the action bar's home
 * button closing the screen.
 */
package com.brirovia.tshirt.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.brirovia.tshirt.R;

public class AboutActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		CommonWebviewFragment f = new CommonWebviewFragment();
		
		// CommonWebviewFragment reads the "url" argument and throws if it is absent, so the
		// argument must be set before the fragment is added.
		Bundle args = new Bundle();
		args.putString("url", "http://app.example/h5.php?c=about");
		f.setArguments(args);
		
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.fl_container, f).commit();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes this activity rather than going to a parent screen; control still
            // falls through to super.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
