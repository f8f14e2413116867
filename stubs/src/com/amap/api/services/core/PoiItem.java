/*
 * Stand-in for the old AMap search SDK (com.amap.api.services, the API with PoiItemDetail; not
 * served by the registries): a small working replacement of the members this app calls, searching
 * the local POI file stubs/data/pois.json instead of the AMap server.
 */
package com.amap.api.services.core;

/**
 * 一个兴趣点（POI）：编号、名称、地址（snippet）、电话、坐标，以及按范围搜索时与范围中心的距离（米，否则为 -1）。
 * 地图的 PoiOverlay 用它的 getLatLonPoint、getTitle、getSnippet 画标记。
 */
public class PoiItem {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private final String tel;
    private final int distance;
    private final boolean discountInfo;
    private final boolean groupbuyInfo;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet, String tel,
                   int distance, boolean discountInfo, boolean groupbuyInfo) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.tel = tel;
        this.distance = distance;
        this.discountInfo = discountInfo;
        this.groupbuyInfo = groupbuyInfo;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return 地址
     */
    public String getSnippet() {
        return snippet;
    }

    /**
     * @return 电话，多个以";"分隔
     */
    public String getTel() {
        return tel;
    }

    /**
     * @return 与搜索范围中心的距离（米）；不是按范围搜索时为 -1
     */
    public int getDistance() {
        return distance;
    }

    /**
     * @return 是否有优惠信息
     */
    public boolean isDiscountInfo() {
        return discountInfo;
    }

    /**
     * @return 是否有团购信息
     */
    public boolean isGroupbuyInfo() {
        return groupbuyInfo;
    }
}
