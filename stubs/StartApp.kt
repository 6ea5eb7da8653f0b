/*
 * Stand-in for a device to start the app on: launches MainActivity on Robolectric (the stand-ins
 * start with StandInApplication), prints the texts its screen shows and, given
 * -Drobolectric.graphicsMode=NATIVE (x86_64 Linux), saves a screenshot to
 * target/start-app-<step>.png. Given -Demail=… and -Dpassword=…, it then logs in with them and
 * shows the next screen too. Not named *Test, so the test run skips it:
 *   mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Demail=… -Dpassword=…]
 */
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import uk.co.torvibex.genuinedining.presentation.MainActivity

@RunWith(AndroidJUnit4::class)
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        compose.waitForIdle()
        show("start")
        val email = System.getProperty("email") ?: return
        val password = System.getProperty("password").orEmpty()
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Log in").performClick()
        // Home greets the user; a failed login shows the error dialog instead.
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText("Hi ", substring = true) or hasText("OK")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.waitForIdle()
        show("login")
    }

    /** Prints every text, field and icon label on screen (dialogs after the screen), then a screenshot. */
    private fun show(step: String) {
        println("---- $step: on screen ----")
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes(atLeastOneRootRequired = true)
        roots.forEach { print(it) }
        // Robolectric's native graphics (-Drobolectric.graphicsMode=NATIVE) ship for x86_64 Linux only
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return
        val file = File("target/start-app-$step.png")
        runCatching {
            // The activity's window drawn into a bitmap (real pixels in Robolectric's native graphics)
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            compose.runOnUiThread { view.draw(Canvas(bitmap)) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onSuccess { println("---- screenshot: ${file.absolutePath}") }
            .onFailure { println("---- no screenshot (${it.javaClass.simpleName}: ${it.message})") }
    }

    private fun print(node: SemanticsNode) {
        val config = node.config
        listOfNotNull(
            config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
        ).filter { it.isNotBlank() }.forEach { println(it) }
        node.children.forEach { print(it) }
    }
}
