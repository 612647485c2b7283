// Stand-in for the publisher's more-apps library (an ad service that no registry serves): a plain
// page naming the category, with no call to any server.
package com.moreapps.collections;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreApps extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView page = new TextView(this);
		page.setText("More apps: " + CCOfMoreApps.catName);
		setContentView(page);
	}
}
