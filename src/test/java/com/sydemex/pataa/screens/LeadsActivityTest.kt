/*
 * Checks the leads list and the order form it opens against the test server. Chip taps reload
 * through api/leads, which keeps only leads of the exact stage asked for. Tapping a row starts
 * CreateOrderActivity, which the test builds itself from the recorded intent, and a submit there
 * must add an order and patch the lead.
 */
package com.sydemex.pataa.screens

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.sydemex.pataa.R
import com.sydemex.pataa.StubTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LeadsActivityTest : StubTest() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).text(R.id.tvName) }

    private fun open(): Pair<LeadsActivity, RecyclerView> {
        signIn()
        val a = Robolectric.buildActivity(LeadsActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerLeads)
        // Loading is asynchronous, so this waits for all five leads and one laid-out row before
        // any child is read.
        waitUntil { rv.adapter?.itemCount == 5 && rv.childCount > 0 }
        return a to rv
    }

    @Test
    fun listShowsLeadsAndEachChipFiltersByStage() {
        val (a, rv) = open()
        assertEquals(listOf("Deepa Nair", "+91 98450 11223", "AquaPure RO Water Purifier", "₹12999", "NEW"),
            listOf(R.id.tvName, R.id.tvPhone, R.id.tvProduct, R.id.tvAmount, R.id.tvStage).map { rv.getChildAt(0).text(it) })
        for ((chip, names) in listOf(
            R.id.chipNew to listOf("Deepa Nair", "Pooja Desai"), R.id.chipNegotiating to listOf("Rahul Mehta"),
            R.id.chipQrSent to listOf("Kavya Reddy"), R.id.chipPaid to listOf("Arjun Singh"),
        )) {
            a.findViewById<View>(chip).performClick()
            // names() reads only laid-out rows and keeps their order, so this also checks that the
            // filtered rows keep the server's order.
            waitUntil { rv.names() == names }
        }
        // With the server's leads cleared, the All chip reloads an empty list, which must show
        // tvEmpty with the progress bar gone.
        server.state.leads.clear()
        a.findViewById<View>(R.id.chipAll).performClick()
        waitUntil { a.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, a.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun tappedLeadPrefillsOrderAndSubmittingMarksItOrderCreated() {
        val (a, rv) = open()
        rv.getChildAt(0).performClick()
        val order = Robolectric.buildActivity(CreateOrderActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val form = order.window.decorView
        // The expected prefill splits the name in two, cuts "+91 98450 11223" to its last 10
        // digits and drops the currency sign from the amount.
        assertEquals(listOf("Deepa", "Nair", "9845011223", "deepa@example.com", "AquaPure RO Water Purifier", "12999", "1"),
            listOf(R.id.etFirstName, R.id.etLastName, R.id.etPhone, R.id.etEmail, R.id.etManualProductName, R.id.etPrice,
                R.id.etQty).map { form.text(it) })
        assertTrue(order.findViewById<MaterialButton>(R.id.btnModeManual).isChecked)

        // The order route refuses a blank address or a pincode that is not 6 characters long.
        order.findViewById<EditText>(R.id.etAddress).setText("7 Marine Drive")
        order.findViewById<EditText>(R.id.etPincode).setText("560001")
        order.findViewById<View>(R.id.btnSubmit).performClick()
        waitUntil { order.isFinishing }
        // Lead 201 is the tapped row. Its patch records the new order's id in leadOrders only if
        // that order exists.
        assertEquals("order_created", server.state.leads.first { it.id == 201L }.stage)
        assertEquals(server.state.orders.last().id, server.state.leadOrders[201L])
    }
}
