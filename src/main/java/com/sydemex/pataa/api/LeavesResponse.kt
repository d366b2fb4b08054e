/*
 * Wraps the list of leave records that Gson reads from a top-level leaves key.
 */
package com.sydemex.pataa.api

data class LeavesResponse(val leaves: List<LeaveItem>)
