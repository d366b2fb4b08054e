package com.sydemex.pataa.screens

import android.view.ViewGroup
import android.widget.TextView
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import com.sydemex.pataa.api.ReportApp
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportsActivityTest : StubTest() {
    private fun open() = Robolectric.buildActivity(ReportsActivity::class.java).setup().get()
    private fun ViewGroup.text(vararg path: Int): String =
        path.fold(this as android.view.View) { v, i -> (v as ViewGroup).getChildAt(i) }.let { (it as TextView).text.toString() }

    @Test
    fun figuresChartAndTopAppsFromStandIn() {
        signIn()
        server.state.appUsage[5] = listOf(ReportApp("Maps", "com.google.android.apps.maps", 5400), ReportApp("WhatsApp", "com.whatsapp", 1800))
        val a = open()
        val week = a.findViewById<TextView>(R.id.tvWeek)
        waitUntil { week.text.toString() == "36h 30m" }
        assertEquals("7h 18m", a.findViewById<TextView>(R.id.tvAvg).text.toString())
        val best = Date.from(LocalDate.now().minusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant())
        assertEquals(SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(best), a.findViewById<TextView>(R.id.tvBestDay).text.toString())
        val chart = a.findViewById<ViewGroup>(R.id.chart7d)
        assertEquals(7, chart.childCount)
        assertEquals("9.0h 0.0h", chart.text(4, 1) + " " + chart.text(6, 1))
        val apps = a.findViewById<ViewGroup>(R.id.topAppsList)
        assertEquals(2, apps.childCount)
        assertEquals("Maps 1h 30m", apps.text(0, 0, 0) + " " + apps.text(0, 0, 1))
    }

    @Test
    fun noSessionsShowsNoDataYet() {
        signIn()
        server.state.sessions.clear()
        val chart = open().findViewById<ViewGroup>(R.id.chart7d)
        waitUntil { chart.childCount == 1 }
        assertEquals("No data yet", chart.text(0))
    }
}
