/*
 * Dispatches androidx.lifecycle Observer callbacks to one of eleven screen-specific handlers,
 * chosen by caseIndex, so a single Observer class serves several activities and fragments. Each
 * branch casts owner to the screen type it expects and casts value to the payload type that
 * screen's stream emits; a mismatched pair throws ClassCastException when onChanged first runs.
 * Indexes 0 through 9 have their own branches, and every other index falls through to sign-up
 * response handling. The branches write straight into the owner's views and fields, so onChanged
 * must run on the thread that owns those views.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.app.redeemedconnection.R
import com.appypie.chatbot.activity.ChatBotActivity
import com.kotlin.mNative.activity.forgotpassword.view.ForgotPasswordActivity
import com.kotlin.mNative.activity.home.fragments.pages.commonpage.model.CommonPageModel
import com.kotlin.mNative.activity.home.fragments.pages.coupon.view.CouponViewFragment
import com.kotlin.mNative.activity.home.fragments.pages.forum.view.ForumQuestionListFragment
import com.kotlin.mNative.activity.home.fragments.pages.todolist.model.TodoData
import com.kotlin.mNative.activity.signup.model.RegisterUserResponse
import com.kotlin.mNative.activity.signup.view.SignUpActivity
import com.snappy.core.extensions.findHome
import com.snappy.enum_.FragmentTransactionType
import org.json.JSONObject

/**
 * The pair of owner and caseIndex is the whole contract: caseIndex decides which cast is applied
 * to owner and to each emitted value.
 */
