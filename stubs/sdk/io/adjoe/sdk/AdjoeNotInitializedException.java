// Stand-in for the adjoe SDK (not served by any registry): only the members this app calls.
package io.adjoe.sdk;

public class AdjoeNotInitializedException extends AdjoeException {
    public AdjoeNotInitializedException(String message) { super(message); }
}
