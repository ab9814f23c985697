/*
 * Station record used as the player's Media item: getTitle gives the notification its heading, and
 * StationPlayer plays it only when streamUrl is non-empty. Every constructor fills the shared
 * fields through the first one.
 */
package model;

import media.Media;

/**
 * One radio station. The stored lists (favourites, recently played) keep the ten fields of the
 * database row, alarms add their time and repeat, and the back end's rows bring the rest.
 */
public class FmStation implements Media {
    public String id, name, streamUrl, genre, city, country, language, imageUrl;
    public boolean favourite;
    /**
     * Stay null unless the alarm constructor was used.
     */
    public String hour, minute, dayIndex, repeat, alarmId;

    public FmStation(boolean station, String id, String name, String streamUrl, String genre, String city,
                     String country, String language, String imageUrl, boolean favourite) {
        this.id = id;
        this.name = name;
        this.streamUrl = streamUrl;
        this.genre = genre;
        this.city = city;
        this.country = country;
        this.language = language;
        this.imageUrl = imageUrl;
        this.favourite = favourite;
    }

    /**
     * Alarm rows: the ten shared fields go through the first constructor, then the alarm time,
     * repeat and id are added.
     */
    public FmStation(boolean station, String id, String name, String streamUrl, String genre, String city,
                     String country, String language, String imageUrl, boolean favourite, String hour,
                     String minute, String dayIndex, String repeat, String alarmId) {
        this(station, id, name, streamUrl, genre, city, country, language, imageUrl, favourite);
        this.hour = hour;
        this.minute = minute;
        this.dayIndex = dayIndex;
        this.repeat = repeat;
        this.alarmId = alarmId;
    }

    /**
     * Parameter order here differs from the first constructor's, with country before city and
     * genre after it; the delegation puts each back in place, so callers must follow this order.
     */
    public FmStation(boolean station, String id, String name, String regionName, String country, String city,
                     String genre, String genreId, String regionId, String countryId, String cityId,
                     String imageUrl, String url, String streamUrl, String language, String listenCount,
                     String favCount, boolean favourite) {
        this(station, id, name, streamUrl, genre, city, country, language, imageUrl, favourite);
    }

    @Override
    public String getTitle() {
        return name;
    }

    public String getGenre() {
        return genre;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
