/*
 * Saves the current run state and exposes a live stream of save outcomes.
 */
package app.data.store;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.model.state.OperationResult;
import app.model.state.RunState;

public interface ProcessStateStore {

    boolean save(@NonNull final RunState nextState);

    @NonNull
    RunState get();

    @NonNull
    LiveData<OperationResult> onChanged();
}
