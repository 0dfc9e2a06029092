/*
 * Receives a ShareInfo posted as a sticky EventBus event and removes it, so each post is used
 * once, then shows a SharePanel for it. The activity finishes in every case: when no ShareInfo is
 * waiting, when the panel fails to appear, or when the panel is dismissed.
 */
package com.dramevo.www.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dramevo.www.widget.SharePanel;
import com.fenmenix.umsocialize.ShareInfo;

import de.greenrobot.event.EventBus;

/**
 * Window-less host of the share panel opened by SharePanel.show(Context, ShareInfo): the ShareInfo
 * arrives as a sticky event, the panel is shown over the previous screen and this activity ends
 * with it.
 */
public class SharePanelActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes as silently as it opened.
        setIsNeedFinishAnim(false);
        // removeStickyEvent returns the event and clears it; it gives null when nothing was posted
        // or an earlier instance already took it.
        ShareInfo shareInfo = EventBus.getDefault().removeStickyEvent(ShareInfo.class);
        if (shareInfo == null) {
            finish();
            return;
        }
        SharePanel sharePanel = new SharePanel(this);
        sharePanel.setShareInfo(shareInfo);
        sharePanel.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the panel is the normal way this activity ends.
                finish();
            }
        });
        sharePanel.show();
        // show() refuses without a network connection; nothing is left to wait for then.
        if (!sharePanel.isShowing()) {
            finish();
        }
    }
}
