package app.task;

import com.anchorfree.bolts.Continuation;
import com.anchorfree.bolts.Task;

/**
 * The returned task always fails and never carries a result, even when the incoming task
 * succeeded.
 */
public final class ErrorForwardingContinuation implements Continuation {
    public final Task fallbackTask;

    public ErrorForwardingContinuation(Task fallbackTask) {
        this.fallbackTask = fallbackTask;
    }

    // Fails with the task's own error if it faulted, otherwise with the fallback task's error.
    @Override
    public final Object then(Task task) {
        if (task.isFaulted()) {
            return Task.forError(task.getError());
        }
        return Task.forError(this.fallbackTask.getError());
    }
}
