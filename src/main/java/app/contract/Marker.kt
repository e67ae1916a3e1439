package app.contract

/**
 * Marker interface.
 */
interface Marker
