package com.anchorfree.bolts;

/** Stand-in for the VPN SDK's task: a finished result, or the error it failed with. */
public class Task<T> {
    private final T result;
    private final Exception error;

    private Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forError(Exception error) {
        return new Task<>(null, error);
    }

    public T getResult() {
        return result;
    }

    public boolean isFaulted() {
        return error != null;
    }

    public Exception getError() {
        return error;
    }
}
