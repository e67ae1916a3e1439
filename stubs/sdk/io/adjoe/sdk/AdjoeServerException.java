// Stand-in for the adjoe SDK (not served by any registry): only the members this app calls.
package io.adjoe.sdk;

public class AdjoeServerException extends AdjoeException {
    public AdjoeServerException(String message) { super(message); }
}
