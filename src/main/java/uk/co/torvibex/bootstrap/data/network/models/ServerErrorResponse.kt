package uk.co.torvibex.bootstrap.data.network.models

import okhttp3.ResponseBody

/**
 * Handle the response from a network error
 */
fun handleServerError(errorBody: ResponseBody?): Throwable {
    // string() consumes the body, so it is read only once here; whitespace-only text is treated
    // the same as no body.
    val errorText = errorBody?.string()?.takeUnless { it.isBlank() }

    // No error body?
    if (errorText == null) {
        return EmptyResponseError()
    }

    // Dynamic validation errors
    errorText.dynamicValidationErrors()?.let { validation ->
        return DynamicValidationError(validation)
    }

    // Server error message
    errorText.serverMessage()?.let {
        return ServerMessageError(it.message)
    }

    // Send the server error
    return ServerMessageError(errorText)
}
