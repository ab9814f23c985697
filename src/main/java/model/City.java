/*
 * Plain holder for a city's name, id and station count, all strings.
 */
package model;

public class City {
    public String name, id, stationCount;

    public City(String name, String id, String stationCount) {
        this.name = name;
        this.id = id;
        this.stationCount = stationCount;
    }
}
