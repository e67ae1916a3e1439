package com.draroto.core.data.source.local

import com.draroto.core.data.entities.Event
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

// Turns an empty event list into an empty Maybe
internal object EventListMapper : Function<List<Event>, MaybeSource<out List<Event>>> {
    /**
     * Callers can treat any emitted list as non-empty; zero events completes with no value.
     */
    override fun apply(it: List<Event>): MaybeSource<out List<Event>> =
        if (it.isNotEmpty()) Maybe.just(it)
        else Maybe.empty()
}
