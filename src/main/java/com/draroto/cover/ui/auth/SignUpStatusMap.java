/*
 * Builds three tables that give a status's ordinal a fixed case number for switching.
 */
package com.draroto.cover.ui.auth;

import app.result.ActionResult.Status;

// Maps each status to its case index, one map per switch over the status.
public final class SignUpStatusMap {
    /**
     * One slot per enum constant; a slot that is not assigned keeps the default 0.
     */
    public static final int[] STATUS = new int[Status.values().length];
    public static final int[] SECOND_STATUS;
    public static final int[] THIRD_STATUS;

    static {
        // All three tables are filled from the same locals and hold the same numbers: SUCCESS 1,
        // PROGRESS 2 and FAILED 3.
        Status success = Status.SUCCESS;
        STATUS[success.ordinal()] = 1;
        Status progress = Status.PROGRESS;
        STATUS[progress.ordinal()] = 2;
        Status failed = Status.FAILED;
        STATUS[failed.ordinal()] = 3;
        SECOND_STATUS = new int[Status.values().length];
        SECOND_STATUS[success.ordinal()] = 1;
        SECOND_STATUS[progress.ordinal()] = 2;
        SECOND_STATUS[failed.ordinal()] = 3;
        THIRD_STATUS = new int[Status.values().length];
        THIRD_STATUS[success.ordinal()] = 1;
        THIRD_STATUS[progress.ordinal()] = 2;
        THIRD_STATUS[failed.ordinal()] = 3;
    }
}
