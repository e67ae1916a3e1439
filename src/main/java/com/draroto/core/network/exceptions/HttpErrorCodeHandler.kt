/*
 * Turns an HTTP status code into one of the app's internal error numbers through one static
 * lookup; any status not listed, such as 403, gives 6.
 */
package com.draroto.core.network.exceptions

class HttpErrorCodeHandler {
    companion object {
        // Maps an HTTP status code to the app's internal error code
        fun convertToErrorCode(httpCode: Int): Int {
            return when (httpCode) {
                // These four statuses share 13, while NetworkException.getError maps 404 and 503
                // to other numbers.
                404,
                502,
                503,
                504 -> {
                    13
                }
                400 -> {
                    14
                }
                409 -> {
                    5
                }
                401 -> {
                    2
                }
                429 -> {
                    15
                }
                500 -> {
                    17
                }
                else -> {
                    6
                }
            }
        }
    }
}
