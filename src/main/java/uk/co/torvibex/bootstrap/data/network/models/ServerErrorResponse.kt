package uk.co.torvibex.bootstrap.data.network.models

import okhttp3.ResponseBody

/**
 * Handle the response from a network error
 */
fun handleServerError(errorBody: ResponseBody?): Throwable {
    // string() consumes the body, so it is read only once here; whitespace-only text is treated
    // the same as no body.
    val parsedError = errorBody?.string()?.takeUnless { it.isBlank() }

    // No error body?
    if (parsedError == null) {
        return EmptyResponseError()
    }

    // Dynamic validation errors
    parsedError.dynamicValidationErrors()?.let { response ->
        return DynamicValidationError(response)
    }

    // Server error message
    parsedError.serverMessage()?.let {
        return ServerMessageError(it.message)
    }

    // Send the server error
    return ServerMessageError(parsedError)
}
