/*
 * One tappable tile, holding its text, drawable resource ID and click action.
 */
package com.sydemex.pataa.adapters

data class MoreTile(val label: String, val iconRes: Int, val onClick: () -> Unit)
