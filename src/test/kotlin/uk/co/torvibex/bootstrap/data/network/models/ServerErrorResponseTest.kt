/*
 * Feeds handleServerError different response bodies and checks which error type comes back. A JSON
 * body with an errors map gives DynamicValidationError, one with only message gives
 * ServerMessageError, a blank or null body gives EmptyResponseError, and text that is not JSON
 * gives ServerMessageError with that text.
 */
package uk.co.torvibex.bootstrap.data.network.models

import android.app.Application
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Runs under Robolectric: OkHttp on a plain JVM with android-all on the class path breaks later tests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerErrorResponseTest {

    @Test
    fun validationBodyGivesDynamicValidationError() {
        val error = handleServerError(
            """{"message":"Invalid.","errors":{"email":["Email is required."],"password":["Too short.","Needs a digit."]}}""".toResponseBody(),
        )
        assertTrue(error is DynamicValidationError)
        // joinErrors keeps each field's messages in order, one per line: one email message and
        // then two password messages give three lines.
        assertEquals("Email is required.\nToo short.\nNeeds a digit.", (error as DynamicValidationError).errors.joinErrors())
    }

    @Test
    fun messageBodyGivesServerMessageError() {
        val error = handleServerError("""{"message":"Invalid credentials."}""".toResponseBody())
        assertEquals("Invalid credentials.", (error as ServerMessageError).message)
    }

    @Test
    fun blankOrMissingBodyGivesEmptyResponseError() {
        // A body of only whitespace is treated the same as no body at all.
        assertTrue(handleServerError("  ".toResponseBody()) is EmptyResponseError)
        assertTrue(handleServerError(null) is EmptyResponseError)
    }

    @Test
    fun plainTextGivesServerMessageErrorWithTheText() {
        // Text that does not parse as JSON becomes the message as it stands.
        val error = handleServerError("Service Unavailable".toResponseBody())
        assertEquals("Service Unavailable", (error as ServerMessageError).message)
    }
}
