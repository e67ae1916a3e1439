/*
 * Models one user's points transaction with mutable fields, separate created and received dates,
 * and extras.
 */
package com.draroto.core.data.entities

import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import java.util.Date

data class Transaction(
    var id: String,
    var userId: String,
    var amount: Int,
    var source: TransactionSource,
    var type: TransactionType,
    var status: TransactionStatus,
    var createdDate: Date,
    var receivedDate: Date,
    var extras: TransactionExtras
)
