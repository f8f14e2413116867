/*
 * Stand-in for the old AMap search SDK (com.amap.api.services, the API with PoiItemDetail; not
 * served by the registries): a small working replacement of the members this app calls, searching
 * the local POI file stubs/data/pois.json instead of the AMap server.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * POI 搜索：在 POI 数据文件 stubs/data/pois.json（相对于工作目录，即项目根目录）里
 * 按关键字、类型编码、城市和范围（SearchBound）查找，分页返回。
 * 结果在主线程回调：onPoiSearched(PoiResult, 0)、onPoiItemDetailSearched(PoiItemDetail, 0)；
 * 数据文件读不到时回调结果为 null、错误码 27（连不上数据源）。
 */
public class PoiSearch {

    /** POI 数据文件，相对于工作目录 */
    private static final String DATA_FILE = "stubs/data/pois.json";
    /** 数据源不可用 */
    private static final int CODE_DATA_UNAVAILABLE = 27;
    private static final int CODE_OK = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener onPoiSearchListener;

    /**
     * The context argument is neither stored nor used in this stub, unlike the AMap SDK, which
     * needs it to query the AMap server; here results come only from the local data file.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.onPoiSearchListener = listener;
    }

    /**
     * 只搜索范围内的 POI，结果带与范围中心的距离
     */
    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * 按 Query 当前的条件和页码搜索，结果回调 onPoiSearched
     */
    public void searchPOIAsyn() {
        // 结果里的查询条件是发起搜索这一刻的条件
        final Query searched = query.copy();
        PoiResult result = null;
        int code = CODE_OK;
        // The data file is read, parsed and searched synchronously on the calling thread, and only
        // the callback is posted to the main thread; the AMap SDK's asynchronous search runs off
        // the calling thread.
        try {
            result = search(loadRecords(), searched);
        } catch (IOException e) {
            code = CODE_DATA_UNAVAILABLE;
        } catch (JSONException e) {
            code = CODE_DATA_UNAVAILABLE;
        }
        final PoiResult finalResult = result;
        final int finalCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onPoiSearchListener != null) {
                    onPoiSearchListener.onPoiSearched(finalResult, finalCode);
                }
            }
        });
    }

    /**
     * 查询一个 POI 的详情（深度信息类型和图片），结果回调 onPoiItemDetailSearched；编号不存在时详情为 null
     */
    public void searchPOIDetailAsyn(String poiId) {
        PoiItemDetail detail = null;
        int code = CODE_OK;
        // As in searchPOIAsyn, the whole data file is read and parsed on the calling thread before
        // the callback is posted, unlike the AMap SDK's asynchronous detail query.
        try {
            for (Record record : loadRecords()) {
                if (record.id.equals(poiId)) {
                    detail = record.toDetail();
                    break;
                }
            }
        } catch (IOException e) {
            code = CODE_DATA_UNAVAILABLE;
        } catch (JSONException e) {
            code = CODE_DATA_UNAVAILABLE;
        }
        final PoiItemDetail finalDetail = detail;
        final int finalCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onPoiSearchListener != null) {
                    onPoiSearchListener.onPoiItemDetailSearched(finalDetail, finalCode);
                }
            }
        });
    }

    private PoiResult search(List<Record> records, Query q) {
        final List<Record> found = new ArrayList<Record>();
        final List<Integer> distances = new ArrayList<Integer>();
        for (Record record : records) {
            if (!record.matches(q)) {
                continue;
            }
            int distance = -1;
            if (bound != null) {
                distance = (int) Math.round(distanceMeters(bound.center, record.point));
                if (distance > bound.radiusInMeters) {
                    continue;
                }
            }
            found.add(record);
            distances.add(distance);
        }

        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < found.size(); i++) {
            order.add(i);
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return distances.get(a) - distances.get(b);
                }
            });
        }

        int pageSize = q.pageSize;
        int pageCount = (found.size() + pageSize - 1) / pageSize;
        ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
        int from = q.pageNum * pageSize;
        for (int i = Math.max(0, from); i < Math.min(found.size(), from + pageSize); i++) {
            int index = order.get(i);
            pois.add(found.get(index).toItem(distances.get(index)));
        }
        return new PoiResult(q, pageCount, pois);
    }

    /**
     * 两点间的球面距离（米）
     */
    private static double distanceMeters(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static List<Record> loadRecords() throws IOException, JSONException {
        InputStream in = new FileInputStream(DATA_FILE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
        JSONArray array = new JSONObject(out.toString("UTF-8")).getJSONArray("pois");
        List<Record> records = new ArrayList<Record>();
        for (int i = 0; i < array.length(); i++) {
            records.add(new Record(array.getJSONObject(i)));
        }
        return records;
    }

    /**
     * 数据文件里的一条 POI
     */
    private static class Record {
        final String id;
        final String title;
        final String address;
        final String tel;
        final LatLonPoint point;
        final String typeCode;
        final String typeDes;
        final String cityCode;
        final String cityName;
        final String adCode;
        final boolean discount;
        final boolean groupbuy;
        final String deepType;
        final List<Photo> photos = new ArrayList<Photo>();

        Record(JSONObject o) throws JSONException {
            id = o.getString("id");
            title = o.getString("title");
            address = o.optString("address");
            tel = o.optString("tel");
            point = new LatLonPoint(o.getDouble("lat"), o.getDouble("lon"));
            typeCode = o.optString("typeCode");
            typeDes = o.optString("typeDes");
            cityCode = o.optString("cityCode");
            cityName = o.optString("cityName");
            adCode = o.optString("adCode");
            discount = o.optBoolean("discount");
            groupbuy = o.optBoolean("groupbuy");
            deepType = o.optString("deepType");
            JSONArray photoArray = o.optJSONArray("photos");
            if (photoArray != null) {
                for (int i = 0; i < photoArray.length(); i++) {
                    photos.add(new Photo(photoArray.getString(i)));
                }
            }
        }

        boolean matches(Query q) {
            if (!isEmpty(q.query) && !title.contains(q.query) && !address.contains(q.query)
                    && !typeDes.contains(q.query)) {
                return false;
            }
            if (!isEmpty(q.city) && !q.city.equals(cityCode) && !q.city.equals(adCode)
                    && !cityName.startsWith(q.city)) {
                return false;
            }
            if (isEmpty(q.ctgr)) {
                return true;
            }
            // 多个类型以"|"分隔，满足其一即可；数字为高德类型编码（大类 050000 含 05xxxx），否则按类型名称
            for (String type : q.ctgr.split("\\|")) {
                type = type.trim();
                if (type.length() == 0) {
                    continue;
                }
                if (type.matches("\\d+")) {
                    String prefix = type;
                    while (prefix.endsWith("00")) {
                        prefix = prefix.substring(0, prefix.length() - 2);
                    }
                    if (typeCode.startsWith(prefix)) {
                        return true;
                    }
                } else if (typeDes.contains(type)) {
                    return true;
                }
            }
            return false;
        }

        PoiItem toItem(int distance) {
            return new PoiItem(id, point, title, address, tel, distance, discount, groupbuy);
        }

        PoiItemDetail toDetail() {
            PoiItemDetail detail = new PoiItemDetail(id, point, title, address, tel, discount, groupbuy);
            if ("DINING".equals(deepType)) {
                detail.setDining(new Dining(photos));
            } else if ("HOTEL".equals(deepType)) {
                detail.setHotel(new Hotel(photos));
            } else if ("SCENIC".equals(deepType)) {
                detail.setScenic(new Scenic(photos));
            } else if ("CINEMA".equals(deepType)) {
                detail.setCinema(new Cinema(photos));
            }
            return detail;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 查询条件：关键字、类型（高德类型编码或名称，多个以"|"分隔）、城市（城市编码、区域编码或名称），
     * 每页条数和页码（从 0 起）。
     */
    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        Query copy() {
            Query q = new Query(query, ctgr, city);
            q.pageSize = pageSize;
            q.pageNum = pageNum;
            return q;
        }

        /**
         * 条件和页码都相同才相等
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return same(query, other.query) && same(ctgr, other.ctgr) && same(city, other.city)
                    && pageSize == other.pageSize && pageNum == other.pageNum;
        }

        @Override
        public int hashCode() {
            int h = query == null ? 0 : query.hashCode();
            h = h * 31 + (ctgr == null ? 0 : ctgr.hashCode());
            h = h * 31 + (city == null ? 0 : city.hashCode());
            return (h * 31 + pageSize) * 31 + pageNum;
        }
    }

    /**
     * 圆形搜索范围：中心、半径（米）、结果是否按距离由近到远排序
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
