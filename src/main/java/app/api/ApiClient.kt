package app.api

import app.base.AppExecutors
import app.data.store.ProcessStateStore
import app.data.writer.AdStateWriter
import app.model.state.RunState
import com.draroto.core.business.service.cover.CoverController

/**
 * Turns the lock-screen cover service on and off. The user's choice is saved through the option
 * writer and the process state through the state store, both on the background executor; the
 * controller starts and stops the service itself.
 */
class ApiClient private constructor(
    private val executors: AppExecutors,
    private val processStateStore: ProcessStateStore,
    private val userOptionWriter: AdStateWriter,
    private val coverController: CoverController
) {

    /** Starts the service again without changing the user's choice (the daemon's restart). */
    fun start() {
        executors.executor.execute { processStateStore.save(RunState.STARTED) }
        coverController.start()
    }

    /** The user turned the cover on. */
    fun startCoverService() {
        executors.executor.execute {
            userOptionWriter.save(RunState.RUNNING)
            processStateStore.save(RunState.STARTED)
        }
        coverController.start()
    }

    /** The user turned the cover off. */
    fun stopCoverService() {
        executors.executor.execute {
            userOptionWriter.save(RunState.STOPPED)
            processStateStore.save(RunState.STOPPED)
        }
        coverController.stop()
    }

    companion object {
        fun create(
            executors: AppExecutors,
            processStateStore: ProcessStateStore,
            userOptionWriter: AdStateWriter,
            coverController: CoverController
        ): ApiClient = ApiClient(executors, processStateStore, userOptionWriter, coverController)
    }
}
