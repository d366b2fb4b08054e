/*
 * Lists orders with a number, a status badge tinted by status, the customer, the total and the
 * date. Tapping a row passes that Order to the callback given at construction. submit replaces the
 * list and redraws all rows.
 */
package com.sydemex.pataa.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R
import com.sydemex.pataa.api.Order
import com.sydemex.pataa.databinding.ItemOrderBinding

class OrderAdapter(private val onClick: (Order) -> Unit) :
    RecyclerView.Adapter<OrderAdapter.VH>() {

    private var items: List<Order> = emptyList()

    fun submit(list: List<Order>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val o = items[position]
        val ctx = holder.itemView.context
        with(holder.b) {
            tvOrderNumber.text = "#${o.orderNumber}"
            // Only the first character is uppercased, so "pending" shows "Pending". The colour
            // lookup below lowercases the whole status, so "Delivered" still matches.
            tvStatus.text      = o.orderStatus.replaceFirstChar { it.uppercase() }
            // Unknown statuses fall through to brand_green, the same colour as confirmed, shipped
            // and processing. Only finished, cancelled or refunded, and pending orders get a
            // distinct tint.
            val colorRes = when (o.orderStatus.lowercase()) {
                "confirmed"  -> R.color.brand_green
                "completed", "delivered", "complete" -> R.color.brand_green_dark
                "shipped"    -> R.color.brand_green
                "processing" -> R.color.brand_green
                "cancelled", "refunded" -> R.color.text_secondary
                "pending"    -> R.color.status_idle
                else         -> R.color.brand_green
            }
            tvStatus.backgroundTintList = ContextCompat.getColorStateList(ctx, colorRes)
            // The name is preferred, then the phone number. A dash shows only when both are null.
            tvCustomer.text = o.customerName ?: o.customerPhone ?: "—"
            // Two decimals are always shown, so 1500.5 gives "₹1500.50". String.format uses the
            // default locale, so the decimal separator follows the device settings.
            tvTotal.text = "₹${"%.2f".format(o.total)}"
            // The first ten characters of the creation timestamp are treated as the date. A null
            // value leaves the field blank.
            tvDate.text  = o.createdAt?.take(10) ?: ""
            root.setOnClickListener { onClick(o) }
        }
    }

    inner class VH(val b: ItemOrderBinding) : RecyclerView.ViewHolder(b.root)
}
