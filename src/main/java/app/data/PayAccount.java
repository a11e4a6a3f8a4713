/*
 * Holds one payment amount as text and returns it unchanged through getAmount.
 */
package app.data;

/**
 * 支付密码框提交时附带的支付信息（支付金额）
 */
public class PayAccount {
    public String amount;

    public PayAccount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
