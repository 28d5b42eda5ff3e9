/*
 * Drives the radio alarm day picker. DaysAdapter shows each day name as a CheckBox and records
 * ticks in selectedDays; DaysAdapterListener then syncs the select-all box of
 * RadioAddAlarmFragment. TimeSetListener formats a picked time in 12-hour form and redraws that
 * fragment's views through its binding.
 */
package unnamed

import android.app.TimePickerDialog
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/** The day rows: ticking one puts its index and tick into selectedDays. */
class DaysAdapter(var days: Array<String>?, private val listener: DaysAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keyed by day index, and a missing key counts as unticked. While this is null, ticks are not
     * recorded.
     */
    var selectedDays: SparseArray<Boolean>? = null

    override fun getItemCount() = days?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val box = holder.itemView as CheckBox
        box.text = days?.get(position)
        // A recycled row gets its tick back from selectedDays. Setting isChecked does not fire the
        // click listener.
        box.isChecked = selectedDays?.get(position) == true
        box.setOnClickListener {
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state.
            selectedDays?.put(position, box.isChecked)
            // True only when every index is ticked, e.g. seven ticks out of seven days. With no
            // days array the result is false.
            listener.onSelectionChanged(days?.indices?.all { selectedDays?.get(it) == true } == true)
        }
    }
}

class DaysAdapterListener(private val fragment: RadioAddAlarmFragment) {
    fun onSelectionChanged(allSelected: Boolean) {
        fragment.binding?.selectAllBox?.isChecked = allSelected
    }
}

/** Takes the picked time as the alarm's time, e.g. "07:05 PM", keeping the label typed so far. */
class TimeSetListener(private val fragment: RadioAddAlarmFragment) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Maps 0 to 12 and 12 to 12, with the AM/PM suffix telling them apart; e.g. hourOfDay 0
        // gives "12:.. AM" and 13 gives "01:.. PM".
        val hour = if (hourOfDay % 12 == 0) 12 else hourOfDay % 12
        // Locale.US keeps ASCII digits whatever the device locale.
        fragment.selectedTime = String.format(Locale.US, "%02d:%02d %s", hour, minute, if (hourOfDay < 12) "AM" else "PM")
        fragment.binding?.run {
            // Copied before setupViews, which writes labelText back into the field and would
            // otherwise erase what was typed.
            labelText = labelEditText.text.toString()
            timeText = fragment.selectedTime
            setupViews()
        }
    }
}
