package com.drabevia.sdk.mduisdk;

/**
 * 下载任务放到 SDK 线程池执行
 */
public class LogUtil2 {
    public static void execute(Runnable runnable) {
        ThreadExecutor.execute(runnable);
    }
}
