/*
 * Origins a transaction can record, ranging from internal channels to outside integrations.
 */
package com.draroto.core.data.types;

public enum TransactionSource {
    ADMIN,
    API,
    APP,
    CARRIER,
    FYBER,
    IRONSOURCE,
    POLLFISH,
    TAPJOY,
    TAPRESEARCH,
    THEOREMREACH,
    PLAYTIME
}
