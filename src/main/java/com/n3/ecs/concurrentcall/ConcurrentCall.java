package com.n3.ecs.concurrentcall;

import com.n3.ecs.concurrentcall.beans.TaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ConcurrentCall {
    /**
     * Shared cached pool. Threads are created on demand and idle ones reused, so a large batch can
     * start as many threads as callables.
     */
    static ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Submits every callable at once, then waits up to the timeout for each in turn. Each TaskBean
     * pairs a callable with its Future, in input order; the Future is null when that call failed or
     * passed the timeout. An empty list gives an empty result.
     */
    public static List<TaskBean> execRun(long timeout , TimeUnit timeUnit, List<Callable<?>> callableList){

        List<TaskBean> returnList = new ArrayList<TaskBean>();
        // 异步执行
        for(Callable<?> callable : callableList ){
            Future<?> future = executorService.submit(callable);
            TaskBean taskBean = new TaskBean(callable);
            taskBean.setFuture(future);
            returnList.add(taskBean);
        }
        checkAll(timeout, timeUnit, returnList);
        return returnList;
    }
    private static void checkAll(long timeout, TimeUnit timeUnit, List<TaskBean> returnlist) {
        // 同步检查
        for( TaskBean taskBean : returnlist) {
            try {
                taskBean.getFuture().get(timeout,timeUnit);
            } catch (Exception e) {
                // 超时或异常，置空future
                e.printStackTrace();
                taskBean.setFuture(null);
            }
        }
    }

}
