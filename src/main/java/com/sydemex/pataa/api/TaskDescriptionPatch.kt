package com.sydemex.pataa.api

/**
 * Replaces the whole task description.
 */
data class TaskDescriptionPatch(val description: String)
