/*
 * Stand-in for the old AMap search SDK (com.amap.api.services, the API with PoiItemDetail; not
 * served by the registries): a small working replacement of the members this app calls, searching
 * the local POI file stubs/data/pois.json instead of the AMap server.
 */
package com.amap.api.services.poisearch;

import java.util.List;

/**
 * 餐饮类 POI 的深度信息（本应用只读图片）
 */
public class Dining {

    private final List<Photo> photos;

    public Dining(List<Photo> photos) {
        this.photos = photos;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
