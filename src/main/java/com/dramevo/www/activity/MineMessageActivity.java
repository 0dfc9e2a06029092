/*
 * Shows the notification-center fragment as the screen's content. On creation it cancels every
 * system notification whose id MessageCache lists as unimportant, then sets the title. Back simply
 * finishes the screen.
 */
package com.dramevo.www.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.dramevo.www.R;
import com.dramevo.www.data.cache.MessageCache;
import com.dramevo.www.fragment.NotificationCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class MineMessageActivity extends TitledActivity  {
    NotificationCenterFragment mNotifyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotifyFragment = NotificationCenterFragment.newInstance();
        setContentView(mNotifyFragment);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The ids are copied into a new list first, so the loop runs over this copy rather than
        // the cache's own collection.
        List<Integer> ids = new ArrayList<>(MessageCache.getInstance().getUnimportantNotificationId());
        for (Integer id : ids) {
            nm.cancel(id);
        }
        setTitle(getString(R.string.fragment_my_message));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
        // Calls finish directly instead of the default back handling.
        finish();
	}

}
