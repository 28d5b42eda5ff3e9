/*
 * Shared helpers: colour and digit parsing, a single shared Gson, error logging, a one-button
 * alert, a view-intent builder, and View extensions for hiding and debounced clicks.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.view.View
import com.google.gson.Gson

/**
 * parseColor's runCatching also catches the exception from a null colour name. Worked example for
 * digitsOnly: digitsOnly(1, "a12b3") drops "a", keeps "123" and returns 123. Too many digits for
 * an Int also give -1, and a negative start makes drop throw.
 */
object Utils {
    /** The colour that text such as "#1e3a5f" names; white where it names none. */
    fun parseColor(color: String?) = runCatching { Color.parseColor(color) }.getOrDefault(Color.WHITE)

    /** The number that the digits of text from start on make, or -1 where there are none. */
    fun digitsOnly(start: Int, text: String) = text.drop(start).filter { it.isDigit() }.toIntOrNull() ?: -1

    /**
     * Gson throws JsonSyntaxException on malformed text.
     */
    fun <T> fromJson(json: String, type: Class<T>, gson: Gson): T? = gson.fromJson(json, type)
}

object GsonProvider {
    private val gson = Gson()

    /**
     * owner is ignored; every caller gets the same instance.
     */
    fun get(owner: Any?) = gson
}

object ErrorHandler {
    fun show(source: Any, message: String?, error: Throwable?) {
        // Only logs; nothing is shown to the user.
        Log.e(source.javaClass.simpleName, message ?: "Unknown error", error)
    }
}

object DialogHelper {
    fun showAlertDialog(context: Context, title: String, message: String, buttonText: String) {
        // With a null listener, the button only dismisses the dialog.
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).show()
    }
}

/** The intent that opens the target a coupon's launch data names. */
fun buildIntent(launchData: String?) = Intent(Intent.ACTION_VIEW, Uri.parse(launchData ?: ""))

fun View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

/** Runs action on a click that comes at least interval ms after the last one that acted. */
fun View.setDebouncedClick(interval: Long, action: () -> Unit) {
    var last = -interval // a first click always acts
    setOnClickListener {
        // elapsedRealtime ignores wall-clock changes. e.g. with interval 500, clicks at 1000, 1300
        // and 1600 act at 1000 and 1600.
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            action()
        }
    }
}

/**
 * e.g. "a".joinWithSeparator('/', "b") gives "a/b".
 */
fun String.joinWithSeparator(separator: Char, other: String) = "$this$separator$other"
