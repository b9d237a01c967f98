/*
 * Mutable record of one trip with plain getters and setters. speedometer2 builds it with the full
 * constructor when a trip stops and passes it to DatabaseHandler.addData. The no-arg constructor
 * leaves every field at 0 or null, to be filled through the setters.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

/**
 * One saved trip: duration, start and end points, max and average speed, distance, date, start and
 * end address and the total time as text.
 */
public class SpeedHistoryData {
    /**
     * Whole seconds from the trip's start to its stop, counted with elapsedRealtime.
     */
    private int duration;
    /**
     * Speeds are km/h rounded to one decimal and distance is km rounded to two, as speedometer2
     * stores them. A trip that had no fix stores its start and end as 0, 0.
     */
    private double start_lat, start_lng, end_lat, end_lng, max_speed, avg_speed, distance;
    /**
     * date uses the pattern dd/MM/yyyy hh:mm a. Each address falls back to "lat, lng" text when
     * geocoding gives none. totaltime is the displayed hh:mm:ss text.
     */
    private String date, start_address, end_address, totaltime;

    public SpeedHistoryData() {
    }

    /**
     * Stored as given. Most parameters are doubles in a fixed order, so swapping two still
     * compiles and silently stores wrong values.
     */
    public SpeedHistoryData(int duration, double start_lat, double start_lng, double end_lat, double end_lng, double max_speed, double avg_speed, double distance, String date, String start_address, String end_address, String totaltime) {
        this.duration = duration;
        this.start_lat = start_lat;
        this.start_lng = start_lng;
        this.end_lat = end_lat;
        this.end_lng = end_lng;
        this.max_speed = max_speed;
        this.avg_speed = avg_speed;
        this.distance = distance;
        this.date = date;
        this.start_address = start_address;
        this.end_address = end_address;
        this.totaltime = totaltime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(double start_lat) {
        this.start_lat = start_lat;
    }

    public double getStart_lng() {
        return start_lng;
    }

    public void setStart_lng(double start_lng) {
        this.start_lng = start_lng;
    }

    public double getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(double end_lat) {
        this.end_lat = end_lat;
    }

    public double getEnd_lng() {
        return end_lng;
    }

    public void setEnd_lng(double end_lng) {
        this.end_lng = end_lng;
    }

    public double getMax_speed() {
        return max_speed;
    }

    public void setMax_speed(double max_speed) {
        this.max_speed = max_speed;
    }

    public double getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(double avg_speed) {
        this.avg_speed = avg_speed;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }
}
