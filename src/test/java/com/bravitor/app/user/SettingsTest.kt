package com.bravitor.app.user

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.SettingsActivity
import com.bravitor.app.tools.TestServer
import com.bravitor.app.user.UserTestKit.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = App.getInstance()
    private val prefs get() = app.getPrefs()

    @Before
    fun setUp() {
        TestServer.start()
    }

    private fun launch() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun SettingsActivity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }

    /** Picks item [position] of the bottom-sheet menu the row opened. */
    private fun SettingsActivity.pick(row: Int, position: Int) {
        click(row)
        val list = (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView)
        list.performItemClick(null, position, position.toLong())
        idle()
    }

    /** Every row writes the value the rest of the app reads, and a new screen shows it back. */
    @Test
    fun eachSettingIsStoredForItsReaderAndShownAgain() {
        val a = launch()
        a.click(R.id.hideLastCommentLayout)
        a.click(R.id.episodesLayout)
        a.click(R.id.dubEpisodesLayout)
        a.click(R.id.animeLayout)
        a.pick(R.id.videoTypeLayout, 1)
        a.pick(R.id.videoQualityLayout, 3)
        assertTrue(prefs.isHideLastComment)
        assertFalse(prefs.isNewEpisodeAlert)
        assertFalse(prefs.isDubEpisodeAlert)
        assertFalse(prefs.isNewAnimeAlert)
        assertTrue(prefs.isDub)
        assertEquals(1080, prefs.videoQuality)

        val b = launch()
        assertTrue(b.findViewById<CheckBox>(R.id.hideLastCommentCheckBox)!!.isChecked)
        assertFalse(b.findViewById<CheckBox>(R.id.newEpisodeNotificationCheckBox)!!.isChecked)
        assertFalse(b.findViewById<CheckBox>(R.id.animeCheckBox)!!.isChecked)
        assertEquals(b.getString(R.string.dub_menu), b.findViewById<TextView>(R.id.languageButton)!!.text.toString())
        assertEquals("1080p", b.findViewById<TextView>(R.id.qualityButton)!!.text.toString())
    }

    /** The theme row flips the stored flag and App's own flag together, so a second tap flips it back. */
    @Test
    fun themeToggleGoesBothWays() {
        val start = app.isDebugMode()
        val a = launch()
        a.click(R.id.colorLayout)
        assertEquals(!start, app.isDebugMode())
        assertEquals(!start, prefs.isDarkTheme())
        a.click(R.id.colorLayout)
        assertEquals(start, app.isDebugMode())
        assertEquals(start, prefs.isDarkTheme())
    }
}
