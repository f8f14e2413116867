/*
 * Loads a province, city and area list from a JSON asset once, at construction, flattens it into
 * name-keyed arrays, and keeps three wheels in step. Control runs from the constructor through
 * loadAddressJson, buildAddressMaps and updateCities, which in turn calls updateAreas. After that,
 * a change on the province wheel refills the city wheel and then the area wheel, and a change on
 * the city wheel refills only the area wheel. Province and city names are cached in fields on each
 * refresh, while the area name is always read live from the area wheel.
 */
package com.velviro.common.util;

import android.content.Context;

import com.velviro.R;
import com.velviro.android.widget.wheell.ArrayWheelAdapter;
import com.velviro.android.widget.wheell.OnWheelChangedListener;
import com.velviro.android.widget.wheell.WheelView;
import com.velviro.base.ui.bean.PCAProvinceBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives a linked province, city and area wheel set from the bundled address JSON. Cities and
 * areas are looked up by name, so a city name that repeats elsewhere keeps only the last entry
 * loaded; area ids are looked up by city and area name together.
 */
public class ProvinceCityAreaUtil2 implements OnWheelChangedListener {
    private static final String TAG = ProvinceCityAreaUtil2.class.getSimpleName();
    /**
     * Set by loadAddressJson; it stays null when reading or parsing throws, because that method
     * only prints the exception.
     */
    private List<PCAProvinceBean> provinces;
    /**
     * Province name to that province's city names, in the order the JSON lists them, so a city
     * wheel index matches the list position.
     */
    private Map<String, String[]> cityMap = new HashMap<>();
    private Map<String, String[]> areaMap = new HashMap<>();
    /**
     * The key is the city name and the area name joined with no separator; for example, city "X"
     * and area "Y" give the key "XY".
     */
    private Map<String, String> areaIdMap = new HashMap<>();
    private String currentProvince;
    private String currentCity;
    private String[] provinceNames;
    private Context context;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    public ProvinceCityAreaUtil2( Context context, WheelView provinceWheel,WheelView cityWheel,WheelView areaWheel) {
        this.context=context;
        this.provinceWheel = provinceWheel;
        this.cityWheel=cityWheel;
        this.areaWheel=areaWheel;

        // Order matters: buildAddressMaps reads provinces, which only loadAddressJson fills, and
        // the province adapter below needs the provinceNames array that buildAddressMaps creates.
        loadAddressJson();
        buildAddressMaps();



        provinceWheel.setAdapter(new ArrayWheelAdapter<String>(provinceNames));
        // All three wheels share this listener, but onChanged ignores the area wheel, so scrolling
        // it changes nothing here.
        provinceWheel.addChangingListener(this);

        cityWheel.addChangingListener(this);
        areaWheel.addChangingListener(this);

        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        areaWheel.setVisibleItems(5);
        provinceWheel.setValueTextSize(16);
        cityWheel.setValueTextSize(16);
        areaWheel.setValueTextSize(16);
        provinceWheel.setItemTextSize(14);
        cityWheel.setItemTextSize(14);
        areaWheel.setItemTextSize(14);
        provinceWheel.setValueTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
        cityWheel.setValueTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
        areaWheel.setValueTextColor(context.getResources().getColor(R.color.blue_title_bar_color));

        // Fills the city and area wheels for the province wheel's starting item; until this runs,
        // neither wheel has an adapter.
        updateCities();
    }

    /**
     * 构建省、市、区映射数据
     */
    private void buildAddressMaps() {
        // Walks provinces, cities and areas in one nested pass. Each map put replaces any earlier
        // entry with the same name, so the last entry loaded wins.
        provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            PCAProvinceBean provinceBean = provinces.get(i);
            provinceNames[i] = provinceBean.getName();
            List<PCAProvinceBean.PCACityBean> cities = provinces.get(i).getCities();
            String[] cityNames=new String[cities.size()];
            for (int j = 0; j < cities.size(); j++) {
               PCAProvinceBean.PCACityBean cityBean=cities.get(j);
                cityNames[j]=cityBean.getName();
                List<PCAProvinceBean.PCACityBean.PCAAreaBean> areas = cityBean.getDistricts();
                String[] areaNames=new String[areas.size()];
                for (int k = 0; k < areas.size(); k++) {
                    PCAProvinceBean.PCACityBean.PCAAreaBean area=areas.get(k);
                    areaNames[k]=area.getName();
                    // Area ids are keyed by city and area name, so two areas with the same name in
                    // different cities keep their own ids.
                    areaIdMap.put(cityNames[j]+area.getName(),area.getId());
                }
                areaMap.put(cityNames[j],areaNames);
            }
            cityMap.put(provinceNames[i],cityNames);
        }

    }



    /**
     * 解析JSON地址数据
     */
    private void loadAddressJson() {
        // Collects the whole asset in memory in 1024-byte reads before decoding, so a multi-byte
        // UTF-8 character split across two reads is still decoded correctly.
        InputStream is = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            is = context.getAssets().open("pca_address.json");
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            provinces = PCAProvinceBean.formatPCAProvinceData(bos.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // is is still null when open() threw, so there is nothing to close.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新当前显示的城市
     */
    public void updateCities() {
        // Falls back to a single empty entry when the province has no cities in the map, so the
        // city wheel always has one item to show.
        currentProvince = provinceWheel.getTextItem(provinceWheel.getCurrentItem());
        String[] cities = cityMap.get(currentProvince);
        if (cities == null) {
            cities = new String[]{""};
        }
        cityWheel.setAdapter(new ArrayWheelAdapter<String>(cities));
        // The city index must be reset before updateAreas, because updateAreas reads the city
        // wheel's current item to choose which areas to show.
        cityWheel.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 更新当前显示区域
     */
    public void updateAreas() {
        // Same fallback as for cities: an unknown city name gives the area wheel one empty item.
        currentCity = cityWheel.getTextItem(cityWheel.getCurrentItem());
        String[] areas = areaMap.get(currentCity);
        if (areas == null) {
            areas = new String[]{""};
        }
        areaWheel.setAdapter(new ArrayWheelAdapter<String>(areas));
        areaWheel.setCurrentItem(0);
    }


    public String getmCurrentProviceName() {
        return currentProvince;
    }
    public String getmCurrentCityName() {
        return currentCity;
    }
    /**
     * Read from the wheel on each call, unlike the cached province and city names.
     */
    public String getCurrentAreaName() {
        return areaWheel.getTextItem(areaWheel.getCurrentItem());
    }

    /**
     * Builds the same city-plus-area key that buildAddressMaps stored. It returns null when no
     * entry matches, for example when the wheel shows the empty placeholder item.
     */
    public String getCurrentAreaNameID() {
        return areaIdMap.get(currentCity+getCurrentAreaName());
    }
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Compares references, so only the exact wheel instances passed to the constructor are
        // recognised.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateAreas();
        }
    }


}
