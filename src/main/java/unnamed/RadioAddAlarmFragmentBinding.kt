/*
 * Binds the radio alarm editing screen. The views are looked up once, at construction. Callers set
 * the style variables and call applyStyles, and set the text variables and call setupViews;
 * TimeSetListener reruns setupViews after each time pick. inflate creates the layout and the
 * binding together.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.redeemedconnection.R

/** The radio alarm screen's views and the variables that applyStyles and setupViews put on them. */
class RadioAddAlarmFragmentBinding(val root: View) {
    /**
     * Every lookup runs here, so a layout missing any of these ids, or holding a different view
     * type under one of them, fails construction.
     */
    val headerBar: View = root.findViewById(R.id.headerBar)
    val headerImage: ImageView = root.findViewById(R.id.headerImage)
    val headerTitle: TextView = root.findViewById(R.id.headerTitle)
    val backIcon: TextView = root.findViewById(R.id.backIcon)
    val timeView: TextView = root.findViewById(R.id.timeView)
    val repeatView: TextView = root.findViewById(R.id.repeatView)
    val selectAllBox: CheckBox = root.findViewById(R.id.selectAllBox)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val labelEditText: EditText = root.findViewById(R.id.labelEditText)
    val saveButton: Button = root.findViewById(R.id.saveButton)

    /**
     * The colour fields stay 0 until set; applyStyles uses whatever they hold when it is called.
     */
    var iconColor = 0
    var iconText: String? = null
    var iconFont: Typeface? = null
    var hintColor = 0
    /**
     * "large" selects the bigger text size; any other value, null included, selects the smaller
     * one.
     */
    var textSizeName: String? = null
    var borderColor = 0
    var accentColor = 0
    var selectedColor = 0
    var textColor = 0
    var checkboxColor = 0
    var inputTextColor = 0
    var dividerColor = 0

    var title: String? = null
    var labelText: String? = null
    var timeText: String? = null
    var repeateText: String? = null
    var selectAllText: String? = null

    fun applyStyles() {
        backIcon.setTextColor(iconColor)
        backIcon.text = iconText
        backIcon.typeface = iconFont
        // TextView.setTextSize takes scaled pixels, so 18 and 14 follow the user's font scale.
        val textSize = if (textSizeName == "large") 18f else 14f
        // CheckBox and EditText both extend TextView, so one loop styles all four views.
        for (view in listOf(timeView, repeatView, selectAllBox, labelEditText)) {
            view.setTextColor(textColor)
            view.textSize = textSize
        }
        labelEditText.setHintTextColor(hintColor)
        timeView.setBackgroundColor(borderColor)
        recyclerView.setBackgroundColor(dividerColor)
        selectAllBox.buttonTintList = ColorStateList.valueOf(selectedColor)
        saveButton.setBackgroundColor(accentColor)
    }

    fun setupViews() {
        // Null texts show as empty.
        headerTitle.text = title
        timeView.text = timeText
        repeatView.text = repeateText
        selectAllBox.text = selectAllText
        // Overwrites whatever the user typed, which is why TimeSetListener saves the field into
        // labelText first.
        labelEditText.setText(labelText)
    }

    companion object {
        /**
         * With attach true, inflate returns the parent rather than the layout, and the lookups
         * then search inside that parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            RadioAddAlarmFragmentBinding(inflater.inflate(R.layout.radio_add_alarm_fragment, parent, attach))
    }
}
