package com.draroto.cover.architecture.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BalanceDto(
    val balance: Int
)
