/*
 * Stands in for the device's camera app, which Robolectric lacks: it answers the app's
 * ACTION_IMAGE_CAPTURE request (ActivityResultContracts.TakePicture) as a camera would, by writing
 * a small JPEG to the Uri the app handed over (EXTRA_OUTPUT) and returning RESULT_OK.
 */
package stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Shadows.shadowOf

object CameraStandIn {

    /** Takes the picture the activity's last camera request asks for; false when there is none. */
    fun takePicture(activity: Activity): Boolean {
        val shadow = shadowOf(activity)
        val request = shadow.nextStartedActivityForResult ?: return false
        if (request.intent.action != MediaStore.ACTION_IMAGE_CAPTURE) return false
        @Suppress("DEPRECATION")
        val uri = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) ?: return false
        activity.contentResolver.openOutputStream(uri)!!.use { out ->
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                .apply { eraseColor(Color.rgb(200, 120, 40)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null)
        return true
    }
}
