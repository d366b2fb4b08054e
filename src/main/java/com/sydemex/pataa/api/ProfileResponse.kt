package com.sydemex.pataa.api

/**
 * The user's profile and their attendance records.
 */
data class ProfileResponse(
    val profile: Profile,
    val attendance: List<AttendanceItem>,
)

/**
 * role may be absent; name and username are expected.
 */
data class Profile(
    val name: String,
    val username: String,
    val role: String?,
)
