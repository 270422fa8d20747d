// Stand-in for Tuya's ThreadEnv: the shared background executor for io work.
package com.tuya.smart.asynclib.schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadEnv {
    private static final Executor IO = Executors.newCachedThreadPool();

    private ThreadEnv() {
    }

    public static Executor io() {
        return IO;
    }
}
