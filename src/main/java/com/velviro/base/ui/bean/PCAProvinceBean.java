/*
 * Parses the province → city → district tree from a top-level JSON array in one Gson call; only
 * the district level carries an id.
 */
package com.velviro.base.ui.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 省市区数据(assets/pca_address.json: 省份数组 → cities → districts)
 */
public class PCAProvinceBean {

    private String name;
    private List<PCACityBean> cities;

    /**
     * The input must be a JSON array at the top level, otherwise Gson throws JsonSyntaxException.
     * A null string makes Gson return null rather than a list.
     */
    public static List<PCAProvinceBean> formatPCAProvinceData(String json) {
        return new Gson().fromJson(json, new TypeToken<List<PCAProvinceBean>>() {
        }.getType());
    }

    public String getName() {
        return name;
    }

    public List<PCACityBean> getCities() {
        return cities;
    }

    /**
     * 城市
     */
    public static class PCACityBean {
        private String name;
        private List<PCAAreaBean> districts;

        public String getName() {
            return name;
        }

        public List<PCAAreaBean> getDistricts() {
            return districts;
        }

        /**
         * 区县
         */
        public static class PCAAreaBean {
            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
