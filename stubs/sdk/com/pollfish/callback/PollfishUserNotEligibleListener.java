// Stand-in for the Pollfish SDK 6.x (not served by any registry): only the members this app calls.
package com.pollfish.callback;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
