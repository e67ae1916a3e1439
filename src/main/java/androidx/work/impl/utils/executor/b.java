/*
 * Implements that contract: a() returns an executor that posts each command to a Handler on the
 * main looper, while b(Runnable) and getBackgroundExecutor() share one SerialExecutorImpl built
 * from the executor given to the constructor.
 */
package androidx.work.impl.utils.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

public class b implements a {
    /**
     * Bound to the main looper at construction, so runnables posted through a() or c() run on the
     * main thread.
     */
    private final Handler b = new Handler(Looper.getMainLooper());
    private final Executor c = new Executor() {
        @Override
        public void execute(Runnable command) {
            b.this.c(command);
        }
    };
    private final SerialExecutorImpl a;

    public b(Executor backgroundExecutor) {
        this.a = new SerialExecutorImpl(backgroundExecutor);
    }

    @Override
    public Executor a() {
        return this.c;
    }

    @Override
    public void b(Runnable runnable) {
        this.a.execute(runnable);
    }

    public void c(Runnable runnable) {
        this.b.post(runnable);
    }

    @Override
    public SerialExecutorImpl getBackgroundExecutor() {
        return this.a;
    }
}
