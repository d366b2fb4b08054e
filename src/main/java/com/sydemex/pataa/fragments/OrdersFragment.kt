/*
 * Fetches orders from the API and shows them in a pull-to-refresh list, with buttons that open
 * order detail, order creation, the web order form and the leads screen. load runs on every resume
 * and on every swipe. It reads the stored token, runs the request on the IO dispatcher and applies
 * the result to the adapter and empty state on the lifecycle scope. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.sydemex.pataa.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydemex.pataa.adapters.OrderAdapter
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.databinding.FragmentOrdersBinding
import com.sydemex.pataa.screens.CreateOrderActivity
import com.sydemex.pataa.screens.CrmWebViewActivity
import com.sydemex.pataa.screens.LeadsActivity
import com.sydemex.pataa.screens.OrderDetailActivity
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrdersFragment : Fragment() {
    private var _b: FragmentOrdersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView sets _b to null.
     */
    private val b get() = _b!!
    /**
     * The adapter belongs to the fragment rather than the view, so one instance is reused when the
     * view is recreated.
     */
    private val adapter by lazy {
        OrderAdapter { o ->
            val i = Intent(requireContext(), OrderDetailActivity::class.java)
            i.putExtra("order_id", o.id)
            i.putExtra("order_number", o.orderNumber)
            // Missing parts become empty, so a null name and a null phone give a single space.
            i.putExtra("customer", "${o.customerName ?: ""} ${o.customerPhone ?: ""}")
            i.putExtra("total", o.total)
            i.putExtra("order_status", o.orderStatus)
            startActivity(i)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentOrdersBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = adapter
        b.swipeRefresh.setOnRefreshListener { load() }

        b.fabCreateOrder.setOnClickListener {
            startActivity(Intent(requireContext(), CreateOrderActivity::class.java))
        }

        // Shortcuts
        b.btnOpenOrderWeb.setOnClickListener {
            startActivity(Intent(requireContext(), CrmWebViewActivity::class.java).putExtra("extra_path", "/crm/orders/new"))
        }
        b.btnMyLeads.setOnClickListener {
            startActivity(Intent(requireContext(), LeadsActivity::class.java))
        }
    }

    /**
     * The orders are refetched each time the fragment resumes, including when a screen it opened
     * is closed.
     */
    override fun onResume() { super.onResume(); load() }
    override fun onDestroyView() { super.onDestroyView(); _b = null }

    private fun load() {
        // Without a stored token nothing is requested and a pull's refresh spinner is cleared.
        val token = PrefsHelper.token(requireContext()) ?: run { b.swipeRefresh.isRefreshing = false; return }
        b.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                // runCatching wraps any exception from the request in a failed Result, so the
                // coroutine does not crash.
                runCatching { ApiClient.service.getOrders(ApiClient.bearer(token)) }
            }
            // The view may be destroyed while the request runs, and b would throw here.
            if (_b == null) return@launch
            b.swipeRefresh.isRefreshing = false
            if (r.isSuccess) {
                val res = r.getOrThrow()
                adapter.submit(res.orders)
                // emptyState shows only for an empty list, while tvEmpty is always hidden after a
                // successful load.
                b.emptyState.visibility = if (res.orders.isEmpty()) View.VISIBLE else View.GONE
                b.tvEmpty.visibility = View.GONE
            }
            // On failure the list keeps its last submitted orders.
            r.exceptionOrNull()?.let { Toast.makeText(requireContext(), "Failed: ${it.message}", Toast.LENGTH_SHORT).show() }
        }
    }
}
