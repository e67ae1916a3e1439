package com.draroto.cover.architecture.ui.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Extension function for [Fragment]s to initialize a [ReadOnlyProperty] tied to the lifecycle
 * of the [Fragment]'s [viewLifecycleOwner], ensuring the held value is released once the
 * view of the [Fragment] is destroyed.
*/
fun <T> Fragment.viewLifecycleLazy(initialize: () -> T): ReadOnlyProperty<Fragment, T> {
    // The returned object caches the value and drops it when the current view lifecycle is
    // destroyed, so each new view gets a fresh value.
    return object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

        private var value: T? = null
        private var lifecycleOwner: LifecycleOwner? = null

        init {
            // Uses the fragment itself as owner, so every new view lifecycle is picked up and the
            // observer moves from the previous one to it.
            viewLifecycleOwnerLiveData.observe(this@viewLifecycleLazy) { viewLifecycleOwner ->
                lifecycleOwner?.lifecycle?.removeObserver(this)
                viewLifecycleOwner.lifecycle.addObserver(this)
                lifecycleOwner = viewLifecycleOwner
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            value = null
        }

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // A null result is not cached, so initialize runs again on the next access.
            return value ?: initialize().also { this.value = it }
        }
    }
}
