/*
 * Stand-in for the old AMap search SDK (com.amap.api.services, the API with PoiItemDetail; not
 * served by the registries): a small working replacement of the members this app calls, searching
 * the local POI file stubs/data/pois.json instead of the AMap server.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * POI 详情：POI 本身加上深度信息的类型（餐饮、酒店、景点、影院或未知）和该类型的深度信息。
 */
public class PoiItemDetail extends PoiItem {

    public enum DeepType {
        UNKNOWN,
        DINING,
        HOTEL,
        CINEMA,
        SCENIC
    }

    private DeepType deepType = DeepType.UNKNOWN;
    private Dining dining;
    private Hotel hotel;
    private Scenic scenic;
    private Cinema cinema;

    public PoiItemDetail(String poiId, LatLonPoint latLonPoint, String title, String snippet, String tel,
                         boolean discountInfo, boolean groupbuyInfo) {
        super(poiId, latLonPoint, title, snippet, tel, -1, discountInfo, groupbuyInfo);
    }

    public DeepType getDeepType() {
        return deepType;
    }

    public Dining getDining() {
        return dining;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public Scenic getScenic() {
        return scenic;
    }

    public Cinema getCinema() {
        return cinema;
    }

    void setDining(Dining dining) {
        this.deepType = DeepType.DINING;
        this.dining = dining;
    }

    void setHotel(Hotel hotel) {
        this.deepType = DeepType.HOTEL;
        this.hotel = hotel;
    }

    void setScenic(Scenic scenic) {
        this.deepType = DeepType.SCENIC;
        this.scenic = scenic;
    }

    void setCinema(Cinema cinema) {
        this.deepType = DeepType.CINEMA;
        this.cinema = cinema;
    }
}
