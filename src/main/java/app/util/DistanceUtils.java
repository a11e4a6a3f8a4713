/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points given in
 * degrees.
 */
package app.util;

/**
 * 两个经纬度之间的直线距离
 */
public class DistanceUtils {
    public static final double EARTH_RADIUS_KM = 6371.0088;

    /**
     * 球面距离（公里），按 haversine 公式计算
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Example: (0,0) to (0,1) gives c ≈ 0.0174533 rad, and times 6371.0088 that is about 111.2
        // km.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return EARTH_RADIUS_KM * c;
    }
}
