/*
 * A Feature enum with the same constructor as AppFeature but no constants declared.
 */
package app.flags.feature

enum class FeatureBase(
    override val key: String,
    override val title: String,
    override val description: String,
    override val defaultValue: Boolean = false
) : Feature