class SwitchingObserver(
    val owner: Any,
    val caseIndex: Int
) : Observer<Any?> {

    /**
     * Each branch only reacts to the value it receives. It returns nothing and keeps no state of
     * its own between calls; all state lives on the owner.
     */
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                val activity = owner as ChatBotActivity
                // The payload is a JSON string that is parsed three times, once per field.
                // optString returns an empty string for a missing key.
                val statusJson = value as String

                val getSubscriptionStatus = JSONObject(statusJson).optString("status")
                val getHandsOffAllowed = JSONObject(statusJson).optString("handoffAllowed")
                val getHandsOffSubscribed = JSONObject(statusJson).optString("handoffsSubscribed")

                // Stored limits change only when status is "200" and the allowed count is not
                // negative. The progress step below runs either way, using whatever values the
                // activity already holds.
                if (getSubscriptionStatus == "200") {
                    if (getHandsOffAllowed.toInt() >= 0) {
                        activity.handoffAllowed = getHandsOffAllowed.toInt()
                        activity.handoffsSubscribed = getHandsOffSubscribed.toInt()
                    }
                }

                // Share of handoffs still allowed out of the subscribed amount
                if (activity.handoffAllowed == 0) {
                    // Example: allowed 0 sends 100. Allowed 10 of 100 subscribed gives 0.1, which
                    // is at most 0.2, so 80 is sent. Allowed 30 of 100 gives 0.3, so 50 is sent.
                    // Allowed 60 of 100 gives 0.6 and sends nothing.
                    activity.updateHandoffProgress(100)
                } else {
                    // The allowed count is converted to Double before dividing, so the ratio is
                    // fractional; Int division would give 0 for any allowed count below the
                    // subscribed count.
                    val remainingLimit =
                        activity.handoffAllowed.toDouble() / activity.handoffsSubscribed
                    if (remainingLimit <= 0.2) {
                        activity.updateHandoffProgress(80)
                    } else if (remainingLimit <= 0.5) {
                        activity.updateHandoffProgress(50)
                    }
                }
            }

            1 -> {
                val activity = owner as ForgotPasswordActivity
                val it = value as Boolean
                // True shows the loading view and false removes it from layout with GONE rather
                // than INVISIBLE.
                if (it) {
                    activity.binding?.loadingView?.visibility = View.VISIBLE
                } else {
                    activity.binding?.loadingView?.visibility = View.GONE
                }
            }

            2 -> {
                val fragment = owner as ShowcaseFragment
                // The payload may be null, and the null value is passed straight to the binding's
                // isLoading.
                val it = value as Boolean?
                fragment.binding?.isLoading = it
                // The content is hidden only when loading starts; false or null leaves isVisible
                // unchanged.
                if (it == true) {
                    fragment.binding?.isVisible = false
                }
                // Forces the data-binding changes above onto the views immediately instead of
                // waiting for the next frame.
                fragment.binding?.executePendingBindings()
            }

            3 -> {
                val fragment = owner as CouponViewFragment
                // The payload is treated as a status code where 200 means success. Both outcomes
                // hide the progress view first.
                val it = value as Int
                if (it == 200) {
                    fragment.binding?.progressView?.visibility = View.GONE
                    // The activity is null when the fragment is detached, and in that case nothing
                    // is launched.
                    fragment.activity?.let {
                        val intent = buildIntent(fragment.launchData)
                        ContextCompat.startActivity(it, intent, null)
                    }
                } else {
                    fragment.binding?.progressView?.visibility = View.GONE
                    // The fallback here is an empty string, so the toast can be blank if baseData
                    // lacks the key.
                    val message = getString(fragment.baseData, "App_is_still_not_live_at_AppStore", "")
                    fragment.showToast(message)
                }
            }

            4 -> {
                val fragment = owner as PageFragment
                val it = value as Boolean?
                fragment.binding?.progressLayout?.root?.visibility = if (it!!) View.VISIBLE else View.GONE
            }

            5 -> {
                val fragment = owner as ForumQuestionListFragment
                val it = value as Boolean?
                fragment.binding?.listView?.visibility = if (it!!) View.VISIBLE else View.GONE
            }

            6 -> {
                val fragment = owner as ProgressFragment
                val it = value as Boolean
                // mProgress is used without a null check, unlike the binding-based branches.
                fragment.mProgress.visibility = if (it) View.VISIBLE else View.GONE
            }

            7 -> {
                val fragment = owner as ContentListFragment
                val it = value as Boolean?
                fragment.header?.binding?.root?.visibility = if (it!!) View.VISIBLE else View.GONE
            }

            8 -> {
                val fragment = owner as SearchFragment
                val list = value as List<*>?
                if (!list.isNullOrEmpty()) {
                    // While isSearching is true, results are dropped, so the adapter is not
                    // updated mid-search.
                    if (!fragment.isSearching) {
                        fragment.searchAdapter.updateItems(list)
                    }
                } else {
                    fragment.context?.let {
                        // The app name is the dialog title, and an empty string is used if it is
                        // null.
                        val alertTitle = AppDataProvider.get(fragment).appData.appName
                        DialogHelper.showAlertDialog(
                            it,
                            alertTitle ?: "",
                            getString(fragment.manifestData, "empty_search_mcom", "No Data Found"),
                            getString(fragment.manifestData, "ok_mcom", "Ok")
                        )
                    }
                }
            }

            9 -> {
                val fragment = owner as TodoFragment
                val it = value as TodoData?
                if (it?.list?.isEmpty() == true) {
                    fragment.context?.let {
                        DialogHelper.showAlertDialog(
                            it,
                            AppDataProvider.get(fragment).appData.appName ?: "",
                            fragment.context?.getString(R.string.no_data_found) ?: "",
                            getString(fragment.baseData, "ok_mcom", "Ok")
                        )
                    }
                } else {
                    fragment.todoData = it

                    // The background and overlay are applied only when a page colour is supplied.
                    if (!it?.styleAndNavigation?.pageBgColor.isNullOrEmpty()) {
                        fragment.setPageBackground(fragment.pageBackground, it?.styleAndNavigation?.pageBgColor)
                        fragment.setPageOverlay(fragment.pageBackgroundOverlay)
                    }

                    val items = ArrayList<CommonPageModel>()
                    // A single task skips the list view and opens its detail page directly,
                    // replacing the current fragment, with clicked_pos fixed at 0.
                    if (fragment.todoData?.list?.size == 1) {
                        val bundle = Bundle()
                        bundle.putInt("clicked_pos", 0)
                        bundle.putParcelable("todoItems", fragment.todoData)
                        // This throws if pageIdentifier is null.
                        bundle.putString("pageIdentifier", fragment.pageIdentifier as String)
                        val todoDetailFragment = TodoDetailFragment()
                        todoDetailFragment.arguments = bundle
                        fragment.addFragment(todoDetailFragment, false, FragmentTransactionType.REMOVE_CURRENT)
                    } else {
                        // When the list is null, nothing after this point runs: no rows are built,
                        // no refresh happens and no 404 page is shown.
                        fragment.todoData?.list?.let { list ->
                            for (i in 0 until list.size) {
                                // Each task becomes a list row, and missing fields become empty
                                // strings. Example: a task with a name but no icon gives name set
                                // and iconName "".
                                val todoData = CommonPageModel().apply {
                                    name = list.getOrNull(i)?.name ?: ""
                                    identifire = list.getOrNull(i)?.taskHeading ?: ""
                                    iconName = list.getOrNull(i)?.iconName ?: ""
                                    iconType = list.getOrNull(i)?.iconType ?: ""
                                }
                                items.add(todoData)
                            }

                            // 404 page handling
                            it?.show404Page?.let { show404Page ->
                                if (show404Page.equals("1", ignoreCase = true)) {
                                    // The 404 page is resolved from the home entry matching this
                                    // fragment's pageIdentifier argument. When no entry is found,
                                    // pageNewId stays an empty string.
                                    val item = fragment.manifestData.findHome(
                                        fragment.arguments?.getString("pageIdentifier")
                                    )
                                    var pageNewId = ""
                                    item?.let {
                                        pageNewId = it.pageNewid ?: ""
                                    }
                                    fragment.handleError404Page(pageNewId, false, true)
                                } else {
                                    fragment.doRefresh(items)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val activity = owner as SignUpActivity
                val response = value as RegisterUserResponse
                // The response is stored on the activity first, because the OTP branch reads
                // verifyCode back through activity.response.
                activity.response = response
                val getUserStatus = response.userStatus
                val defaultValue = getString(activity.manifestData, "something_went_wrong_please_try_again", "Something went wrong")
                if (response.status == "success") {
                    // If any one of email verification, status authorisation or phone verification
                    // is set to 1, the result routes to OTP verification, which takes priority
                    // over the payment method.
                    if (activity.manifestData.loginfield?.loginSetting?.emailVarification == 1 || activity.manifestData.loginfield?.loginSetting?.authoStatus == 1 || activity.manifestData.loginfield?.loginSetting?.phoneVerification == 1) {
                        // This is set before registerDataModel is serialized into the bundle, so
                        // the caller receives the model already carrying the verification code.
                        activity.registerDataModel?.varifyOtp = activity.response?.verifyCode
                        val intent = Intent().apply {
                            putExtra("extra_data", bundleOf("showOTPVerification" to true).apply {
                                putString("verifyCode", response.verifyCode ?: "")
                                putString("userMail", response.email ?: "")
                                putString("userName", response.name ?: "")
                                putString("phoneNo", response.phone ?: "")
                                putString("userPassword", response.password ?: "")
                                putString("userId", response.userId ?: "")
                                putString("payId", response.payId ?: "")
                                putString("groupId", response.groupId ?: "")
                                putString("countryCode", activity.countryCode)
                                putSerializable("registerDataModel", activity.registerDataModel)
                            })
                        }
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    } else {
                        // When no verification is required, the result depends on the configured
                        // payment method. A null method falls to the final else.
                        when (activity.manifestData.loginfield?.inp?.paymentMethod) {
                            "stripe", "payfast", "payu", "inApp", "razorpay", "paypal_express", "velocity" -> {
                                val intent = Intent()
                                val boolbundle = bundleOf("showPayment" to true).apply {
                                    putString("userMail", response.email ?: "")
                                    putString("userName", response.name ?: "")
                                    putString("phoneNo", response.phone ?: "")
                                    putString("userPassword", response.password ?: "")
                                    putString("userId", response.userId ?: "")
                                    putString("userId", response.userId ?: "")
                                }
                                intent.putExtra("extra_data", boolbundle)
                                activity.setResult(Activity.RESULT_OK, intent)
                                activity.finish()
                            }

                            "free" -> {
                                // For free sign-ups with auto-approval, credentials are returned
                                // with isReLoginRequired so the caller can log the user in.
                                // Otherwise a bare RESULT_OK is returned with no extras.
                                if (activity.manifestData.loginfield?.loginSetting?.autoApproved == 1) {
                                    val intent = Intent()
                                    val boolbundle = bundleOf("isReLoginRequired" to true)
                                    boolbundle.putString("userMail", response.email ?: "")
                                    boolbundle.putString("userPassword", response.password ?: "")
                                    intent.putExtra("extra_data", boolbundle)
                                    activity.setResult(Activity.RESULT_OK, intent)
                                    activity.finish()
                                } else {
                                    activity.setResult(Activity.RESULT_OK)
                                    activity.finish()
                                }
                            }
                            else -> {
                                // Any other method, including null, returns RESULT_CANCELED. The
                                // bundle holds credentials only when auto-approval is on and is
                                // otherwise empty.
                                val intent = Intent()
                                val bundle = Bundle()
                                if (activity.manifestData.loginfield?.loginSetting?.autoApproved == 1) {
                                    bundle.putString("userMail", response.email ?: "")
                                    bundle.putString("userPassword", response.password ?: "")
                                    bundle.putBoolean("isReLoginRequired", true)
                                }
                                intent.putExtra("extra_data", bundle)
                                activity.setResult(Activity.RESULT_CANCELED, intent)
                                activity.finish()
                            }
                        }
                    }
                } else if (response.status == "failure" && (getUserStatus == "0" || getUserStatus == "2" || getUserStatus == "3")) {
                    activity.showError(response.msg ?: defaultValue)
                } else if (response.status == "failure" && response.paidStatus == "2") {
                    // Each userStatus code is mapped to a localized duplicate-account message,
                    // with a null status meaning registration could not be completed.
                    when (getUserStatus) {
                        "0" -> activity.showError(getString(activity.manifestData, "phone_already_exists", "Phone number already exist"))
                        "2" -> activity.showError(getString(activity.manifestData, "Email_id_already_exists", "Email already exist!"))
                        "3" -> activity.showError(getString(activity.manifestData, "phone_already_exists", "Phone number already exist"))
                        "4" -> activity.showError(getString(activity.manifestData, "phone_already_exists", "Phone number already exist"))
                        null -> activity.showError(getString(activity.manifestData, "Unable_to_register", "Unable to Register!"))
                    }
                } else {
                    // Every other outcome, including an unknown status string, shows the server
                    // message or the generic fallback.
                    activity.showError(response.msg ?: getString(activity.manifestData, "something_went_wrong_please_try_again", "Something went wrong"))
                }
            }
        }
    }
}
