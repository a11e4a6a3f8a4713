/*
 * Groups three payment fields, each a PaymentField holding text plus enabled and readOnly flags.
 * The string getters and setters go through PaymentField, which turns null into an empty string
 * when storing and again when reading, so the string getters never return null. The getters ending
 * in 1 hand out the field objects themselves, so a caller can read or change their flags. The
 * three-argument constructor sets only the texts and leaves both flags false; the nine-argument
 * one sets text, readOnly and enabled for each field in turn.
 */
package app.model.bill;

import java.io.Serializable;

/**
 * Describe: 付款信息
 */
public class PaymentInfo implements Serializable {
    /**
     * Field initializers run before either constructor body, so all three PaymentField objects
     * already exist when the constructors call setText on them.
     */
    public PaymentField paymentType = new PaymentField();
    public PaymentField paymentPrice = new PaymentField();
    public PaymentField paymentCood = new PaymentField();

    /**
     * Non-static inner class, so every PaymentField belongs to one enclosing PaymentInfo instance.
     */
    public class PaymentField {
        public String text;
        public boolean enabled;// 可点击
        public boolean readOnly;// 本身能不能编辑，不编辑为true

        public String getText() {
            return text == null ? "" : text;
        }

        public void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
        }

        public void setText(String text) {
            this.text = text == null ? "" : text;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public PaymentInfo(String paymentType, String paymentPrice, String paymentCood) {
        this.paymentType.setText(paymentType);
        this.paymentPrice.setText(paymentPrice);
        this.paymentCood.setText(paymentCood);
    }

    public String getPaymentCood() {
        return paymentCood.getText();
    }

    public PaymentField getPaymentCood1() {
        return paymentCood;
    }

    public String getPaymentPrice() {
        return paymentPrice.getText();
    }

    public PaymentField getPaymentPrice1() {
        return paymentPrice;
    }

    public String getPaymentType() {
        return paymentType.getText();
    }

    public PaymentField getPaymentType1() {
        return paymentType;
    }

    public void setPaymentCood(String paymentCood) {
        this.paymentCood.setText(paymentCood);
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice.setText(paymentPrice);
    }

    public void setPaymentType(String paymentType) {
        this.paymentType.setText(paymentType);
    }

    /**
     * Arguments come in triples per field, with rp setting readOnly and ep setting enabled; for
     * example ("A", true, false, ...) gives paymentType the text A, readOnly true and enabled
     * false.
     */
    public PaymentInfo(String paymentType, boolean rp1, boolean ep1, String paymentPrice, boolean rp2, boolean ep2, String paymentCood, boolean rp3, boolean ep3) {
        this.paymentType.setText(paymentType);
        this.paymentType.setReadOnly(rp1);
        this.paymentType.setEnabled(ep1);
        this.paymentPrice.setText(paymentPrice);
        this.paymentPrice.setReadOnly(rp2);
        this.paymentPrice.setEnabled(ep2);
        this.paymentCood.setText(paymentCood);
        this.paymentCood.setReadOnly(rp3);
        this.paymentCood.setEnabled(ep3);
    }
}
