package com.my.freight.bean

import java.io.Serializable

data class ShopMallData(
    val accBalance: String, //账户余额
    val accountId: Int, //收款ID
    val dealNum: Int, //交易笔数
    val goodsInfo: List<GoodsInfo>, //商品信息列表
    val maxGoodPrice: String, //最高商品价格
    val minGoodPrice: String, //最低商品价格
    val shopAddress: String, //店址
    val shopConnectorTel: String, //联系电话
    val shopId: Int, //商家ID
    val shopLatitude: String, //gps纬度
    val shopLongitude: String, //gps经度
    val shopName: String, //商店名称
    val shopPicUrl: String, //商店图片url
    val totalConsumeAmt: String, //累计消耗资金
    val totalConsumeNums: String //累计消耗流量数
) : Serializable{

    /**
     * Returns an empty string if maxGoodPrice is null at runtime despite its non-null type, such
     * as after reflective deserialization.
     */
    val maxPrice: String
        get() = maxGoodPrice ?: ""

    /**
     * Same empty-string fallback, applied to minGoodPrice.
     */
    val minPrice: String
        get() = minGoodPrice ?: ""
}
