/*
 * Checks OrdersFragment against the StubServer's orders. One test covers the list, its buttons,
 * and the detail screen whose status change must reach the server. The other covers the empty
 * state followed by a pull to refresh. openTab hosts the fragment in a themed AppCompatActivity,
 * and each test signs in before opening it.
 */
package com.sydemex.pataa.fragments

import android.view.View
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sydemex.pataa.*
import com.sydemex.pataa.screens.*
import com.sydemex.pataa.stub.OrderRec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrdersFragmentTest : StubTest() {
    private fun openTab(): AppCompatActivity {
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Pataa) }.setup().get()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, OrdersFragment()).commitNow()
        return a
    }

    @Test
    fun listOpensDetailWhoseStatusUpdateReachesStandIn() {
        signIn()
        val a = openTab()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits on both the adapter count and laid-out rows, because the first child is read next;
        // the assert shows order 1004 listed first.
        waitUntil { rv.adapter?.itemCount == 4 && rv.childCount > 0 }
        val first = rv.getChildAt(0)
        assertEquals("#ORD1004 Vikram Rao ₹8499.00", listOf(R.id.tvOrderNumber, R.id.tvCustomer, R.id.tvTotal)
            .joinToString(" ") { first.findViewById<TextView>(it).text })
        // Clicks a view and returns the intent it started, taking it off the shadow's queue.
        val opened = { v: View -> v.performClick(); shadowOf(a).nextStartedActivity }
        assertEquals(CreateOrderActivity::class.java.name, opened(a.findViewById(R.id.fabCreateOrder)).component?.className)
        assertEquals(LeadsActivity::class.java.name, opened(a.findViewById(R.id.btnMyLeads)).component?.className)
        assertEquals("/crm/orders/new", opened(a.findViewById(R.id.btnOpenOrderWeb)).getStringExtra("extra_path"))

        // The detail activity is built from the intent the row click produced, so it receives
        // whatever extras the row set.
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, opened(first)).setup().get()
        val spinner = detail.findViewById<Spinner>(R.id.spinnerStatus)
        assertEquals("confirmed", spinner.selectedItem)
        // Position 2 of the status spinner must be "shipped", the value the server holds after the
        // update. The detail screen finishes when the update is done.
        spinner.setSelection(2)
        detail.findViewById<View>(R.id.btnUpdate).performClick()
        waitUntil { detail.isFinishing }
        assertEquals("shipped", server.state.orders.first { it.id == 4L }.status)
    }

    @Test
    fun emptyStateThenPullToRefresh() {
        signIn()
        server.state.orders.clear()
        val a = openTab()
        val empty = a.findViewById<View>(R.id.emptyState)
        waitUntil { empty.visibility == View.VISIBLE }
        server.state.orders += OrderRec(9, "ORD1009", "pending", "Asha", "9000000009", 500.0, "2026-01-01 10:00:00")
        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { empty.visibility == View.GONE && a.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1 }
    }
}
