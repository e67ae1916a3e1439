/*
 * Wraps a failure from a network call and reduces it to numbers the app can act on. getCode gives
 * the raw HTTP status, or 0 for I/O failures, while getError maps the same cause onto the app's
 * internal error numbers. getErrorAsHttpMessage gives a text form of the cause.
 */
package com.draroto.core.network.exceptions

import app.error.WrappedThrowable
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

class NetworkException(private val throwable: Throwable) : WrappedThrowable(throwable) {
    /**
     * A 404 response gives 404 here; any cause that is neither an HttpException nor an I/O failure
     * gives 6.
     */
    fun getCode(): Int {
        return when (throwable) {
            is HttpException -> (throwable as HttpException).code()
            is ConnectException, is IOException, is UnknownHostException -> {
                0
            }
            else -> 6
        }
    }

    override fun getError(): Int {
        return when (throwable) {
            is IOException, is UnknownHostException -> {
                // No internet
                0
            }
            is HttpException -> {
                // For example, 404 gives 3, 504 gives 13 and an unlisted status such as 418 gives
                // 6.
                when ((throwable as HttpException).code()) {
                    503 -> {
                        1
                    }
                    409 -> {
                        5
                    }
                    412 -> {
                        10
                    }
                    404 -> {
                        3
                    }
                    400 -> {
                        4
                    }
                    401 -> {
                        2
                    }
                    423 -> {
                        9
                    }
                    417 -> {
                        16
                    }
                    429 -> {
                        15
                    }
                    500 -> {
                        17
                    }
                    422 -> {
                        11
                    }
                    410 -> {
                        12
                    }
                    408, 502, 504 -> {
                        13
                    }
                    else -> 6
                }
            }
            else -> 6
        }
    }

    fun getErrorAsHttpMessage(): String {
        return when (throwable) {
            is HttpException -> {
                throwable.message()
            }
            else -> {
                // localizedMessage may be null, so toString, which at least names the exception
                // class, stands in.
                throwable.localizedMessage ?: throwable.toString()
            }
        }
    }
}
