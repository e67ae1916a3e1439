package com.draroto.core.data.app

/**
 * Supplies a value of type T. getData takes no arguments, so the result depends only on the
 * implementation.
 */
interface DefaultDataProvider<T>
{
    fun getData(): T
}
