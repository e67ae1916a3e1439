/*
 * Persists a run state and may throw on failure.
 */
package app.data.writer;

import androidx.annotation.NonNull;

import app.model.state.RunState;

public interface AdStateWriter {
    void save(@NonNull final RunState runState) throws Exception;
}
