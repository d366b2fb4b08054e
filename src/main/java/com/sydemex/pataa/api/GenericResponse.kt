/*
 * Reply shape with a success flag and an optional message text.
 */
package com.sydemex.pataa.api

data class GenericResponse(val success: Boolean, val message: String?)
