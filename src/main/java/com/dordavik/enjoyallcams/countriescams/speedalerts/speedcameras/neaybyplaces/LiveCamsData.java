/*
 * Plain holder for one cam's fields plus an ad flag, read by the cam adapters. The boolean
 * constructor leaves every other field at its default: id 0 and strings null. The String-id
 * constructor parses the id as a long and narrows it to int before handing everything to the int
 * constructor. The static CountryFlags maps an exact country name to a drawable id.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

/**
 * One live cam. The cam screens build it from a Firestore document, whose id is a number as text;
 * favouriteVideos builds it from a stored row. LiveCamsData(true) is the ad slot placeholder.
 */
public class LiveCamsData {
    /**
     * Narrowed from the parsed long, so an id above Integer.MAX_VALUE wraps: "2147483648" becomes
     * -2147483648.
     */
    private int id;
    /**
     * Any of these may be null; favourite is kept as text.
     */
    private String name, url, thumbnail, country, category, favourite;
    /**
     * True only when the boolean constructor is given true.
     */
    private boolean isAd;

    /**
     * Leaves every field at its default, for code that fills the object through the setters.
     */
    public LiveCamsData() {
    }

    public LiveCamsData(boolean isAd) {
        this.isAd = isAd;
    }

    /**
     * A non-numeric or null id throws NumberFormatException; "42" gives id 42.
     */
    public LiveCamsData(String id, String name, String url, String thumbnail, String country, String category, String favourite) {
        // Parsed the same way DatabaseHandler reads cam_id back.
        this((int) Long.parseLong(id), name, url, thumbnail, country, category, favourite);
    }

    /**
     * Stores each value as given, without checks.
     */
    public LiveCamsData(int id, String name, String url, String thumbnail, String country, String category, String favourite) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.thumbnail = thumbnail;
        this.country = country;
        this.category = category;
        this.favourite = favourite;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The favourite label as stored, e.g. "true"; not a boolean.
     */
    public String isFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public boolean isAd() {
        return isAd;
    }

    /**
     * The flag drawable of a country named as in countrycam's collections; flag_default for any
     * other name.
     */
    public static int CountryFlags(String country) {
        // Caught first because a switch on a null String throws NullPointerException.
        if (country == null) {
            return R.drawable.flag_default;
        }
        // Matching is exact and case-sensitive: "finland" or "Finland " with a trailing space
        // falls to the default.
        switch (country) {
            case "Finland":
                return R.drawable.flag_finland;
            case "Australia":
                return R.drawable.flag_australia;
            case "Austria":
                return R.drawable.flag_austria;
            case "Belarus":
                return R.drawable.flag_belarus;
            case "Belgium":
                return R.drawable.flag_belgium;
            case "Belize and Bermuda":
                return R.drawable.flag_belize_and_bermuda;
            case "Bosnia":
                return R.drawable.flag_bosnia;
            case "Brazil":
                return R.drawable.flag_brazil;
            case "Bulgaria":
                return R.drawable.flag_bulgaria;
            case "Canada":
                return R.drawable.flag_canada;
            case "Chile":
                return R.drawable.flag_chile;
            case "China":
                return R.drawable.flag_china;
            case "Croatia":
                return R.drawable.flag_croatia;
            // Only the exact text "Cypruss" matches; "Cyprus" gets flag_default.
            case "Cypruss":
                return R.drawable.flag_cypruss;
            case "Czech Republic":
                return R.drawable.flag_czech_republic;
            case "Denmark":
                return R.drawable.flag_denmark;
            case "Dr Congo":
                return R.drawable.flag_dr_congo;
            case "United Kingdom":
                return R.drawable.flag_united_kingdom;
            default:
                return R.drawable.flag_default;
        }
    }
}
