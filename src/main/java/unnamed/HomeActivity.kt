/*
 * The entry activity: places one page fragment in R.id.container and, as an AlarmListener, keeps
 * an in-memory list of the alarms that pages report along with an action string.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.app.redeemedconnection.R
import com.kotlin.mNative.activity.home.fragments.pages.mediaplayer.radio.model.AlarmDataItemInfo

interface AlarmListener {
    fun onAlarmAction(alarm: AlarmDataItemInfo, action: String)
}

/**
 * The start: opens the page whose fragment class the intent's "page" extra names, with the
 * intent's extras as its arguments, and keeps the alarms its pages hand it.
 */
class HomeActivity : FragmentActivity(), AlarmListener {
    /**
     * Lives only as long as this activity instance and is not saved.
     */
    val alarms = ArrayList<AlarmDataItemInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val page = intent.getStringExtra("page") ?: RadioAddAlarmFragment::class.java.name
            // The name must be a Fragment class with a public no-argument constructor, or
            // instantiate throws.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, page)
            // Null when the intent carries no extras.
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit()
        }
    }

    override fun onAlarmAction(alarm: AlarmDataItemInfo, action: String) {
        // Only "update" removes entries with the same alarmId before appending, e.g. [A(1), B(2)]
        // updated with id 1 gives [B, A]. Any other action just appends, so adding the same id
        // twice keeps both.
        if (action == "update") alarms.removeAll { it.alarmId == alarm.alarmId }
        alarms.add(alarm)
    }
}
