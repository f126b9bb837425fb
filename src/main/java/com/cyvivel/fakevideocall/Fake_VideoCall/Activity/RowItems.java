/*
 * Holds one saved caller's name, number, photo URI and video URI as DatabaseHandler.loadAll reads
 * them. The fields are final, so a row never changes after it is built, and the getters only
 * return them.
 */
package com.cyvivel.fakevideocall.Fake_VideoCall.Activity;

/**
 * One saved caller. The photo and the video are kept as URI strings, which the screens hand to
 * Uri.parse.
 */
public class RowItems {

    private final String name;
    private final String number;
    private final String path;
    private final String videoPath;

    public RowItems(String name, String number, String path, String videoPath) {
        this.name = name;
        this.number = number;
        this.path = path;
        this.videoPath = videoPath;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPath() {
        return path;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
