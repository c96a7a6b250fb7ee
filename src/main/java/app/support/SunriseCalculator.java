package app.support;

/**
 * This class calculates sunrise and sunset.
 */

public class SunriseCalculator {

    /**
     * Created lazily without synchronization, so two threads making the first call can each create
     * an instance.
     */
    public static SunriseCalculator instance;

    /**
     * The milliseconds of the sunrise for given coordinates.
     */
    public long sunriseMillis;

    /**
     * The milliseconds of the sunset for given coordinates.
     */
    public long sunsetMillis;

    /**
     * 0 while the sun is up at the calculated time, 1 otherwise.
     */
    public int state;

    public static SunriseCalculator getInstance() {
        if (instance == null) {
            instance = new SunriseCalculator();
        }
        return instance;
    }

    /**
     * Calculates sunset and sunrise for the given time and coordinates.
     * Both are set to -1 when the sun does not rise or does not set on that day.
     */
    public void calculate(long currentTimeMillis, double lat, double lng) {
        long date = currentTimeMillis;

        long baseline = 946728000000L;
        // Divides by 86,400,000 ms per day. For example, 43,200,000 ms after baseline gives 0.5
        // days. Float precision limits the fraction of a day.
        float daysSinceBaseline = (date - baseline) / 8.64E07F;
        float meanSolarAnomaly = 0.01720197F * daysSinceBaseline + 6.24006F;
        double anomaly = meanSolarAnomaly;
        double solarEclipticLongitude = Math.sin(anomaly) * 0.03341960161924362 + anomaly
                + Math.sin(2.0F * meanSolarAnomaly) * 0.00034906598739326
                + Math.sin(meanSolarAnomaly * 3.0F) * 5.236000106378924e-06 + 1.796593063 + 3.141592653589793;

        // Longitude as a fraction of a day; for example, lng -90 gives 0.25.
        double arcLongitude = -lng / 360.0;
        double solarNoon = Math.round(daysSinceBaseline - 0.0009F - arcLongitude) + 0.0009F + arcLongitude
                + Math.sin(anomaly) * 0.0053 + Math.sin(2.0 * solarEclipticLongitude) * -0.0069;

        double solarDec = Math.asin(Math.sin(solarEclipticLongitude) * Math.sin(0.4092797040939331));

        // Degrees to radians, since 0.0174533 is about π/180.
        double latRad = 0.01745329238474369 * lat;
        // -0.1047 rad is 6 degrees below the horizon
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(latRad) * Math.sin(solarDec))
                / (Math.cos(latRad) * Math.cos(solarDec));

        // cosHourAngle of 1 or more means the sun never rises to the threshold that day, so state
        // is 1. A value of -1 or less means it never drops below it, so state is 0.
        if (cosHourAngle >= 1.0) {

            state = 1;
            sunsetMillis = -1L;
            sunriseMillis = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {

            state = 0;
            sunsetMillis = -1L;
            sunriseMillis = -1L;
            return;
        }

        // Hour angle as a fraction of a day. An acos of π/2 gives 0.25, which is 6 hours either
        // side of solar noon.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);

        // set daytime data
        sunsetMillis = Math.round((solarNoon + hourAngle) * 8.64E07) + baseline;
        sunriseMillis = Math.round((solarNoon - hourAngle) * 8.64E07) + baseline;
        // The bounds are strict, so a time exactly at sunrise or sunset gives state 1.
        if (sunriseMillis < currentTimeMillis && sunsetMillis > currentTimeMillis) {
            state = 0;
        } else {
            state = 1;
        }
    }

}
