/*
 * Stand-in for the old AMap search SDK (com.amap.api.services, the API with PoiItemDetail; not
 * served by the registries): a small working replacement of the members this app calls, searching
 * the local POI file stubs/data/pois.json instead of the AMap server.
 */
package com.amap.api.services.poisearch;

/**
 * POI 的一张图片
 */
public class Photo {

    private final String url;

    public Photo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
