/*
 * Holds the translated labels for a radio alarm screen (weekday names, set time, alarm, repeat,
 * select all) as nullable strings that can travel in a Bundle.
 */
package com.kotlin.mNative.activity.home.fragments.pages.mediaplayer.radio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RadioLanguageData(
    var lagsunday: String? = null,
    var lagmonday: String? = null,
    var lagtuesday: String? = null,
    var lagwed: String? = null,
    var lagthursday: String? = null,
    var lagfriday: String? = null,
    var lagsat: String? = null,
    var lagsettime: String? = null,
    var lagalarm: String? = null,
    var lagrepate: String? = null,
    var lagselectall: String? = null
) : Parcelable
