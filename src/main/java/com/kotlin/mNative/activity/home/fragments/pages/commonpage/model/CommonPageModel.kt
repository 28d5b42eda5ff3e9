/*
 * Holds four mutable strings for one page entry, each starting empty.
 */
package com.kotlin.mNative.activity.home.fragments.pages.commonpage.model

class CommonPageModel {
    var name = ""
    var identifire = ""
    var iconName = ""
    var iconType = ""
}
