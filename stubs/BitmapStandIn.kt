/*
 * Stands in for the device's bitmap allocation that Robolectric's legacy graphics lack: Compose
 * (ImageBitmap, so the signature canvas) creates bitmaps with a colour space, an overload the
 * legacy Bitmap shadow doesn't implement (native graphics, which do, exist only for x86 Linux).
 * Tests that draw the signature name it in @Config(shadows = [BitmapStandIn::class]).
 */
package stubs

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.util.DisplayMetrics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyBitmap

@Implements(value = Bitmap::class, isInAndroidSdk = false)
class BitmapStandIn : ShadowLegacyBitmap() {
    companion object {
        /** The bitmap the legacy shadow makes for the same size and config; the colour space is sRGB there. */
        @JvmStatic
        @Implementation
        protected fun createBitmap(
            display: DisplayMetrics?,
            width: Int,
            height: Int,
            config: Bitmap.Config,
            hasAlpha: Boolean,
            colorSpace: ColorSpace?,
        ): Bitmap = Bitmap.createBitmap(display, width, height, config, hasAlpha)
    }
}
