/*
 * Two-value enum; ParameterValue holds matching lowercase strings for both.
 */
package com.draroto.core.data.types

enum class SocialType {
    GOOGLE,
    FACEBOOK
}
