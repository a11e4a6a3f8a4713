/*
 * Holds one car captain record in public fields. The getters for the name and the phone return ""
 * in place of null, and the int getters return the stored value, which is 0 if never assigned.
 */
package com.my.freight.bean;

public class CarCaptainBean {

    public String carCaptainPhone;
    public String carCaptainName;
    public int createUserId;
    public int noConfirmationEnable;
    public int carCaptainId;
    public int carCaptainStatus;

    public int getCarCaptainId() {
        return carCaptainId;
    }

    public String getCarCaptainName() {
        return carCaptainName == null ? "" : carCaptainName;
    }

    public String getCarCaptainPhone() {
        return carCaptainPhone == null ? "" : carCaptainPhone;
    }

    public int getCarCaptainStatus() {
        return carCaptainStatus;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public int getNoConfirmationEnable() {
        return noConfirmationEnable;
    }
}
