/*
 * Holds the number of remaining videos as a single integer.
 */
package com.draroto.cover.architecture.domain.model

data class Video(val remaining: Int)
