/*
 * Run states that ProcessStateStore and AdStateWriter save and read.
 */
package app.model.state;

public enum RunState {
    STARTED, RUNNING, STOPPED
}
