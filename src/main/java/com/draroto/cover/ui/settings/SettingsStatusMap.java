package com.draroto.cover.ui.settings;

import app.result.ActionResult.Status;

// Maps each status to its case index in a switch over the status.
public final class SettingsStatusMap {
    /**
     * Progress comes first here, so its case is 1 and success is 2.
     */
    public static final int[] STATUS = new int[Status.values().length];

    static {
        STATUS[Status.PROGRESS.ordinal()] = 1;
        STATUS[Status.SUCCESS.ordinal()] = 2;
        STATUS[Status.FAILED.ordinal()] = 3;
    }
}
