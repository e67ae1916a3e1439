/*
 * Defines eight enum constants, compared by identity, name or ordinal.
 */
package com.draroto.core.data.types

enum class DeepLinkType {
    POLLFISH,
    VIDEOS,
    FYBER,
    TAPJOY,
    TAP_RESEARCH,
    THEOREM_REACH,
    IRONSOURCE,
    PLAYTIME
}
