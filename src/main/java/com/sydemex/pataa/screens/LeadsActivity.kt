/*
 * Lists sales leads filtered by a stage chosen from a chip group, and opens the order form
 * prefilled from a tapped lead. Choosing a chip sets stage and reloads the list. Pull-to-refresh
 * and every resume also reload it. All three go through load, which fetches on an IO thread and
 * fills the inner adapter on the main thread. stage is the only state shared between the chip
 * listener and load, and it is read each time a request is built. The centred progress bar shows
 * only for chip and resume loads, while pull-to-refresh uses its own spinner, which load always
 * clears.
 */
package com.sydemex.pataa.screens

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.api.Lead
import com.sydemex.pataa.databinding.ActivityLeadsBinding
import com.sydemex.pataa.utils.PrefsHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LeadsActivity : AppCompatActivity() {
    private lateinit var b: ActivityLeadsBinding
    private val adapter = LeadsAdapter()
    /** The stage asked of the server; null (the All chip) asks for every lead. */
    private var stage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityLeadsBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.toolbar.setNavigationOnClickListener { finish() }
        b.recyclerLeads.layoutManager = LinearLayoutManager(this)
        b.recyclerLeads.adapter = adapter
        b.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.brand_green))
        // showSpinner is false because the swipe layout already shows its own spinner.
        b.swipeRefresh.setOnRefreshListener { load(showSpinner = false) }
        b.chipsStage.setOnCheckedChangeListener { _, id ->
            stage = when (id) {
                R.id.chipNew -> "new"
                R.id.chipNegotiating -> "negotiating"
                R.id.chipQrSent -> "qr_sent"
                R.id.chipPaid -> "paid"
                else -> null
            }
            load(showSpinner = true)
        }
    }

    /** Reloads on every resume, so a lead turned into an order shows its new stage on return. */
    override fun onResume() { super.onResume(); load(showSpinner = true) }

    private fun load(showSpinner: Boolean) {
        // Even without a token, the refresh spinner must be stopped, or a pull would leave it
        // spinning.
        val token = PrefsHelper.token(this) ?: run { b.swipeRefresh.isRefreshing = false; return }
        if (showSpinner) b.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                runCatching { ApiClient.service.getLeads(ApiClient.bearer(token), stage) }
            }
            // Both indicators are cleared before the result is inspected, so they stop on success
            // and failure alike.
            b.progressBar.visibility = View.GONE
            b.swipeRefresh.isRefreshing = false
            r.onSuccess { resp ->
                // LeadsResponse.leads can arrive null when the key is missing.
                val items = resp.leads ?: emptyList()
                adapter.submit(items)
                b.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
            // On failure the list keeps what it last showed.
            r.onFailure { Toast.makeText(this@LeadsActivity, "Failed: ${it.message}", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Passes the lead's id, along with its fields, as prefill extras for CreateOrderActivity; a
     * lead with no quoted amount sends 0.0.
     */
    private fun openOrder(l: Lead) {
        startActivity(
            Intent(this, CreateOrderActivity::class.java)
                .putExtra(CreateOrderActivity.EXTRA_LEAD_ID, l.id)
                .putExtra(CreateOrderActivity.EXTRA_PREFILL_NAME, l.customerName)
                .putExtra(CreateOrderActivity.EXTRA_PREFILL_PHONE, l.phone)
                .putExtra(CreateOrderActivity.EXTRA_PREFILL_EMAIL, l.email)
                .putExtra(CreateOrderActivity.EXTRA_PREFILL_PRODUCT, l.productInterest)
                .putExtra(CreateOrderActivity.EXTRA_PREFILL_AMOUNT, l.amountQuoted ?: 0.0)
        )
    }

    /**
     * submit replaces the whole list and redraws every row, with no diffing or item animation.
     */
    private inner class LeadsAdapter : RecyclerView.Adapter<LeadsAdapter.VH>() {
        private var items: List<Lead> = emptyList()
        fun submit(list: List<Lead>) { items = list; notifyDataSetChanged() }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_lead, parent, false))
        override fun getItemCount() = items.size
        override fun onBindViewHolder(holder: VH, position: Int) {
            val l = items[position]
            // A missing name shows a dash so the row's title is never empty, while a missing phone
            // or product shows nothing.
            holder.tvName.text = l.customerName ?: "—"
            holder.tvPhone.text = l.phone ?: ""
            holder.tvProduct.text = l.productInterest ?: ""
            // Whole rupees; no amount shows nothing.
            holder.tvAmount.text = l.amountQuoted?.let { "₹${"%.0f".format(it)}" } ?: ""
            // e.g. "qr_sent" shows as "QR SENT".
            holder.tvStage.text = (l.stage ?: "").replace('_', ' ').uppercase(Locale.US)
            // The listener is set again on each bind, so a recycled row opens the lead it now
            // shows.
            holder.itemView.setOnClickListener { openOrder(l) }
        }
        /**
         * Holds the row's five text views, so binding does not search the row again each time.
         */
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvName: TextView = v.findViewById(R.id.tvName)
            val tvStage: TextView = v.findViewById(R.id.tvStage)
            val tvPhone: TextView = v.findViewById(R.id.tvPhone)
            val tvProduct: TextView = v.findViewById(R.id.tvProduct)
            val tvAmount: TextView = v.findViewById(R.id.tvAmount)
        }
    }
}
