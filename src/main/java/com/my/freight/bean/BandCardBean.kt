/*
 * Bundles a bank card with its account data so it can be chosen from a picker view.
 */
package com.my.freight.bean

import com.contrarywind.interfaces.IPickerViewData

data class BandCardBean(
        val Bankcard: Bankcard,
        val No: Int,
        val Vaccount: Vaccount,
        val license: String
):IPickerViewData{
    override fun getPickerViewText(): String {
        // The picker label is the bank name followed by the card number in parentheses.
        return Bankcard.bankName+"("+Bankcard.bankAccountNumber+")"
    }
}
