/*
 * Event states whose toString returns a stored string equal to each constant's name.
 */
package com.draroto.core.data.types;

public enum EventStatus {
    PENDING("PENDING"),
    COMPLETE("COMPLETE"),
    FAILED("FAILED");

    private String content;

    private EventStatus(String content) {
        this.content = content;
    }

    public String toString() {
        return this.content;
    }
}
