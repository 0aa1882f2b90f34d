/*
 * Models one offer as filled from the server's JSON: key, title, type, points and url, plus nested
 * detail, app and pub parts. Nothing but the url can be changed after parsing.
 */
package com.ralnezo.sdk.model;

/**
 * An offer. Types 1 and 2 install an app from its store link, 3 is a mission done outside and
 * proved with photos and an answer; other types open their url, in the app when the offer is "GAD".
 */
public class Advertisement {
    private String key;
    private String title;
    private int type;
    private int point;
    private String url;
    private Detail detail;
    private App app;
    private Pub pub;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getPoint() {
        return point;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only setter, so callers can replace the url the offer opens while every other field
     * keeps its parsed value.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public Detail getDetail() {
        return detail;
    }

    public App getApp() {
        return app;
    }

    public Pub getPub() {
        return pub;
    }

    /**
     * Display part of the offer: the image shown for it and its description.
     */
    public static class Detail {
        private String image1;
        private String description;

        public String getImage1() {
            return image1;
        }

        /**
         * Text of the offer, or the address of a page that describes it.
         */
        public String getDescription() {
            return description;
        }
    }

    /**
     * Names the package of the offer's app.
     */
    public static class App {
        private String packageName;

        public String getPackageName() {
            return packageName;
        }
    }

    /**
     * Wraps the offer string sent under pub in the reply.
     */
    public static class Pub {
        private String offer;

        public String getOffer() {
            return offer;
        }
    }
}
