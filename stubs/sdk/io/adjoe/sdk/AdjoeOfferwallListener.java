// Stand-in for the adjoe SDK (not served by any registry): only the members this app calls.
package io.adjoe.sdk;

public interface AdjoeOfferwallListener {
    void onOfferwallOpened(String type);
    void onOfferwallClosed(String type);
}
