package com.kotlin.mNative.activity.signup.model

import java.io.Serializable

/** The server's answer to a sign-up. */
class RegisterUserResponse(
    var status: String? = null,
    var userStatus: String? = null,
    var paidStatus: String? = null,
    var msg: String? = null,
    var verifyCode: String? = null,
    var email: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var password: String? = null,
    var userId: String? = null,
    var payId: String? = null,
    var groupId: String? = null
)

/** What the sign-up form sends, handed on to the OTP check. */
class RegisterDataModel(var varifyOtp: String? = null) : Serializable
