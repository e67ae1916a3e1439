/*
 * Outcome of a store operation, reported through ProcessStateStore.onChanged.
 */
package app.model.state;

public enum OperationResult {
    SUCCESS, ERROR
}
