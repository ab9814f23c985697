/*
 * Plain holder for a genre's name, id and station count, all strings.
 */
package model;

public class Genre {
    public String name, id, stationCount;

    public Genre(String name, String id, String stationCount) {
        this.name = name;
        this.id = id;
        this.stationCount = stationCount;
    }
}
