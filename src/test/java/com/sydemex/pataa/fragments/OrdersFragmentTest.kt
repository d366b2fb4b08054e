package com.sydemex.pataa.fragments

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import com.sydemex.pataa.screens.*
import com.sydemex.pataa.stub.OrderRec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrdersFragmentTest : StubTest() {

    private fun openTab(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Pataa)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, OrdersFragment()).commitNow()
        return activity
    }

    @Test
    fun listOpensDetailWhoseStatusUpdateReachesStandIn() {
        signIn()
        val activity = openTab()
        val root = activity.window.decorView
        val rv = root.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter?.itemCount == 4 && rv.childCount > 0 }
        val first = rv.getChildAt(0)
        assertEquals("#ORD1004", first.findViewById<TextView>(R.id.tvOrderNumber).text.toString())
        assertEquals("Vikram Rao", first.findViewById<TextView>(R.id.tvCustomer).text.toString())
        assertEquals("₹8499.00", first.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.emptyState).visibility)

        val opened = { id: Int -> root.findViewById<View>(id).performClick(); shadowOf(activity).nextStartedActivity }
        assertEquals(CreateOrderActivity::class.java.name, opened(R.id.fabCreateOrder).component?.className)
        assertEquals(LeadsActivity::class.java.name, opened(R.id.btnMyLeads).component?.className)
        assertEquals("/crm/orders/new", opened(R.id.btnOpenOrderWeb).getStringExtra("extra_path"))

        first.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        assertEquals("ORD1004", detail.findViewById<TextView>(R.id.tvOrderNumber).text.toString())
        val spinner = detail.findViewById<Spinner>(R.id.spinnerStatus)
        assertEquals("confirmed", spinner.selectedItem)
        spinner.setSelection(2)
        detail.findViewById<View>(R.id.btnUpdate).performClick()
        waitUntil { detail.isFinishing }
        assertEquals("shipped", server.state.orders.first { it.id == 4L }.status)
    }

    @Test
    fun emptyStateThenPullToRefresh() {
        signIn()
        server.state.orders.clear()
        val root = openTab().window.decorView
        val empty = root.findViewById<View>(R.id.emptyState)
        waitUntil { empty.visibility == View.VISIBLE }
        server.state.orders += OrderRec(9, "ORD1009", "pending", "Asha", "9000000009", 500.0, "2026-01-01 10:00:00")
        val swipe = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { empty.visibility == View.GONE }
        assertEquals(1, root.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount)
    }
}
