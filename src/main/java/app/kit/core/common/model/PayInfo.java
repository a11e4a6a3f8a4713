/*
 * Holds one payment amount as text, set once by the constructor and returned as is by getAmount.
 */
package app.kit.core.common.model;

/**
 * 支付密码框提交时附带的支付信息（支付金额）
 */
public class PayInfo {
    public String amount;

    public PayInfo(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
