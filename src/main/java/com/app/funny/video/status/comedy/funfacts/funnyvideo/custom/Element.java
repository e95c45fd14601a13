/*
 * A value holder that FunnyDashBoard builds from each JSON object's name, type, image and video
 * fields; it has only getters, so its fields are fixed after construction.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.custom;

/**
 * One video of the feed: its title, category, thumbnail URL and video URL.
 */
public class Element {
    private String name, type, image, video;

    public Element(String name, String type, String image, String video) {
        this.name = name;
        this.type = type;
        this.image = image;
        this.video = video;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }
}
