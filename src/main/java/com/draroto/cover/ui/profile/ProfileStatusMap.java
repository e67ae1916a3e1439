package com.draroto.cover.ui.profile;

import app.result.ActionResult.Status;

// Maps each status to its case index in a switch over the status.
public final class ProfileStatusMap {
    /**
     * Indexed by ordinal; any status not set below stays 0 and matches no case.
     */
    public static final int[] STATUS = new int[Status.values().length];

    static {
        STATUS[Status.SUCCESS.ordinal()] = 1;
        STATUS[Status.PROGRESS.ordinal()] = 2;
        STATUS[Status.FAILED.ordinal()] = 3;
    }
}
