package app.navigation

/**
 * Base class for a use case; [Type] and [Params] are its type parameters.
 * Each use case overrides the one entry point it serves: execute, run or createSource.
 */
abstract class UseCase<out Type, in Params> {
    open suspend fun execute(request: Params): Type = throw UnsupportedOperationException()

    open suspend fun run(params: Params): Type = throw UnsupportedOperationException()

    open suspend fun createSource(params: Params): Type = throw UnsupportedOperationException()
}
