// Stand-in for the adjoe SDK (not served by any registry): only the members this app calls.
package io.adjoe.sdk;

public class AdjoeException extends Exception {
    public AdjoeException(String message) { super(message); }
}
