package com.anchorfree.bolts;

/** Stand-in for the VPN SDK's task: a finished task, or the error it failed with. */
public class Task<T> {
    private final Exception error;

    private Task(Exception error) {
        this.error = error;
    }

    public static <T> Task<T> forError(Exception error) {
        return new Task<>(error);
    }

    public boolean isFaulted() {
        return error != null;
    }

    public Exception getError() {
        return error;
    }
}
