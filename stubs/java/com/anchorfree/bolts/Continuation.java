package com.anchorfree.bolts;

/** Stand-in for the VPN SDK's task continuation: the work run after a {@link Task} finishes. */
public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
