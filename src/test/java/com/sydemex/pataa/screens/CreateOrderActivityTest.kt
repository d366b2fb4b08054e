package com.sydemex.pataa.screens

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import com.sydemex.pataa.fragments.OrdersFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateOrderActivityTest : StubTest() {
    private lateinit var a: CreateOrderActivity
    private fun open(i: Intent? = null) { a = Robolectric.buildActivity(CreateOrderActivity::class.java, i).setup().get() }
    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun type(id: Int, s: String) = a.findViewById<TextView>(id).setText(s)
    private fun submit(): String { a.findViewById<View>(R.id.btnSubmit).performClick(); return text(R.id.tvError) }

    @Test
    fun knownPhoneAndPickedProductMakeAnOrderShownInOrders() {
        signIn(); open()
        type(R.id.etPhone, "98765 43210")
        waitUntil { text(R.id.etFirstName) == "Anita" }
        assertEquals("Sharma|12 MG Road", text(R.id.etLastName) + "|" + text(R.id.etAddress))
        assertEquals("Repeat customer: 2 previous orders, ₹15498.00 spent", text(R.id.tvCustomerHistory))
        waitUntil { text(R.id.tvPincodeInfo).startsWith("✓ Pincode is serviceable") }
        type(R.id.etProductSearch, "FILTER")
        val rv = a.findViewById<RecyclerView>(R.id.rvProducts)
        waitUntil { rv.visibility == View.VISIBLE && rv.childCount == 1 }
        rv.getChildAt(0).performClick()
        assertEquals("1499.5 x 1", text(R.id.etPrice) + " x " + text(R.id.etQty))
        type(R.id.etQty, "2")
        assertEquals("Total: ₹2999.00", text(R.id.tvOrderTotal))
        submit()
        waitUntil { a.isFinishing }
        assertEquals("Order ORD1005 created", ShadowToast.getTextOfLatestToast())
        assertEquals(2999.0, server.state.orders.last().total, 0.0)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_Pataa) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, OrdersFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter?.itemCount == 5 && list.childCount > 0 }
        assertEquals("#ORD1005", list.getChildAt(0).findViewById<TextView>(R.id.tvOrderNumber).text.toString())
    }

    @Test
    fun eachSubmitCheckShowsItsMessage() {
        signIn(); open()
        assertEquals("Customer name is required", submit())
        type(R.id.etFirstName, "Asha"); type(R.id.etPhone, "90000")
        assertEquals("Phone must be 10 digits", submit())
        type(R.id.etPhone, "9000000001")
        assertEquals("Address is required", submit())
        type(R.id.etAddress, "1 Main St"); type(R.id.etPincode, "99999")
        assertEquals("6-digit pincode required", submit())
        type(R.id.etPincode, "999999")
        waitUntil { text(R.id.tvPincodeInfo) == "✗ Pincode is not serviceable" }
        assertEquals("Price is required", submit())
        type(R.id.etPrice, "750")
        assertEquals("Pick a product or switch to manual", submit())
        a.findViewById<View>(R.id.btnModeManual).performClick()
        assertEquals("Product name is required", submit())
        assertEquals(4, server.state.orders.size)
    }

    @Test
    fun orderFromALeadMarksTheLead() {
        signIn()
        open(Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity::class.java)
            .putExtra(CreateOrderActivity.EXTRA_LEAD_ID, 202L).putExtra(CreateOrderActivity.EXTRA_PREFILL_NAME, "Rahul Mehta")
            .putExtra(CreateOrderActivity.EXTRA_PREFILL_PHONE, "9900112233")
            .putExtra(CreateOrderActivity.EXTRA_PREFILL_PRODUCT, "AirFresh Air Purifier")
            .putExtra(CreateOrderActivity.EXTRA_PREFILL_AMOUNT, 14999.0))
        assertEquals("Total: ₹14999.00", text(R.id.tvOrderTotal))
        type(R.id.etAddress, "7 Janpath"); type(R.id.etPincode, "110001")
        waitUntil { text(R.id.etCity) == "New Delhi" }
        submit()
        waitUntil { a.isFinishing }
        assertEquals("order_created", server.state.leads.first { it.id == 202L }.stage)
        assertEquals(server.state.orders.last().id, server.state.leadOrders[202L])
        assertEquals("AirFresh Air Purifier", server.state.orders.last().productName)
    }
}
