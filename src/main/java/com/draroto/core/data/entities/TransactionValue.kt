/*
 * Groups a transaction value with its daily limit, limited flag and optional pacing.
 */
package com.draroto.core.data.entities

data class TransactionValue(
    var value: Int,
    var dailyLimit: Int,
    var limited: Boolean,
    var pacing: String?
)
