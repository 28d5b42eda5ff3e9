/*
 * A coupon page that inflates its layout, keeps the binding and watches statusCode with a
 * SwitchingObserver built with argument 3. launchData is taken from the fragment arguments.
 */
package com.kotlin.mNative.activity.home.fragments.pages.coupon.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.app.redeemedconnection.R
import unnamed.BaseFragment
import unnamed.SwitchingObserver

class CouponViewFragment : BaseFragment() {
    var binding: CouponViewFragmentBinding? = null
    /**
     * Re-reads the arguments on every access. It is null when there are no arguments or no
     * "launchData" key.
     */
    val launchData get() = arguments?.getString("launchData")

    /** The status code of the coupon's target check. */
    val statusCode = MutableLiveData<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CouponViewFragmentBinding(inflater.inflate(R.layout.coupon_view_fragment, container, false))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewLifecycleOwner ties the observer to the view, so the observer is dropped in
        // onDestroyView and a re-created view registers a fresh one.
        statusCode.observe(viewLifecycleOwner, SwitchingObserver(this, 3))
    }
}

class CouponViewFragmentBinding(val root: View) {
    val progressView: View = root.findViewById(R.id.progressView)
}
