/*
 * A Bolts continuation that, once a task completes, passes that task and the stored notification
 * UI to the manager's b method.
 */
package app.notification;

import android.os.RemoteException;

import com.anchorfree.bolts.Continuation;
import com.anchorfree.bolts.Task;
import com.anchorfree.sdk.UnifiedSDKNotificationManager;

public final class NotificationContinuation implements Continuation {
    public final UnifiedSDKNotificationManager notificationManager;
    public final UnifiedSDKNotificationManager.NotificationUI notificationUI;

    public NotificationContinuation(UnifiedSDKNotificationManager notificationManager, UnifiedSDKNotificationManager.NotificationUI notificationUI) {
        this.notificationManager = notificationManager;
        this.notificationUI = notificationUI;
    }

    /**
     * A RemoteException thrown by b is not caught here and propagates out of then.
     */
    @Override
    public final Object then(Task task) throws RemoteException {
        this.notificationManager.b(this.notificationUI, task);
        // The continuation's own result is always null, so nothing from b reaches tasks chained
        // after it.
        return null;
    }
}
