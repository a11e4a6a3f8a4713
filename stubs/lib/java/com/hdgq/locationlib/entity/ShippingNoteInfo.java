/* Stand-in for the national freight-tracking SDK's com.hdgq.locationlib.entity.ShippingNoteInfo: one waybill's route data. */
package com.hdgq.locationlib.entity;

public class ShippingNoteInfo {
    private String shippingNoteNumber;
    private String serialNumber;
    private String startCountrySubdivisionCode;
    private String endCountrySubdivisionCode;
    private Double startLongitude;
    private Double startLatitude;
    private String startLocationText;
    private Double endLongitude;
    private Double endLatitude;
    private String endLocationText;

    public String getShippingNoteNumber() { return shippingNoteNumber; }
    public void setShippingNoteNumber(String v) { shippingNoteNumber = v; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String v) { serialNumber = v; }
    public String getStartCountrySubdivisionCode() { return startCountrySubdivisionCode; }
    public void setStartCountrySubdivisionCode(String v) { startCountrySubdivisionCode = v; }
    public String getEndCountrySubdivisionCode() { return endCountrySubdivisionCode; }
    public void setEndCountrySubdivisionCode(String v) { endCountrySubdivisionCode = v; }
    public Double getStartLongitude() { return startLongitude; }
    public void setStartLongitude(Double v) { startLongitude = v; }
    public Double getStartLatitude() { return startLatitude; }
    public void setStartLatitude(Double v) { startLatitude = v; }
    public String getStartLocationText() { return startLocationText; }
    public void setStartLocationText(String v) { startLocationText = v; }
    public Double getEndLongitude() { return endLongitude; }
    public void setEndLongitude(Double v) { endLongitude = v; }
    public Double getEndLatitude() { return endLatitude; }
    public void setEndLatitude(Double v) { endLatitude = v; }
    public String getEndLocationText() { return endLocationText; }
    public void setEndLocationText(String v) { endLocationText = v; }
}
