package uk.co.torvibex.bootstrap.data.network.models

/**
 * Error carrying the validation errors returned by the API. It can be collected in a flow or
 * caught with a try catch when thrown in a suspending function. See [errors] for the
 * individual validation messages.
 *
 * */
data class DynamicValidationError(val errors: DynamicServerValidation) : Throwable()
