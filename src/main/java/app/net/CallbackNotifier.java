/*
 * A Runnable that hands one finished Retrofit response to a callback. It checks whether the
 * wrapped delegate call was canceled before choosing the failure or response path.
 */
package app.net;

import java.io.IOException;

import retrofit2.Callback;
import retrofit2.DefaultCallAdapterFactory$ExecutorCallbackCall$1;
import retrofit2.Response;

public final class CallbackNotifier implements Runnable {
    public final Callback callback;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 executorCall;
    public final Response response;

    public CallbackNotifier(DefaultCallAdapterFactory$ExecutorCallbackCall$1 executorCall, Callback callback, Response response) {
        this.executorCall = executorCall;
        this.callback = callback;
        this.response = response;
    }

    // Delivers the response, reporting a canceled call as a failure instead.
    @Override
    public final void run() {
        // Cancellation is read when run executes, not at construction, so a cancel that lands
        // after the response arrived still turns delivery into a failure.
        if (executorCall.this$0.delegate.isCanceled()) {
            // Both branches report the outer call object (this$0) to the callback, not its
            // delegate.
            callback.onFailure(executorCall.this$0, new IOException("Canceled"));
        } else {
            callback.onResponse(executorCall.this$0, response);
        }
    }
}
