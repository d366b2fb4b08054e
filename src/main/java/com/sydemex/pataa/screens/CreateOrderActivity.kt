/*
 * Collects customer, address, product, price and quantity for a new order, optionally prefilled
 * from intent extras, and sends it with PataaRemote.createOrder. Watchers on phone, pincode and
 * product search cancel their previous coroutine job on every edit and launch a new one, so only
 * the latest complete input is looked up; those lookups fill only fields that are still blank. The
 * product comes from a catalog pick held in selectedProduct, or from free text in manual mode,
 * chosen by a toggle that sets manualMode. Price and quantity watchers keep the total label
 * current, and a successful submit marks the originating lead before the screen closes.
 */
package com.sydemex.pataa.screens

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.api.CreateOrderRequest
import com.sydemex.pataa.api.ProductSummary
import com.sydemex.pataa.databinding.ActivityCreateOrderBinding
import com.sydemex.pataa.utils.PrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateOrderActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "CreateOrderActivity"
        internal const val PHONE_DEBOUNCE_MS = 600L
        internal const val PINCODE_DEBOUNCE_MS = 400L
        /**
         * Pause after the last search keystroke before the query is sent; each keystroke cancels
         * the pending search job, so fast typing produces one request.
         */
        private const val SEARCH_DEBOUNCE_MS = 250L
        /**
         * Queries shorter than this after trimming hide and empty the result list instead of
         * searching.
         */
        private const val MIN_SEARCH_CHARS = 2

        // Intent extras for prefilling the form
        const val EXTRA_LEAD_ID = "lead_id"
        const val EXTRA_PREFILL_NAME = "prefill_name"
        const val EXTRA_PREFILL_PHONE = "prefill_phone"
        const val EXTRA_PREFILL_EMAIL = "prefill_email"
        const val EXTRA_PREFILL_PRODUCT = "prefill_product"
        const val EXTRA_PREFILL_AMOUNT = "prefill_amount"

        // Source value -> display label. Empty first entry is the placeholder.
        private val SOURCE_OPTIONS = listOf(
            "" to "Select Channel",
            "facebook" to "Facebook / Instagram Ads",
            "google" to "Google Ads",
            "whatsapp" to "WhatsApp",
            "direct" to "Direct / Walk-in",
            "website" to "Website Order",
            "referral" to "Referral",
            "other" to "Other",
        )
    }

    /**
     * Assigned in onCreate before any listener is wired; touching it earlier throws.
     */
    private lateinit var b: ActivityCreateOrderBinding
    /**
     * True while the manual product name input is shown; submit reads it to decide between a
     * catalog product id and free text.
     */
    private var manualMode = false

    /**
     * Catalog product picked from the search list; cleared when the search text stops matching its
     * name or when manual mode is chosen.
     */
    private var selectedProduct: ProductSummary? = null

    /** Lead id passed in via EXTRA_LEAD_ID; 0 when absent. */
    private var sourceLeadId: Long = 0L

    /**
     * One pending lookup per field; each watcher cancels the old job before launching a new one,
     * which is what debounces the lookups.
     */
    private var phoneJob: Job? = null
    private var pincodeJob: Job? = null
    private var searchJob: Job? = null

    /**
     * Picking a row calls onPickProduct, which fills price and selection state.
     */
    private val productAdapter = ProductPickerAdapter { onPickProduct(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityCreateOrderBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.toolbar.setNavigationOnClickListener { finish() }

        setupSourceDropdown()
        setupProductMode()
        wirePhone()
        wirePincode()
        wireSearch()
        wirePriceQty()

        // The list starts empty; wireSearch and searchProducts fill it and toggle its visibility.
        b.rvProducts.layoutManager = LinearLayoutManager(this)
        b.rvProducts.adapter = productAdapter

        b.btnSubmit.setOnClickListener { submit() }
        b.btnAdvancedWebForm.setOnClickListener {
            startActivity(
                Intent(this, CrmWebViewActivity::class.java)
                    .putExtra("extra_path", "/crm/orders/new")
            )
        }

        // Runs after the watchers and toggle listener are attached, so setting prefilled text
        // triggers phone lookup, mode switching and total recomputation as if typed.
        applyPrefillFromIntent()
        recomputeTotal()
    }

    /** Prefill the form from Intent extras. */
    private fun applyPrefillFromIntent() {
        val i = intent ?: return
        // Stays 0 when the extra is absent, which disables the lead update after submit.
        sourceLeadId = i.getLongExtra(EXTRA_LEAD_ID, 0L)

        val name = i.getStringExtra(EXTRA_PREFILL_NAME)?.trim().orEmpty()
        if (name.isNotBlank()) {
            // Splits at the first space only, e.g. "first middle last" gives first name "first"
            // and last name "middle last"; a single word leaves the last name empty.
            val parts = name.split(' ', limit = 2)
            b.etFirstName.setText(parts.getOrNull(0) ?: "")
            b.etLastName.setText(parts.getOrNull(1) ?: "")
            b.etName.setText(name)
        }

        // Keeps digits only and then the last 10, e.g. "+91 98765 43210" gives "919876543210" and
        // then "9876543210", which the phone watcher then looks up.
        val phone = i.getStringExtra(EXTRA_PREFILL_PHONE)
            ?.replace(Regex("\\D"), "").orEmpty()
        if (phone.isNotBlank()) {
            b.etPhone.setText(phone.takeLast(10))
        }

        val email = i.getStringExtra(EXTRA_PREFILL_EMAIL)?.trim().orEmpty()
        if (email.isNotBlank()) b.etEmail.setText(email)

        // Prefilled product -> manual mode free-text product name.
        val product = i.getStringExtra(EXTRA_PREFILL_PRODUCT)?.trim().orEmpty()
        if (product.isNotBlank()) {
            // Checking the button fires the toggle listener, which sets manualMode and shows the
            // manual name field.
            b.btnModeManual.isChecked = true
            b.etManualProductName.setText(product)
        }

        val amount = i.getDoubleExtra(EXTRA_PREFILL_AMOUNT, 0.0)
        if (amount > 0) {
            // Going through the string form avoids binary noise; 1499.0 is shown as "1499" and
            // 249.50 as "249.5".
            b.etPrice.setText(java.math.BigDecimal(amount.toString())
                .stripTrailingZeros().toPlainString())
            // A quantity already present is left alone; otherwise 1 is entered so the total shows
            // at once.
            if (b.etQty.text.isNullOrBlank()) b.etQty.setText("1")
        }
    }

    // ── Source dropdown ──────────────────────────────────────────────────────

    private fun setupSourceDropdown() {
        val labels = SOURCE_OPTIONS.map { it.second }
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, labels)
        b.spinnerSource.setAdapter(adapter)
        // Default = placeholder (empty value -> null source).
        b.spinnerSource.setText(labels[0], false)
    }

    private fun selectedSourceValue(): String? {
        val label = b.spinnerSource.text?.toString().orEmpty()
        // Maps the shown label back to its value; the placeholder or any text not in the list
        // yields null.
        val value = SOURCE_OPTIONS.firstOrNull { it.second == label }?.first.orEmpty()
        return value.takeIf { it.isNotBlank() }
    }

    // ── Mode toggle (catalog search vs manual name) ──────────────────────────

    private fun setupProductMode() {
        b.btnModeSearch.isChecked = true
        // Only the newly checked button is handled, so the unchecked event of the other button in
        // the group does not flip the mode twice.
        b.productModeToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            manualMode = checkedId == b.btnModeManual.id
            applyProductMode()
        }
        // Applies the initial search mode once, since setting isChecked above runs before the
        // listener is attached.
        applyProductMode()
    }

    private fun applyProductMode() {
        b.searchLayout.visibility = if (manualMode) View.GONE else View.VISIBLE
        // Entering manual mode hides the result list; leaving it keeps the list's current
        // visibility instead of forcing it open.
        b.rvProducts.visibility = if (manualMode) View.GONE else b.rvProducts.visibility
        b.manualNameLayout.visibility = if (manualMode) View.VISIBLE else View.GONE
        if (manualMode) {
            // Dropping the catalog pick keeps submit from sending a stale product id in manual
            // mode.
            selectedProduct = null
            b.tvSelectedProduct.visibility = View.GONE
        }
        recomputeTotal()
    }

    // ── Phone auto lookup ────────────────────────────────────────────────────

    private fun wirePhone() {
        b.etPhone.addTextChangedListener(SimpleWatcher { _ ->
            val digits = (b.etPhone.text?.toString().orEmpty())
                .replace(Regex("\\D"), "").take(10)
            // Any edit cancels a lookup still waiting for the earlier number.
            phoneJob?.cancel()
            // Digits are cut to 10, so an 11-digit entry still looks up its first 10, while submit
            // later rejects it because it checks the full digit count.
            if (digits.length == 10) {
                phoneJob = lifecycleScope.launch { delayedPhoneLookup(digits) }
            } else {
                b.tvCustomerHistory.visibility = View.GONE
            }
        })
    }

    suspend fun lookupCustomer(phone: String) {
        // Without a stored token the lookup is skipped without any message.
        val token = PrefsHelper.token(this) ?: return
        val res = withContext(Dispatchers.IO) {
            runCatching { PataaRemote.lookupCustomer(token, phone) }
        }
        if (res.isSuccess) {
            // A successful response with no customer record changes nothing.
            val c = res.getOrThrow().customer ?: return
            // Auto-fill names only when fields are empty.
            if (b.etFirstName.text.isNullOrBlank() && b.etLastName.text.isNullOrBlank()) {
                // Both name fields must be blank, so a partly typed name is never overwritten.
                val full = c.name
                if (!full.isNullOrBlank()) {
                    val parts = full.trim().split(' ', limit = 2)
                    b.etFirstName.setText(parts.getOrNull(0) ?: "")
                    b.etLastName.setText(parts.getOrNull(1) ?: "")
                }
            }
            // Each remaining field is filled only if it is empty and the record has a non-blank
            // value, so user edits win over lookup data.
            if (b.etName.text.isNullOrBlank()) c.name?.takeIf { it.isNotBlank() }?.let { b.etName.setText(it) }
            if (b.etEmail.text.isNullOrBlank()) c.email?.takeIf { it.isNotBlank() }?.let { b.etEmail.setText(it) }
            if (b.etAddress.text.isNullOrBlank()) c.address?.takeIf { it.isNotBlank() }?.let { b.etAddress.setText(it) }
            if (b.etCity.text.isNullOrBlank()) c.city?.takeIf { it.isNotBlank() }?.let { b.etCity.setText(it) }
            if (b.etState.text.isNullOrBlank()) c.state?.takeIf { it.isNotBlank() }?.let { b.etState.setText(it) }
            if (b.etPincode.text.isNullOrBlank()) c.pincode?.takeIf { it.isNotBlank() }?.let { b.etPincode.setText(it) }

            // The history line is shown only for customers with past orders, e.g. 3 orders and
            // 4520.5 spent gives the count 3 and "4520.50"; it is hidden only when the phone stops
            // having 10 digits.
            val oc = c.orderCount ?: 0
            if (oc > 0) {
                val spent = "%.2f".format(c.totalSpent ?: 0.0)
                b.tvCustomerHistory.text = getString(R.string.msg_repeat_customer_fmt, oc, spent)
                b.tvCustomerHistory.visibility = View.VISIBLE
            }
        } else {
            Log.w(TAG, "lookupCustomer: ${res.exceptionOrNull()?.message}")
        }
    }

    // ── Pincode auto lookup ──────────────────────────────────────────────────

    private fun wirePincode() {
        b.etPincode.addTextChangedListener(SimpleWatcher { _ ->
            val digits = (b.etPincode.text?.toString().orEmpty())
                .replace(Regex("\\D"), "").take(6)
            pincodeJob?.cancel()
            // Same debounce pattern as the phone field; the info line is hidden until a full
            // 6-digit code is entered.
            if (digits.length == 6) {
                pincodeJob = lifecycleScope.launch { delayedPincodeCheck(digits) }
            } else {
                b.tvPincodeInfo.visibility = View.GONE
            }
        })
    }

    suspend fun checkPincode(pincode: String) {
        // Skipped silently without a token, like the customer lookup.
        val token = PrefsHelper.token(this) ?: return
        val res = withContext(Dispatchers.IO) {
            runCatching { PataaRemote.checkPincode(token, pincode) }
        }
        if (res.isSuccess) {
            val r = res.getOrThrow()
            // City and State are filled only for serviceable codes; an unserviceable code just
            // shows the warning line.
            if (r.serviceable) {
                // Only autofill City/State when empty.
                if (b.etCity.text.isNullOrBlank()) r.city?.takeIf { it.isNotBlank() }?.let { b.etCity.setText(it) }
                if (b.etState.text.isNullOrBlank()) r.state?.takeIf { it.isNotBlank() }?.let { b.etState.setText(it) }
                val codTxt = if (r.cod == true) "Yes" else ""
                b.tvPincodeInfo.text = getString(R.string.msg_pincode_serviceable) + "" + codTxt
                b.tvPincodeInfo.visibility = View.VISIBLE
            } else {
                b.tvPincodeInfo.text = getString(R.string.msg_pincode_not_serviceable)
                b.tvPincodeInfo.visibility = View.VISIBLE
            }
        } else {
            // On failure the info line keeps whatever it showed before.
            Log.w(TAG, "checkPincode: ${res.exceptionOrNull()?.message}")
        }
    }

    // ── Product search ───────────────────────────────────────────────────────

    private fun wireSearch() {
        b.etProductSearch.addTextChangedListener(SimpleWatcher { q ->
            val query = q.trim()
            // Cancels a pending search so results for an older query cannot land after the newer
            // one is launched.
            searchJob?.cancel()
            // If user edited text after a selection, clear the selection.
            if (selectedProduct != null && query != selectedProduct?.name) {
                selectedProduct = null
                b.tvSelectedProduct.visibility = View.GONE
            }
            // Clearing the adapter as well as hiding the list makes sure no old rows remain when
            // the list is shown again.
            if (query.length < MIN_SEARCH_CHARS) {
                b.rvProducts.visibility = View.GONE
                productAdapter.submit(emptyList())
                return@SimpleWatcher
            }
            searchJob = lifecycleScope.launch {
                delay(SEARCH_DEBOUNCE_MS)
                searchProducts(query)
            }
        })
    }

    private suspend fun searchProducts(query: String) {
        // Unlike the lookups, search does not need a token.
        val res = withContext(Dispatchers.IO) {
            runCatching { PataaRemote.searchProducts(query) }
        }
        if (res.isSuccess) {
            // At most 20 results are shown; an empty result hides the list.
            val list = res.getOrThrow().products.take(20)
            productAdapter.submit(list)
            b.rvProducts.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        } else {
            // On failure the previous results stay on screen.
            Log.w(TAG, "searchProducts: ${res.exceptionOrNull()?.message}")
        }
    }

    private fun onPickProduct(p: ProductSummary) {
        selectedProduct = p
        // The catalog price replaces any typed price; quantity is set to 1 only if empty.
        b.etPrice.setText(java.math.BigDecimal(p.price.toString())
            .stripTrailingZeros().toPlainString())
        if (b.etQty.text.isNullOrBlank()) b.etQty.setText("1")
        b.tvSelectedProduct.visibility = View.VISIBLE
        b.tvSelectedProduct.text = p.name + "" +
            java.math.BigDecimal(p.price.toString()).stripTrailingZeros().toPlainString()
        b.rvProducts.visibility = View.GONE
        // This triggers the search watcher, which keeps the selection because the text equals the
        // name and queues a new search.
        b.etProductSearch.setText(p.name)
        // The watcher just queued a search for the picked name; it is dropped so the list stays closed.
        searchJob?.cancel()
        recomputeTotal()
    }

    // ── Quantity & total ─────────────────────────────────────────────────────

    private fun wirePriceQty() {
        // One watcher is shared by both fields because either edit changes the total.
        val w = SimpleWatcher { _ -> recomputeTotal() }
        b.etPrice.addTextChangedListener(w)
        b.etQty.addTextChangedListener(w)
    }

    private fun recomputeTotal() {
        // Unparsable price counts as 0, so the label is blank.
        val price = b.etPrice.text?.toString()?.toDoubleOrNull() ?: 0.0
        // Quantity must be a whole number; "1.5" parses to null, giving 0 and an empty label.
        val qty = b.etQty.text?.toString()?.toIntOrNull() ?: 0
        val total = price * qty
        // E.g. price "249.5" and quantity "2" give "Total: ₹499.00"; a zero total clears the
        // label.
        b.tvOrderTotal.text =
            if (total > 0) "Total: \u20b9" + "%.2f".format(total) else ""
    }

    // ── Submit ───────────────────────────────────────────────────────────────

    private fun submit() {
        // Checked before anything else so no validation message hides the sign-in problem.
        val token = PrefsHelper.token(this)
        if (token.isNullOrBlank()) {
            showError("Not signed in")
            return
        }

        // Name: first + last name fields preferred; fall back to the single name field.
        val first = b.etFirstName.text?.toString()?.trim().orEmpty()
        val last = b.etLastName.text?.toString()?.trim().orEmpty()
        val splitName = listOf(first, last).filter { it.isNotBlank() }.joinToString(" ")
        // E.g. first "A" and last blank give "A"; if both are blank the single name field is used.
        val fullName = splitName.ifBlank { b.etName.text?.toString()?.trim().orEmpty() }

        // All non-digits are removed and the full result must be exactly 10 digits, unlike the
        // watcher, which cuts to 10.
        val phone = b.etPhone.text?.toString()?.replace(Regex("\\D"), "").orEmpty()
        val email = b.etEmail.text?.toString()?.trim().takeIf { !it.isNullOrBlank() }
        val addr1 = b.etAddress.text?.toString()?.trim().orEmpty()
        val addr2 = b.etAddress2.text?.toString()?.trim().orEmpty()
        // Address lines are joined as "line1, line2"; both blank gives null, which fails the check
        // below.
        val address = listOf(addr1, addr2).filter { it.isNotBlank() }
            .joinToString(", ").takeIf { it.isNotBlank() }
        val city = b.etCity.text?.toString()?.trim().takeIf { !it.isNullOrBlank() }
        val state = b.etState.text?.toString()?.trim().takeIf { !it.isNullOrBlank() }
        val pincode = b.etPincode.text?.toString()?.trim().takeIf { !it.isNullOrBlank() }

        // Checks run in order and stop at the first failure, so only one error is shown at a time.
        if (fullName.isBlank()) { showError("Customer name is required"); return }
        if (phone.length != 10) { showError("Phone must be 10 digits"); return }
        if (address.isNullOrBlank()) { showError("Address is required"); return }
        if (pincode.isNullOrBlank() || pincode.length != 6) {
            showError("6-digit pincode required"); return
        }

        // The trimmed text, not the parsed double, is sent as customPrice, so the value typed is
        // passed on as written.
        val priceStr = b.etPrice.text?.toString()?.trim().orEmpty()
        val price = priceStr.toDoubleOrNull()
        if (price == null || price <= 0) { showError("Price is required"); return }
        val qty = b.etQty.text?.toString()?.toIntOrNull()
        if (qty == null || qty <= 0) { showError("Quantity is required"); return }

        // Product: catalog match when in search mode, else free-text manual name.
        val productId: Long?
        val productName: String
        // Manual mode sends no product id, only the typed name; search mode requires a picked
        // catalog product.
        if (manualMode) {
            productName = b.etManualProductName.text?.toString()?.trim().orEmpty()
            if (productName.isBlank()) { showError("Product name is required"); return }
            productId = null
        } else {
            val sp = selectedProduct
            if (sp == null) { showError("Pick a product or switch to manual"); return }
            productId = sp.id
            productName = sp.name
        }

        val paymentType = if (b.rbPaid.isChecked) "paid" else ""
        val source = selectedSourceValue()

        // Disabled until the request returns, to stop duplicate orders from repeated taps.
        b.btnSubmit.isEnabled = false
        b.tvError.visibility = View.GONE

        val req = CreateOrderRequest(
            customerName = fullName,
            phone = phone,
            email = email,
            address = address,
            city = city,
            state = state,
            pincode = pincode,
            productId = productId,
            productName = productName,
            customPrice = priceStr,
            qty = qty,
            paymentType = paymentType,
            source = source,
            shippingMode = "Surface",
        )

        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching { PataaRemote.createOrder(token, req) }
            }
            // Re-enabled before the result is examined so the user can retry after any error.
            b.btnSubmit.isEnabled = true
            if (result.isSuccess) {
                val body = result.getOrNull()
                // Success needs both the success flag and a non-blank order number; otherwise the
                // server's error text or a generic message is shown.
                if (body?.success == true && !body.orderNumber.isNullOrBlank()) {
                    Toast.makeText(
                        this@CreateOrderActivity,
                        getString(R.string.msg_order_created, body.orderNumber),
                        Toast.LENGTH_LONG
                    ).show()
                    // Mark the originating lead as having an order.
                    val leadId = sourceLeadId
                    val newOrderId = body.id
                    // The lead is updated only when a lead id was passed in and the response
                    // includes the new order id.
                    if (leadId > 0 && newOrderId != null) {
                        markLeadOrderCreated(token, leadId, newOrderId)
                    }
                    // Runs after markLeadOrderCreated returns, since that call suspends inside
                    // this coroutine.
                    finish()
                } else {
                    showError(body?.error ?: "Failed to create order")
                }
            } else {
                showError("Network error: ${result.exceptionOrNull()?.message}")
            }
        }
    }

    /** Best-effort update of the source lead. Failure is only logged. */
    private suspend fun markLeadOrderCreated(token: String, leadId: Long, orderId: Long) {
        // Any exception is caught here, so a failed lead update never blocks finishing the order
        // flow.
        val res = withContext(Dispatchers.IO) {
            runCatching { PataaRemote.markLeadOrderCreated(token, leadId, orderId) }
        }
        if (res.isFailure) {
            Log.w(TAG, "markLeadOrderCreated: ${res.exceptionOrNull()?.message}")
        }
    }

    /**
     * The error line stays visible until the next submit attempt hides it.
     */
    private fun showError(msg: String) {
        b.tvError.text = msg
        b.tvError.visibility = View.VISIBLE
    }

    // ── Product picker adapter ───────────────────────────────────────────────

    private class ProductPickerAdapter(
        private val onClick: (ProductSummary) -> Unit
    ) : RecyclerView.Adapter<ProductPickerAdapter.VH>() {

        /**
         * Replaced as a whole by submit; positions index directly into this list.
         */
        private var items: List<ProductSummary> = emptyList()

        /**
         * Swaps in the whole list and redraws every row, with no per-item diff.
         */
        fun submit(list: List<ProductSummary>) {
            items = list
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }

        /**
         * Uses the platform two-line item layout, so text1 and text2 hold name and price.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return VH(v)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Subtitle shows the price with trailing zeros stripped, followed by the category when
         * present.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            val p = items[position]
            holder.title.text = p.name
            holder.subtitle.text = "" +
                java.math.BigDecimal(p.price.toString()).stripTrailingZeros().toPlainString() +
                (p.category.takeIf { !it.isNullOrBlank() }?.let { "" + it } ?: "")
            // The listener is set on each bind so a recycled row always reports the product now
            // shown in it.
            holder.itemView.setOnClickListener { onClick(p) }
        }

        /**
         * Looks up both text views once per holder instead of on every bind.
         */
        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val subtitle: TextView = view.findViewById(android.R.id.text2)
        }
    }
}
