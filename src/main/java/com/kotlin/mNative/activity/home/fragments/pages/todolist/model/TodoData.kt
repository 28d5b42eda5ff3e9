package com.kotlin.mNative.activity.home.fragments.pages.todolist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class TodoData(
    var list: List<TodoItem>? = null,
    var styleAndNavigation: StyleAndNavigation? = null,
    var show404Page: String? = null
) : Parcelable

@Parcelize
class TodoItem(
    var name: String? = null,
    var taskHeading: String? = null,
    var iconName: String? = null,
    var iconType: String? = null
) : Parcelable

@Parcelize
class StyleAndNavigation(var pageBgColor: String? = null) : Parcelable
