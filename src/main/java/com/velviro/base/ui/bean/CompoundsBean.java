/*
 * Gson target for one compound as the server returns it. It holds the district → city → province
 * chain and the property company as nested beans. Gson fills the fields by reflection, and the
 * class offers only getters.
 */
package com.velviro.base.ui.bean;

/**
 * 小区
 */
public class CompoundsBean {

    private String id;              // 小区id(也作地区代码)
    private String name;            // 小区名称
    private String address;         // 小区地址
    private DistrictBean district;  // 所在区县
    private CompanyBean company;    // 物业公司

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public DistrictBean getDistrict() {
        return district;
    }

    public CompanyBean getCompany() {
        return company;
    }

    /**
     * 区县
     */
    public static class DistrictBean {
        private String name;
        /**
         * Gson leaves any nested level null when its key is missing from the JSON, so callers
         * walking district → city → province must check each step.
         */
        private CityBean city;

        public String getName() {
            return name;
        }

        public CityBean getCity() {
            return city;
        }
    }

    /**
     * 城市
     */
    public static class CityBean {
        private String name;
        private ProvinceBean province;

        public String getName() {
            return name;
        }

        public ProvinceBean getProvince() {
            return province;
        }
    }

    /**
     * 省份
     */
    public static class ProvinceBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * 物业公司
     */
    public static class CompanyBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
