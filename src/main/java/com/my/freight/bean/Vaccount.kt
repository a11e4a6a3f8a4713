/*
 * Pairs an account name with an integer identity id; as a data class, equality compares both.
 */
package com.my.freight.bean

data class Vaccount(
    val accountName: String,
    val identityId: Int
)
