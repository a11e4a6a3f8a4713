/*
 * Holds one bound bank card's details and links it to its user, identity and account ids, with its
 * status fields kept as integer codes.
 */
package com.my.freight.bean

data class Bankcard(
        val accountId: Int,//账户id
        val bankAccountName: String,
        val bankAccountNumber: String,//卡号
        val bankCardType: Int,
        val bankId: String,//银行编号
        val bankName: String,
        val bankPhoneNumber: String,
        val bindTime: String,
        val bindingTxSn: String,
        val cardImg: Any,
        val cardStatus: Int,
        val deleteFlag: Int,
        val identityId: Int,//身份id
        val transferChargeStatus: Int,
        val userId: Int,//用户id
        val userName: String
)
