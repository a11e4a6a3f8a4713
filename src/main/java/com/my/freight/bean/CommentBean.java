/*
 * Holds one appraisal of a shipment: numeric scores, descriptions, an image, and the shipment and
 * user details it belongs to. String values are kept free of null from both sides: every String
 * setter stores "" in place of null, and every String getter returns "" for a null field. The
 * fields are still public, so a direct assignment can leave a null, which the getters hide but
 * toString prints as the word null.
 */
package com.my.freight.bean;

public class CommentBean {

    /**
     * The int scores and ids carry no range check, and any one never set reads as 0.
     */
    public int appraisalTransitTime;
    public int appraisalTransitSafe;
    public int appraisalServiceAttitude;
    public String appraisalGroupDesc;
    public int appraisalDriverId;
    public int appraisalDriverStar;
    public String appraisalDriverDesc;
    public int shippingId;
    public String appraisalImg;
    public int createUserId;
    public String createTime;
    public int deleteFlag;
    public String shippingLoadAddress;
    public String shippingUnloadAddress;
    public String orderCode;
    public String shippingCode;
    public String groupCompany;
    public String userName;
    public String userRealName;

    public int getAppraisalTransitTime() {
        return appraisalTransitTime;
    }

    public int getAppraisalTransitSafe() {
        return appraisalTransitSafe;
    }

    public int getAppraisalServiceAttitude() {
        return appraisalServiceAttitude;
    }

    public String getAppraisalGroupDesc() {
        // This guard covers a field that was assigned directly or never set, since the setters
        // alone cannot keep the field non-null.
        return appraisalGroupDesc == null ? "" : appraisalGroupDesc;
    }

    public int getAppraisalDriverId() {
        return appraisalDriverId;
    }

    public int getAppraisalDriverStar() {
        return appraisalDriverStar;
    }

    public String getAppraisalDriverDesc() {
        return appraisalDriverDesc == null ? "" : appraisalDriverDesc;
    }

    public int getShippingId() {
        return shippingId;
    }

    public String getAppraisalImg() {
        return appraisalImg == null ? "" : appraisalImg;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    /**
     * Returned as the stored text; no date parsing or formatting happens here.
     */
    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getShippingLoadAddress() {
        return shippingLoadAddress == null ? "" : shippingLoadAddress;
    }

    public String getShippingUnloadAddress() {
        return shippingUnloadAddress == null ? "" : shippingUnloadAddress;
    }

    public String getOrderCode() {
        return orderCode == null ? "" : orderCode;
    }

    public String getShippingCode() {
        return shippingCode == null ? "" : shippingCode;
    }

    public String getGroupCompany() {
        return groupCompany == null ? "" : groupCompany;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getUserRealName() {
        return userRealName == null ? "" : userRealName;
    }

    /**
     * Setters for int fields store the value unchanged, including zero and negative values.
     */
    public void setAppraisalTransitTime(int appraisalTransitTime) {
        this.appraisalTransitTime = appraisalTransitTime;
    }

    public void setAppraisalTransitSafe(int appraisalTransitSafe) {
        this.appraisalTransitSafe = appraisalTransitSafe;
    }

    public void setAppraisalServiceAttitude(int appraisalServiceAttitude) {
        this.appraisalServiceAttitude = appraisalServiceAttitude;
    }

    /**
     * Example: setAppraisalGroupDesc(null) stores "", so both getAppraisalGroupDesc() and toString
     * then show an empty value instead of null.
     */
    public void setAppraisalGroupDesc(String appraisalGroupDesc) {
        this.appraisalGroupDesc = appraisalGroupDesc == null ? "" : appraisalGroupDesc;
    }

    public void setAppraisalDriverId(int appraisalDriverId) {
        this.appraisalDriverId = appraisalDriverId;
    }

    public void setAppraisalDriverStar(int appraisalDriverStar) {
        this.appraisalDriverStar = appraisalDriverStar;
    }

    public void setAppraisalDriverDesc(String appraisalDriverDesc) {
        this.appraisalDriverDesc = appraisalDriverDesc == null ? "" : appraisalDriverDesc;
    }

    public void setShippingId(int shippingId) {
        this.shippingId = shippingId;
    }

    public void setAppraisalImg(String appraisalImg) {
        this.appraisalImg = appraisalImg == null ? "" : appraisalImg;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime == null ? "" : createTime;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setShippingLoadAddress(String shippingLoadAddress) {
        this.shippingLoadAddress = shippingLoadAddress == null ? "" : shippingLoadAddress;
    }

    public void setShippingUnloadAddress(String shippingUnloadAddress) {
        this.shippingUnloadAddress = shippingUnloadAddress == null ? "" : shippingUnloadAddress;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode == null ? "" : orderCode;
    }

    public void setShippingCode(String shippingCode) {
        this.shippingCode = shippingCode == null ? "" : shippingCode;
    }

    public void setGroupCompany(String groupCompany) {
        this.groupCompany = groupCompany == null ? "" : groupCompany;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName == null ? "" : userRealName;
    }

    @Override
    public String toString() {
        // Reads the raw fields rather than the getters and quotes each String value, so an unset
        // orderCode prints as orderCode='null', while one set through setOrderCode(null) prints as
        // orderCode=''.
        return "CommentBean{" +
                "appraisalTransitTime=" + appraisalTransitTime +
                ", appraisalTransitSafe=" + appraisalTransitSafe +
                ", appraisalServiceAttitude=" + appraisalServiceAttitude +
                ", appraisalGroupDesc='" + appraisalGroupDesc + '\'' +
                ", appraisalDriverId=" + appraisalDriverId +
                ", appraisalDriverStar=" + appraisalDriverStar +
                ", appraisalDriverDesc='" + appraisalDriverDesc + '\'' +
                ", shippingId=" + shippingId +
                ", appraisalImg='" + appraisalImg + '\'' +
                ", createUserId=" + createUserId +
                ", createTime='" + createTime + '\'' +
                ", deleteFlag=" + deleteFlag +
                ", shippingLoadAddress='" + shippingLoadAddress + '\'' +
                ", shippingUnloadAddress='" + shippingUnloadAddress + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", shippingCode='" + shippingCode + '\'' +
                ", groupCompany='" + groupCompany + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
