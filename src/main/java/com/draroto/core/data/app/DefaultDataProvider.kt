package com.draroto.core.data.app

/**
 * Supplies a value of type T. data takes no arguments, so the result depends only on the
 * implementation.
 */
interface DefaultDataProvider<T>
{
    val data: T
}
