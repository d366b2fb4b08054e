package com.sydemex.pataa.adapters

import com.sydemex.pataa.R

object TaskAdapter {
    fun leadStatusLabel(status: String): String = status
    fun leadStatusBg(status: String): Int = R.drawable.ic_inbox
}
