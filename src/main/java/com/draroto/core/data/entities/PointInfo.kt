/*
 * Groups a user's cover, interstitial, video and welcome TransactionValue entries with a
 * last-update Date.
 */
package com.draroto.core.data.entities

import java.util.Date

data class PointInfo(
    var userId: String,
    var cover: TransactionValue,
    var interstitial: TransactionValue,
    var video: TransactionValue,
    var welcome: TransactionValue,
    var lastUpdate: Date
)
