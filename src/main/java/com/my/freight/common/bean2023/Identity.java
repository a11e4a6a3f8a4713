/*
 * Holds one identity card record as eleven String fields, each with a getter and none with a
 * setter. Nothing here sets defaults, so unset fields are null, and no value is checked or
 * formatted. It implements Serializable without declaring serialVersionUID, so Java derives the
 * version id from the class shape, and adding or renaming a field changes it.
 */
package com.my.freight.common.bean2023;

import java.io.Serializable;

/**
 * 身份证信息，PreManager 中以 JSON 保存（loadUserInfo 返回的 identity）
 */
public class Identity implements Serializable {
    public String code;
    public String realname;
    public String startDate;
    public String endDate;
    public String front;
    public String reverse;
    public String createTime;
    public String address;
    public String issuedBy;
    public String race;
    public String sex;

    public String getCode() {
        return code;
    }

    public String getRealname() {
        return realname;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFront() {
        return front;
    }

    public String getReverse() {
        return reverse;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddress() {
        return address;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public String getRace() {
        return race;
    }

    public String getSex() {
        return sex;
    }
}
