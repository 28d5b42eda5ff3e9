/*
 * Drives the add-alarm screen as a user would, through the label field, the TimePickerDialog, the
 * day rows and the save button, then reads the AlarmDataItemInfo that HomeActivity keeps in
 * alarms. The tests fix the stored formats: a 12-hour settime, and days and selectedDaysList as
 * lists each led by a space. Editing goes through an alarmDataItemInfo argument and replaces that
 * entry.
 */
package unnamed

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.kotlin.mNative.activity.home.fragments.pages.mediaplayer.radio.model.AlarmDataItemInfo
import com.kotlin.mNative.activity.home.fragments.pages.mediaplayer.radio.model.RadioLanguageData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.TimeZone

/**
 * A 1000dp tall screen lays out all seven day rows. findViewHolderForAdapterPosition gives null
 * for rows that are not laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class RadioAddAlarmFragmentTest {
    private fun RadioAddAlarmFragment.day(index: Int) =
        binding!!.recyclerView.findViewHolderForAdapterPosition(index)!!.itemView as CheckBox

    private fun RadioAddAlarmFragment.pickTime(hour: Int, minute: Int) {
        binding!!.timeView.performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Moving the looper clock on by a second gets past the save button's debounce after any
     * earlier click. idle() lets the save's posted work finish.
     */
    private fun RadioAddAlarmFragment.save() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding!!.saveButton.performClick()
        idle()
    }

    @Test
    fun addsANewAlarmAndHandsItToTheHost() {
        val page = openPage(RadioAddAlarmFragment::class.java)
        val host = page.activity as HomeActivity
        page.binding!!.labelEditText.setText("Wake")
        page.pickTime(19, 5)
        // Rows are clicked out of order, yet selectedDaysList comes out sorted as " 0 1 3". Row 0
        // is Sunday, which days lists last. The picked 19:05 becomes "07:05 PM".
        listOf(3, 0, 1).forEach { page.day(it).performClick() }
        page.save()

        val alarm = host.alarms.single()
        assertEquals("07:05 PM", alarm.settime)
        assertEquals(" Monday Wednesday Sunday", alarm.days)
        assertEquals(" 0 1 3", alarm.selectedDaysList)
        assertEquals(listOf("Wake", TimeZone.getDefault().id, "on"), listOf(alarm.lable, alarm.zone, alarm.status))
        assertTrue(alarm.alarmId!!.toInt() in 1..100)
        assertEquals(null, host.supportFragmentManager.findFragmentById(com.app.redeemedconnection.R.id.container))
    }

    @Test
    fun editsTheGivenAlarmInPlace() {
        // The arguments, in the order the asserts below read them, are settime, alarmId, days,
        // selectedDaysList, lable, zone and status. Row 1, Monday, is the only ticked day.
        val given = AlarmDataItemInfo("08:00 AM", "7", " Monday", " 1", "Gym", "UTC", "on")
        val page = openPage(RadioAddAlarmFragment::class.java, Bundle().apply { putParcelable("alarmDataItemInfo", given) })
        val host = page.activity as HomeActivity
        // The same object sits in alarms, so single() after saving proves the edit replaced it
        // instead of appending a second entry.
        host.alarms.add(given)
        val b = page.binding!!
        assertEquals(listOf("Gym", "Gym", "08:00 AM"), listOf(b.headerTitle.text, b.labelEditText.text, b.timeView.text).map { it.toString() })
        assertEquals(listOf(false, true, false), (0..2).map { page.day(it).isChecked })
        assertEquals(false, b.selectAllBox.isChecked)

        page.day(2).performClick()
        b.labelEditText.setText("Run")
        page.save()

        val alarm = host.alarms.single()
        assertEquals(listOf("7", "08:00 AM", "Run", " Monday Tuesday", " 1 2"),
            listOf(alarm.alarmId, alarm.settime, alarm.lable, alarm.days, alarm.selectedDaysList))
    }

    @Test
    fun savingChecksTimeThenDaysThenLabelAndDebouncesClicks() {
        val page = openPage(RadioAddAlarmFragment::class.java)
        // Two immediate clicks give only one toast, so the second is debounced. The checks then
        // run time, days and label in that order.
        page.binding!!.saveButton.performClick()
        page.binding!!.saveButton.performClick()
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("Please select time!", ShadowToast.getTextOfLatestToast())
        page.pickTime(6, 30)
        page.save()
        assertEquals("Please select days!", ShadowToast.getTextOfLatestToast())
        page.day(0).performClick()
        page.save()
        assertEquals("Please enter alarm label!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun selectAllFollowsTheRowsAndUntickedDaysKeepTheirIds() {
        val names = RadioLanguageData(lagsunday = "Domingo")
        val page = openPage(RadioAddAlarmFragment::class.java, Bundle().apply { putParcelable("radioLanguageData", names) })
        val host = page.activity as HomeActivity
        val b = page.binding!!
        assertEquals(listOf("Domingo", "Monday"), (0..1).map { page.day(it).text.toString() })
        b.selectAllBox.performClick()
        idle()
        assertTrue((0..6).all { page.day(it).isChecked })
        // Unticking any row clears select-all, and ticking it back restores it. The third click
        // leaves row 0 unticked.
        page.day(0).performClick()
        assertEquals(false, b.selectAllBox.isChecked)
        page.day(0).performClick()
        assertEquals(true, b.selectAllBox.isChecked)
        page.day(0).performClick()
        b.labelEditText.setText("Week")
        // Midnight, hour 0, is stored as "12:00 AM".
        page.pickTime(0, 0)
        page.save()

        val alarm = host.alarms.single()
        assertEquals("12:00 AM", alarm.settime)
        // Row 0 was unticked after select-all, yet id 0 stays in selectedDaysList while Sunday is
        // missing from days.
        assertEquals(" 0 1 2 3 4 5 6", alarm.selectedDaysList)
        assertEquals(" Monday Tuesday Wednesday Thursday Friday Saturday", alarm.days)
    }

    @Test
    fun editingAllSevenDaysTicksSelectAll() {
        val given = AlarmDataItemInfo("", "9", "", " 0 1 2 3 4 5 6", "All", "UTC", "on")
        val page = openPage(RadioAddAlarmFragment::class.java, Bundle().apply { putParcelable("alarmDataItemInfo", given) })
        // Seven ids in selectedDaysList tick select-all on opening, even with an empty settime and
        // empty days. Clicking select-all then unticks every row.
        assertTrue(page.binding!!.selectAllBox.isChecked)
        page.binding!!.selectAllBox.performClick()
        idle()
        assertTrue((0..6).none { page.day(it).isChecked })
    }

    @Test
    fun headerTakesTheAppDataStyleAndHidesTheBackIcon() {
        val b = openPage(RadioAddAlarmFragment::class.java).binding!!
        // textSize is in pixels. Dividing by scaledDensity gives the size in sp, expected to be 20
        // within 0.01.
        assertEquals(20f, b.headerTitle.textSize / b.headerTitle.resources.displayMetrics.scaledDensity, 0.01f)
        assertNotEquals(Typeface.DEFAULT, b.headerTitle.typeface)
        assertEquals(View.GONE, b.backIcon.visibility)
    }
}
