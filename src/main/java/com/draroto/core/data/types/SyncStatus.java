/*
 * Two sync states, COMPLETE or PENDING, with no value for failure.
 */
package com.draroto.core.data.types;

public enum SyncStatus {
    COMPLETE,
    PENDING
}
