package com.draroto.cover.ui.settings.changeemail;

import app.result.ActionResult.Status;

// Maps each status to its case index in a switch over the status.
public final class SettingsProgressStatusMap {
    /**
     * FAILED is not set, so it stays 0 and matches no case.
     */
    public static final int[] STATUS = new int[Status.values().length];

    static {
        STATUS[Status.PROGRESS.ordinal()] = 1;
        STATUS[Status.SUCCESS.ordinal()] = 2;
    }
}
