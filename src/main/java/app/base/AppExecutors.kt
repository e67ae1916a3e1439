package app.base

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The background executor shared by the repositories that take an AppExecutors. */
class AppExecutors {
    val executor: Executor = Executors.newSingleThreadExecutor()
}
