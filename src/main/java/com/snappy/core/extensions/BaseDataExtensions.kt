package com.snappy.core.extensions

import unnamed.BaseData

/** The home page entry of the app data for pageIdentifier. */
fun BaseData.findHome(pageIdentifier: String?) = home?.firstOrNull { it.pageIdentifier == pageIdentifier }
