/*
 * Checks CustomersFragment against the three customers the StubServer returns. openTab signs in,
 * hosts the fragment in a bare themed AppCompatActivity and waits until three rows are laid out.
 * The tests then read row text, type into the search box and tap a row's call button.
 */
package com.sydemex.pataa.fragments

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomersFragmentTest : StubTest() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads the attached child views rather than the adapter, so it reflects what the list shows
     * after filtering.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).text(R.id.tvName) }

    /** Signs in and opens the tab in a plain activity; waits for the stand-in's three customers. */
    private fun openTab(): Pair<AppCompatActivity, RecyclerView> {
        signIn()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set on the activity before setup runs onCreate, so the theme is already in place when
        // the fragment's layout inflates.
        controller.get().setTheme(R.style.Theme_Pataa)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CustomersFragment()).commitNow()
        val rv = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.childCount == 3 }
        return activity to rv
    }

    @Test
    fun listShowsStandInCustomersWithTheirFigures() {
        val (activity, rv) = openTab()
        assertEquals(listOf("Anita Sharma", "Suresh Patil", "Vikram Rao"), rv.names())
        // The last-order date is the newest createdAt among that phone's orders, cut to its first
        // 10 characters: the date part of a "yyyy-MM-dd hh:mm:ss" string.
        val last = server.state.orders.filter { it.phone == "9876543210" }.maxOf { it.createdAt }.take(10)
        assertEquals(listOf("9876543210", "Last: $last  •  2 orders", "₹15498"),
            listOf(R.id.tvPhone, R.id.tvLastOrder, R.id.tvSpent).map { rv.getChildAt(0).text(it) })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyState).visibility)
    }

    @Test
    fun searchNarrowsByNameOrPhoneAndNoMatchShowsEmptyState() {
        val (activity, rv) = openTab()
        val search = activity.findViewById<EditText>(R.id.etSearch)
        search.setText("suresh")
        waitUntil { rv.names() == listOf("Suresh Patil") }
        // Part of a phone number also matches, narrowing the list to the one customer whose number
        // contains those digits.
        search.setText("98123")
        waitUntil { rv.names() == listOf("Vikram Rao") }
        search.setText("nobody")
        waitUntil { rv.childCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyState).visibility)
    }

    @Test
    fun callButtonDialsTheCustomer() {
        val (activity, rv) = openTab()
        rv.getChildAt(1).findViewById<View>(R.id.btnCall).performClick()
        val i = shadowOf(activity).nextStartedActivity
        // The second row's button must open the dialer with ACTION_DIAL and a tel: uri, which
        // places no call on its own.
        assertEquals(Intent.ACTION_DIAL to "tel:9823012345", i.action to i.dataString)
    }
}
