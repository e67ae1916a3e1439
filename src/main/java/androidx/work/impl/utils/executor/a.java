/*
 * Contract that exposes one executor, a serial background executor, and a runnable-submission
 * method.
 */
package androidx.work.impl.utils.executor;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

public interface a {
    Executor a();

    SerialExecutorImpl getBackgroundExecutor();

    void b(Runnable runnable);
}
