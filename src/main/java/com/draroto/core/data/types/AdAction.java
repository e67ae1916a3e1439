/*
 * Lists the ad reactions; toString returns each constant's stored string, which here matches the
 * constant's name.
 */
package com.draroto.core.data.types;

public enum AdAction {
    LIKED("LIKED"),
    DISLIKED("DISLIKED"),
    CLICK_THROUGH("CLICK_THROUGH"),
    DISMISSED("DISMISSED"),
    COMPLETED("COMPLETED");

    private final String content;

    private AdAction(String content) {
        this.content = content;
    }

    @Override
    public String toString() { return this.content; }
}
