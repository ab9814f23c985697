/*
 * Plain holder for a language's name, id and station count, all strings.
 */
package model;

public class Language {
    public String name, id, stationCount;

    public Language(String name, String id, String stationCount) {
        this.name = name;
        this.id = id;
        this.stationCount = stationCount;
    }
}
