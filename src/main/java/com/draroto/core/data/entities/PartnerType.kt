/*
 * Lists reward partner kinds; declaration order sets each ordinal, so reordering changes ordinals.
 */
package com.draroto.core.data.entities

enum class PartnerType {
    PLAYTIME,
    FYBER,
    TAPJOY,
    TAPRESEARCH,
    THEOREM_REACH,
    IRONSOURCE,
    POLLFISH,
    VIDEO,
    NONE
}
