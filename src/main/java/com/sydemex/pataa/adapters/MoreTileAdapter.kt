/*
 * Renders a fixed list of MoreTile entries using the item_more_tile layout. Each row shows the
 * tile's label and icon, and tapping it runs that tile's own callback. The list is given once at
 * construction, and no method here changes it.
 */
package com.sydemex.pataa.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydemex.pataa.R

class MoreTileAdapter(private val tiles: List<MoreTile>) :
    RecyclerView.Adapter<MoreTileAdapter.VH>() {

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are found once per holder rather than on every bind, so recycled rows reuse
         * them.
         */
        val icon: ImageView = itemView.findViewById(R.id.tile_icon)
        val label: TextView = itemView.findViewById(R.id.tile_label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_more_tile, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val t = tiles[position]
        holder.label.text = t.label
        holder.icon.setImageResource(t.iconRes)
        // The listener is reset on each bind, so a recycled view runs the callback of the tile now
        // at its position.
        holder.itemView.setOnClickListener { t.onClick() }
    }

    override fun getItemCount(): Int = tiles.size
}
