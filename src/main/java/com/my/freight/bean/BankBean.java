/*
 * Holds one bound bank card record in public fields with read-only getters. The String getters
 * turn a null field into an empty string, so callers can display or compare the value without a
 * null check. The int getters return the field as it is, which is 0 until assigned.
 */
package com.my.freight.bean;

public class BankBean {

    public int userId;
    public int bindId;
    public String bankName;
    public String bindBankAccount;
    public String bindBankRealname;
    public String bindBankIdcard;
    public String bindBankMobile;
    public int bindBankId;
    public String jdCardId;
    public int jdBindStatus;
    public int bindBankStatus;

    public int getUserId() {
        return userId;
    }

    public int getBindId() {
        return bindId;
    }

    public String getBankName() {
        // Reading bankName directly still gives null when it is unset; only the getter substitutes
        // "".
        return bankName == null ? "" : bankName;
    }

    public String getBindBankAccount() {
        return bindBankAccount == null ? "" : bindBankAccount;
    }

    public String getBindBankRealname() {
        return bindBankRealname == null ? "" : bindBankRealname;
    }

    public String getBindBankIdcard() {
        return bindBankIdcard == null ? "" : bindBankIdcard;
    }

    public String getBindBankMobile() {
        return bindBankMobile == null ? "" : bindBankMobile;
    }

    public int getBindBankId() {
        return bindBankId;
    }

    public String getJdCardId() {
        return jdCardId == null ? "" : jdCardId;
    }

    public int getJdBindStatus() {
        return jdBindStatus;
    }

    public int getBindBankStatus() {
        return bindBankStatus;
    }
}
