/*
 * Models the app settings that Gson reads from the app_data.json asset, and caches them once per
 * process in AppDataProvider; screens reach the cache through BaseFragment and the activities.
 * getString looks up language strings with a fallback. AppState holds mutable process-wide values:
 * a loaded flag, the header icon font and the device time zone.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.fragment.app.Fragment
import java.util.TimeZone

/** The app settings, read with Gson from the app_data.json asset. */
class BaseData(
    var appData: AppData = AppData(),
    var loginfield: LoginField? = null,
    var languageSetting: Map<String, String>? = null,
    var home: List<HomeItem>? = null
)

/**
 * Every parameter in these classes has a default, so Kotlin adds a no-argument constructor that
 * Gson can use, and fields missing from the JSON keep their defaults.
 */
class AppData(
    var appName: String? = null,
    var headerBarType: String? = null,
    var innerNavbarBlurImage: Int? = null,
    var nav_header_image_name: String? = null,
    var nav_header_image_name_blur: String? = null,
    var headerBarBackgroundColor: String? = null,
    var headerBarTextColor: String? = null,
    var headerBarIconColor: String? = null,
    var headerBarSize: String? = null,
    var headerBarFont: String? = null
) {
    fun provideHeaderBarType() = headerBarType
}

class LoginField(var loginSetting: LoginSetting? = null, var inp: Inp? = null)

class LoginSetting(
    var emailVarification: Int? = null,
    var authoStatus: Int? = null,
    var phoneVerification: Int? = null,
    var autoApproved: Int? = null
)

class Inp(var paymentMethod: String? = null)

class HomeItem(var pageIdentifier: String? = null, var pageNewid: String? = null)

object AppDataProvider {
    /**
     * Holds the first parsed BaseData for the life of the process; every caller shares that one
     * object and may change it.
     */
    private var data: BaseData? = null

    /**
     * requireContext throws if the fragment is not attached.
     */
    fun get(fragment: Fragment) = get(fragment.requireContext())

    /**
     * The context is used only on the first call; later calls return the cached object whatever
     * context is passed. If the asset is missing, open throws an IOException.
     */
    fun get(context: Context): BaseData = data ?: context.assets.open("app_data.json").reader().use {
        GsonProvider.get(context).fromJson(it, BaseData::class.java)
    }.also { data = it }
}

/** The app's language string for key, or defaultValue where the app data has none. */
fun getString(data: BaseData, key: String, defaultValue: String) =
    data.languageSetting?.get(key) ?: defaultValue

/**
 * Process-wide singletons, so values set here are seen by every screen until the process ends.
 */
object AppState {
    var isLoaded = false

    object Header {
        var iconFont: Typeface? = null
    }

    object Session {
        /**
         * Computed on every read, so it follows any change to the device's default time zone.
         */
        val defaultZone: String get() = TimeZone.getDefault().id
    }
}
