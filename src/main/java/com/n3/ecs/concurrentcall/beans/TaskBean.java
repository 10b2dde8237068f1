package com.n3.ecs.concurrentcall.beans;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A callable and its Future; the Future is null when the call failed or passed the timeout.
 */
public class TaskBean {
    private final Callable<?> callable;

    private Future<?> future;

    public TaskBean(Callable<?> callable) {
        this.callable = callable;
    }

    public Future<?> getFuture() {
        return future;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }
}
