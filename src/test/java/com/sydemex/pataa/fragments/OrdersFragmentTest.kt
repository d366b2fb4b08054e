package com.sydemex.pataa.fragments

import android.view.View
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
    fun listShowsStandInOrdersNewestFirst() {
        signIn()
        val root = openTab().window.decorView
        val rv = root.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (rv.adapter?.itemCount ?: 0) == 4 && rv.childCount > 0 }
        val first = rv.getChildAt(0)
        assertEquals("#ORD1004", first.findViewById<TextView>(R.id.tvOrderNumber).text.toString())
        assertEquals("Vikram Rao", first.findViewById<TextView>(R.id.tvCustomer).text.toString())
        assertEquals("₹8499.00", first.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.emptyState).visibility)
    }
}
