/*
 * Holds three strings, a goods name, a price type and a send-car number, as one serializable
 * value. It has a getter and setter for each, and a toString that prints all three in quotes.
 */
package app.model.bill;

import java.io.Serializable;

public class MergerCellsBean implements Serializable {

    public String goodsName;
    public String priceType;
    public String sendCarNum;

    public MergerCellsBean(String goodsName, String priceType, String sendCarNum) {
        this.goodsName = goodsName;
        this.priceType = priceType;
        this.sendCarNum = sendCarNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getSendCarNum() {
        return sendCarNum;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setSendCarNum(String sendCarNum) {
        this.sendCarNum = sendCarNum;
    }

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null, so an unset goodsName prints as
        // goodsName='null'.
        return "MergerCellsBean{" +
                "goodsName='" + goodsName + '\'' +
                ", priceType='" + priceType + '\'' +
                ", sendCarNum='" + sendCarNum + '\'' +
                '}';
    }
}
