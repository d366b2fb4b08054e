/*
 * Wraps the list of leads that Gson reads from a top-level leads key.
 */
package com.sydemex.pataa.api

data class LeadsResponse(val leads: List<Lead>)
