/*
 * Named HTTP status codes the app singles out as distinct error cases.
 */
package com.draroto.core.network.exceptions

object HttpError {
    const val CHALLENGE_ALREADY_STARTED_ERROR = 424
    const val NUMBER_NOT_ELIGIBLE = 417
    const val TOO_MANY_REQUESTS = 429
    const val ACCOUNT_LOCKED = 423
    const val UNPROCESSABLE_ENTITY = 422
}
