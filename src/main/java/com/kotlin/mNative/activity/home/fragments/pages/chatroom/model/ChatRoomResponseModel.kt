package com.kotlin.mNative.activity.home.fragments.pages.chatroom.model

/** A page's data, parsed with Gson; no field of it is read yet. */
class ChatRoomResponseModel
