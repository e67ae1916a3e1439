/*
 * Ordering options: NONE, oldest or newest first, or by name A–Z or Z–A.
 */
package com.draroto.core.data.types;

public enum Order {
    NONE,
    OLD_FIRST,
    NEW_FIRST,
    NAME_AZ,
    NAME_ZA
}
