/*
 * Screen for creating or editing one radio alarm. onViewCreated styles the header from app data
 * and fills the day list with localized names. When an AlarmDataItemInfo argument is present, it
 * preloads that alarm's label, time and days; otherwise it shows defaults for a new alarm. The
 * selection lives in the adapter's selectedDays SparseArray, keyed by day index 0 (Sunday) to 6.
 * The select-all box and the save button both read and replace it. Save validates, pops the back
 * stack, then reports "update" or "add" to the AlarmListener taken in onAttach.
 */
package unnamed

import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.kotlin.mNative.activity.home.fragments.pages.mediaplayer.radio.model.AlarmDataItemInfo
import com.kotlin.mNative.activity.home.fragments.pages.mediaplayer.radio.model.RadioLanguageData
import java.util.Calendar

class RadioAddAlarmFragment : BaseFragment() {

    var binding: RadioAddAlarmFragmentBinding? = null
    var languageData : RadioLanguageData? = null
    var dayNames: Array<String>? = null
    var listener: AlarmListener? = null
    var alarmInfo: AlarmDataItemInfo? = null
    /**
     * An empty string means no time has been chosen, and save refuses to continue while it stays
     * empty.
     */
    var selectedTime: String = ""
    /**
     * Lazy, so it is first built when the recycler view is set up, before dayNames is filled. The
     * names are assigned to days afterwards, in the adapter.run block.
     */
    private val adapter by lazy { DaysAdapter(dayNames, DaysAdapterListener(this)) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null when the host context is not an AlarmListener; save results are then not
        // delivered to anyone.
        listener = context as? AlarmListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RadioAddAlarmFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBaseData()
        AppState.isLoaded = true

        val data = getBaseData()

        // A value of 1 picks the blurred header image; any other value picks the plain one.
        val imagename = when (data.appData.innerNavbarBlurImage) {
            1 -> data.appData.nav_header_image_name_blur
            else -> data.appData.nav_header_image_name
        }

        // The header image is loaded only for these two header bar types.
        if (data.appData.provideHeaderBarType() == "custom image"
                || data.appData.provideHeaderBarType() == "image") {
            imagename?.let {
                binding?.headerImage?.let { imageView -> Glide.with(this).load(it).centerCrop().into(imageView) }
            }
        }

        binding?.headerBar?.setBackgroundColor(Utils.parseColor(data.appData.headerBarBackgroundColor))

        binding?.headerTitle?.let { textView ->
            val textSize = data.appData.headerBarSize.let {
                when {
                    it.equals("largeHeaderBar", true) -> 26f
                    it.equals("mediumHeaderBar", true) -> 20f
                    it.equals("smallHeaderBar", true) -> 14f
                    it.equals("xlargeHeaderBar", true) -> 31f
                    else -> 20f
                }
            }
            textView.textSize = textSize
        }
        binding?.headerTitle?.setTextColor(Utils.parseColor(data.appData.headerBarTextColor))
        binding?.headerTitle?.let { headerTitle ->
            val context = headerTitle.context
            if (context != null) {
                // A null font name is passed as an empty string. If loading fails, the title keeps
                // its current typeface.
                FontLoader.load(context, getBaseData().appData.headerBarFont
                        ?: "", null, object : FontLoadListener() {
                    override fun onFontLoadSuccess(typeface: Typeface?) {
                        headerTitle.typeface = typeface
                    }

                    override fun onFontLoadFailed(errorMessage: String) {

                    }
                })
            }
        }
        binding?.iconColor = Utils.parseColor(data.appData.headerBarIconColor)
        binding?.iconText = "icon-left-open-2"
        binding?.iconFont = AppState.Header.iconFont
        binding?.hintColor = Utils.parseColor("#797979")
        binding?.textSizeName = "large"
        binding?.borderColor = Utils.parseColor("#cccccc")
        binding?.accentColor = Utils.parseColor("#99ffff")
        binding?.selectedColor = Utils.parseColor("#99ffff")
        binding?.textColor = Utils.parseColor("#000000")
        binding?.checkboxColor = Utils.parseColor("#ffffff")
        binding?.inputTextColor = Utils.parseColor("#ffffff")
        binding?.dividerColor = Utils.parseColor("#eeeeee")

        binding?.backIcon?.hide()
        binding?.backIcon?.setDebouncedClick(1000L) {
            activity?.onBackPressed()
        }

        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.adapter = adapter

        binding?.timeView?.setDebouncedClick(1000L) {
            val c = Calendar.getInstance()

            // Opens at the current hour and minute in 12-hour mode; false is the is24HourView
            // flag. The chosen time goes to TimeSetListener.
            val timePicker = TimePickerDialog(activity, TimeSetListener(this@RadioAddAlarmFragment),
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                    false)

            timePicker.show()
        }

        languageData = arguments?.getParcelable("radioLanguageData")
        // Position is the day index: 0 is Sunday through 6 Saturday. These indexes are the
        // selectedDays keys and the numbers saved in ids. Each missing localized name falls back
        // to English.
        dayNames = arrayOf(languageData?.lagsunday?:"Sunday", languageData?.lagmonday?:"Monday",
                languageData?.lagtuesday?:"Tuesday", languageData?.lagwed?:"Wednesday",
                languageData?.lagthursday?:"Thursday", languageData?.lagfriday?:"Friday",
                languageData?.lagsat?:"Saturday")

        // Starts with an empty selection; the editing branch below replaces it.
        adapter.run {
            days = dayNames
            selectedDays = SparseArray()
            notifyDataSetChanged()
        }

        arguments?.getParcelable<AlarmDataItemInfo>("alarmDataItemInfo")?.run {
            alarmInfo = this
            binding?.title = this.lable
            binding?.labelText = alarmInfo?.lable
            selectedTime = alarmInfo?.settime ?: ""

            if (selectedTime.isEmpty()) {
                binding?.timeText = languageData?.lagsettime
            } else {
                binding?.timeText = selectedTime
            }

            // selectedDaysList holds space-separated day indexes as written by save, which adds a
            // leading space; trim removes it. For example, " 1 3" becomes ["1", "3"].
            val days = alarmInfo?.selectedDaysList?.run {
                trim().split(" ")
            }

            val selectedDays = SparseArray<Boolean>()
            days?.forEachIndexed { _, s ->
                if (Utils.digitsOnly(0, s) > -1) {
                    selectedDays.put(Utils.digitsOnly(0, s), true)
                }
            }

            // Select-all starts checked only when the stored list has as many entries as dayNames,
            // which is seven.
            binding?.selectAllBox?.isChecked = days?.size == dayNames?.size

            adapter.run {
                this.selectedDays = selectedDays
                notifyDataSetChanged()
            }
        } ?: run {
            binding?.title = "Alarm"
            binding?.timeText = languageData?.lagsettime
            binding?.labelText = languageData?.lagalarm
        }

        binding?.repeateText = languageData?.lagrepate
        binding?.selectAllText = languageData?.lagselectall
        binding?.applyStyles()
        binding?.setupViews()

        binding?.selectAllBox?.setDebouncedClick(1000L) {
            val isAllChecked = binding?.selectAllBox?.isChecked ?: return@setDebouncedClick
            adapter.apply {
                if (isAllChecked) {
                    // Checking marks every index from 0 to 6 true in the current array. Unchecking
                    // swaps in an empty array.
                    days?.forEachIndexed { i, _ ->
                        selectedDays?.put(i, true)
                    }
                } else {
                    selectedDays = SparseArray()
                }
                notifyDataSetChanged()
            }
        }

        binding?.saveButton?.setDebouncedClick(1000L) {
            var ids = ""
            var days = ""
            var sunday = ""

            // SparseArray keeps keys sorted, so days are visited in index order. Every key goes
            // into ids whatever its value. Only true entries add a name, and Sunday is held aside.
            // For example, Monday and Wednesday give ids " 1 3" and days " Monday Wednesday".
            adapter.selectedDays?.run {
                for (i in 0 until size()) {
                    val selectedDayIndex: Int = keyAt(i)
                    val selected: Boolean = valueAt(i)

                    ids += " $selectedDayIndex"

                    if (selected) {
                        if(selectedDayIndex == 0){
                            sunday = dayNames?.get(selectedDayIndex) ?: ""
                        }else {
                            days += " ${dayNames?.get(selectedDayIndex) ?: ""}"
                        }
                    }
                }
            }

            if(sunday.isNotEmpty()){
                // Sunday's name is combined with the other names through joinWithSeparator.
                days = days.joinWithSeparator(' ', sunday)
            }

            var validationMessage = ""
            // Checks run in order, and only the first failure's message is shown. A missing
            // labelEditText is treated as a filled label.
            val isValid = when {
                selectedTime.isEmpty() -> {
                    validationMessage = "Please select time!"
                    false
                }
                days.isEmpty() -> {
                    validationMessage = "Please select days!"
                    false
                }
                binding?.labelEditText?.text?.isEmpty() ?: false -> {
                    validationMessage = "Please enter alarm label!"
                    false
                }
                else -> true
            }

            if (isValid) {
                // Editing changes the passed-in AlarmDataItemInfo in place. The fragment is popped
                // before the listener receives "update".
                alarmInfo?.also {
                    it.settime = selectedTime
                    it.lable = binding?.labelEditText?.text?.toString() ?: "Alarm"
                    it.days = days
                    it.selectedDaysList = ids
                    popBackStackImmediate()
                    listener?.onAlarmAction(it, "update")
                } ?: run {
                    // A new alarm gets a random id from 1 to 100 as a string, the session's
                    // default zone and the status "on".
                    val alarm = AlarmDataItemInfo(selectedTime,
                            (1..100).random().toString(), days, ids,
                            binding?.labelEditText?.text?.toString(),
                            AppState.Session.defaultZone, "on")

                    popBackStackImmediate()
                    listener?.onAlarmAction(alarm, "add")
                }
            } else {
                showMessage(validationMessage)
            }
        }
    }

}
