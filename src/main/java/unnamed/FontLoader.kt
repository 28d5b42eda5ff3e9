/*
 * Loads asset fonts and reports to a FontLoadListener on the caller's thread. load tries the file
 * once and calls either onFontLoadFailed or onFontLoadSuccess, never both.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface

abstract class FontLoadListener {
    abstract fun onFontLoadSuccess(typeface: Typeface?)

    abstract fun onFontLoadFailed(errorMessage: String)
}

/** Loads a font file from the app's assets, from folder or else from fonts/. */
object FontLoader {
    fun load(context: Context, fontName: String, folder: String?, listener: FontLoadListener) {
        val typeface = try {
            // e.g. fontName "a.ttf" with a null folder reads "fonts/a.ttf". Only RuntimeException
            // is caught.
            Typeface.createFromAsset(context.assets, "${folder ?: "fonts"}/$fontName")
        } catch (e: RuntimeException) {
            // The return skips the success call.
            listener.onFontLoadFailed(e.message ?: fontName)
            return
        }
        listener.onFontLoadSuccess(typeface)
    }
}
