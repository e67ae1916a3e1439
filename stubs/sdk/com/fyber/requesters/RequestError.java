// Stand-in for the Fyber offerwall SDK 9.x (not served by any registry): only the members this app calls.
package com.fyber.requesters;

public enum RequestError {
    CONNECTION_ERROR("No internet connection"),
    SDK_NOT_STARTED("The SDK was not started");

    private final String description;

    RequestError(String description) { this.description = description; }

    public String getDescription() { return description; }
}
