package app.navigation

/**
 * Base class for a use case; [Type] and [Params] are its type parameters.
 */
abstract class UseCase<out Type, in Params>
