/*
 * Binds customers into rows with an initial-letter avatar, a summary line, the total spent and two
 * buttons. The buttons hand the phone number to the dialer or to a WhatsApp web link. submit
 * replaces the list wholesale and redraws every row.
 */
package com.sydemex.pataa.adapters

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.api.Customer
import com.sydemex.pataa.databinding.ItemCustomerBinding

class CustomerAdapter(private var items: List<Customer> = emptyList())
    : RecyclerView.Adapter<CustomerAdapter.VH>() {

    fun submit(list: List<Customer>) { items = list; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemCustomerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val c = items[position]
        val ctx = holder.itemView.context
        holder.b.apply {
            tvName.text   = c.name
            tvPhone.text  = c.phone
            // Leading spaces are trimmed first, so " meera" gives "M". An empty or all-blank name
            // shows "?".
            tvAvatar.text = c.name.trim().firstOrNull()?.toString()?.uppercase() ?: "?"

            // Each part is added only when present, so the line can be empty, hold one part, or
            // hold both parts joined by a spaced bullet, such as "Last: … • 5 orders".
            val subtitle = mutableListOf<String>()
            if (!c.lastOrderAt.isNullOrBlank()) subtitle.add("Last: ${c.lastOrderAt.take(10)}")
            if ((c.orderCount ?: 0) > 0) subtitle.add("${c.orderCount} orders")
            tvLastOrder.text = subtitle.joinToString("  •  ")

            val spent = c.totalSpent ?: 0.0
            // "%.0f" rounds to whole rupees, so 1249.6 shows "₹1250". The view is set to GONE
            // explicitly because a recycled row would otherwise keep the previous customer's
            // visibility.
            if (spent > 0) { tvSpent.visibility = View.VISIBLE; tvSpent.text = "₹${String.format("%.0f", spent)}" }
            else tvSpent.visibility = View.GONE

            // Listeners are replaced on every bind, so a recycled row always acts on the customer
            // currently shown. ACTION_DIAL only fills in the dialer and does not place the call.
            btnCall.setOnClickListener {
                ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${c.phone}")))
            }
            btnWhatsapp.setOnClickListener {
                // Bare 10-digit numbers get the Indian country code
                val phone = c.phone.replace(Regex("\\D"), "").let {
                    // Only digits survive. "(987) 654-3210" becomes ten digits and gets "91" in
                    // front, while a number already carrying "+91" stays at twelve digits and is
                    // passed through unchanged.
                    if (it.length == 10) "91$it" else it
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$phone"))
                ctx.startActivity(intent)
            }
        }
    }

    inner class VH(val b: ItemCustomerBinding) : RecyclerView.ViewHolder(b.root)
}
