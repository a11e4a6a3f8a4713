/*
 * Groups a driver's listing data into four nested parts: document details (number, issuing
 * organization and dates), the logistics company name, the binding type, and a contact name with
 * phone. The outer class only holds and returns these parts. No getter in this file swaps null for
 * a default, so every part and every nested value can come back as null.
 */
package com.my.freight.bean;

import app.ui.base.ModuleInfo;

public class DriverListBean extends ModuleInfo {

    /**
     * These fields are public, so the parts can be read or replaced directly as well as through
     * the getters.
     */
    public DriverBean Driver;
    public LogisticsBean Logistics;
    public BindingBean Binding;
    public GroupDriverBean GroupDriver;

    /**
     * The return type is written fully qualified but is the same nested DriverBean.
     */
    public com.my.freight.bean.DriverListBean.DriverBean getDriver() {
        return Driver;
    }

    public com.my.freight.bean.DriverListBean.LogisticsBean getLogistics() {
        return Logistics;
    }

    public com.my.freight.bean.DriverListBean.BindingBean getBinding() {
        return Binding;
    }

    public com.my.freight.bean.DriverListBean.GroupDriverBean getGroupDriver() {
        return GroupDriver;
    }

    /**
     * Static nested, so each part can be created without an outer DriverListBean; all the dates
     * are plain Strings with no parsing or format check.
     */
    public static class DriverBean {

        public String driverEndDate;
        public String driverIssueDate;
        public String driverIssueOrganization;
        public String driverNum;
        public String driverStartDate;

        public String getDriverEndDate() {
            return driverEndDate;
        }

        public String getDriverIssueDate() {
            return driverIssueDate;
        }

        public String getDriverIssueOrganization() {
            return driverIssueOrganization;
        }

        public String getDriverNum() {
            return driverNum;
        }

        public String getDriverStartDate() {
            return driverStartDate;
        }

        public void setDriverEndDate(String driverEndDate) {
            this.driverEndDate = driverEndDate;
        }

        public void setDriverIssueDate(String driverIssueDate) {
            this.driverIssueDate = driverIssueDate;
        }

        public void setDriverIssueOrganization(String driverIssueOrganization) {
            this.driverIssueOrganization = driverIssueOrganization;
        }

        public void setDriverNum(String driverNum) {
            this.driverNum = driverNum;
        }

        public void setDriverStartDate(String driverStartDate) {
            this.driverStartDate = driverStartDate;
        }
    }

    /**
     * Carries only the company name; the getter and the setter pass null through unchanged.
     */
    public static class LogisticsBean {

        public String logisticsName;

        public String getLogisticsName() {
            return logisticsName;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }
    }

    /**
     * The binding type is a String, so any value is accepted without validation.
     */
    public static class BindingBean {

        public String driverBindingType;

        public String getDriverBindingType() {
            return driverBindingType;
        }

        public void setDriverBindingType(String driverBindingType) {
            this.driverBindingType = driverBindingType;
        }
    }

    /**
     * The name and phone travel together; the phone is kept as text, so leading zeros or symbols
     * stay intact.
     */
    public static class GroupDriverBean {
        public String driverName;
        public String driverTel;

        public String getDriverName() {
            return driverName;
        }

        public String getDriverTel() {
            return driverTel;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public void setDriverTel(String driverTel) {
            this.driverTel = driverTel;
        }
    }
}
