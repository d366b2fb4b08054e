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
import com.sydemex.pataa.adapters.CustomerAdapter
import com.sydemex.pataa.api.ApiClient
import com.sydemex.pataa.databinding.FragmentCustomersBinding
import com.sydemex.pataa.screens.CrmWebViewActivity
import com.sydemex.pataa.screens.SimpleWatcher
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomersFragment : Fragment() {
    private var _b: FragmentCustomersBinding? = null
    private val b get() = _b!!
    private val adapter = CustomerAdapter()
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentCustomersBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = adapter
        b.swipeRefresh.setOnRefreshListener { load() }
        // Each keystroke restarts the pause, so only the text typed last is searched.
        b.etSearch.addTextChangedListener(SimpleWatcher {
            searchJob?.cancel()
            searchJob = viewLifecycleOwner.lifecycleScope.launch { delay(400); load() }
        })
        b.btnOpenCustomersWeb.setOnClickListener {
            startActivity(Intent(requireContext(), CrmWebViewActivity::class.java).putExtra("extra_path", "/crm/customers"))
        }
    }

    override fun onResume() { super.onResume(); load() }
    override fun onDestroyView() { super.onDestroyView(); _b = null }

    private fun load() {
        val token = PrefsHelper.token(requireContext()) ?: run { b.swipeRefresh.isRefreshing = false; return }
        // A blank search asks for every customer.
        val q = b.etSearch.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        b.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                runCatching { ApiClient.service.getCustomers(ApiClient.bearer(token), q) }
            }
            if (_b == null) return@launch
            b.swipeRefresh.isRefreshing = false
            r.onSuccess {
                adapter.submit(it.customers)
                b.emptyState.visibility = if (it.customers.isEmpty()) View.VISIBLE else View.GONE
            }
            r.onFailure { Toast.makeText(requireContext(), "Failed: ${it.message}", Toast.LENGTH_SHORT).show() }
        }
    }
}
