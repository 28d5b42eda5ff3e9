package com.kotlin.mNative.activity.home.fragments.pages.mediaplayer.radio.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A radio alarm: selectedDaysList holds the day indices, e.g. " 0 2 5", and days their names. */
@Parcelize
class AlarmDataItemInfo(
    var settime: String?,
    var alarmId: String?,
    var days: String?,
    var selectedDaysList: String?,
    var lable: String?,
    var zone: String?,
    var status: String?
) : Parcelable
