/*
 * Shows one order passed in through intent extras and lets the user change its status with a
 * spinner. onCreate fills the views from the extras and preselects the current status. The update
 * button calls update(), which sends the chosen status on an IO thread. Back on the main thread,
 * it re-enables the button and then either closes the screen or shows the error message.
 */
package com.sydemex.pataa.screens

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.OrderUpdateRequest
import com.sydemex.pataa.databinding.ActivityOrderDetailBinding
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderDetailActivity : AppCompatActivity() {

    private lateinit var b: ActivityOrderDetailBinding
    private var orderId: Long = 0L

    /**
     * Spinner positions map straight onto this list, so its order decides which status string
     * update() sends.
     */
    private val statusOptions = listOf("pending","confirmed","shipped","delivered","cancelled","rto")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityOrderDetailBinding.inflate(layoutInflater)
        setContentView(b.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        orderId = intent.getLongExtra("order_id", 0L)
        b.tvOrderNumber.text = intent.getStringExtra("order_number") ?: "Order"
        b.tvCustomer.text = intent.getStringExtra("customer") ?: ""
        val total = intent.getDoubleExtra("total", 0.0)
        b.tvTotal.text = "₹" + String.format("%.2f", total)

        val current = intent.getStringExtra("order_status") ?: "pending"
        b.spinnerStatus.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, statusOptions)
        // A status not in the list gives indexOf -1, which is coerced to 0, so an unknown value
        // such as "returned" shows as "pending".
        b.spinnerStatus.setSelection(statusOptions.indexOf(current).coerceAtLeast(0))

        b.btnUpdate.setOnClickListener { update() }
    }

    private fun update() {
        // With no stored token, or an id that is still 0 because the extra was missing, the tap
        // does nothing and gives no message.
        val token = PrefsHelper.token(this) ?: return
        if (orderId <= 0L) return
        val newStatus = statusOptions[b.spinnerStatus.selectedItemPosition]
        // Disabled so repeated taps cannot send duplicate requests while one is running.
        b.btnUpdate.isEnabled = false

        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                // runCatching turns thrown network or HTTP errors into a failed Result instead of
                // crashing the coroutine.
                runCatching {
                    ApiClient.service.updateOrder(
                        ApiClient.bearer(token), orderId,
                        OrderUpdateRequest(status = newStatus)
                    )
                }
            }
            b.btnUpdate.isEnabled = true
            r.onSuccess {
                Toast.makeText(this@OrderDetailActivity, "Updated", Toast.LENGTH_SHORT).show()
                // The screen closes only on success, and a failure keeps it open so the user can
                // retry.
                finish()
            }.onFailure {
                Toast.makeText(this@OrderDetailActivity, "Failed: ${it.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean { finish(); return true }
}
