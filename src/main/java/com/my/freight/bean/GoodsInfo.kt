/*
 * A serializable goods entry with its discount; the price is kept as a string.
 */
package com.my.freight.bean

import java.io.Serializable

data class GoodsInfo(
        val discountId: String,
        val discountName: String,
        val goodsId: String,
        val goodsName: String,
        val goodsPrice: String
) : Serializable
