/*
 * Immutable pair of Screen values recording a move from one screen to another, both fixed when the
 * object is constructed.
 */
package com.draroto.core.data.entities;

import app.screen.Screen;

public class Destination {
    private final Screen to;
    private final Screen from;

    public Destination(Screen from, Screen to) {
        this.to = to;
        this.from = from;
    }

    public Screen getFrom() {
        return from;
    }

    public Screen getTo() {
        return to;
    }
}
