/*
 * Passes each callback the push SDK delivers to this receiver, with the same arguments, on to the
 * static listener held by RobuPush, so all push handling lives in that listener. The receiver
 * keeps no state and adds no logic of its own.
 */
package robu.dfer.mipushlib;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * The push SDK's receiver: hands each callback to RobuPush.listener.
 */
public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The listener field is read on every callback, so it must be assigned before any push
        // arrives; if it is null, this dereference throws.
        RobuPush.listener.onReceivePassThroughMessage(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        RobuPush.listener.onNotificationMessageClicked(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        RobuPush.listener.onNotificationMessageArrived(context, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        RobuPush.listener.onCommandResult(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        RobuPush.listener.onReceiveRegisterResult(context, message);
    }
}
