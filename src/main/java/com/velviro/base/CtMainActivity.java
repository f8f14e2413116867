/*
 * Main screen with four bottom tabs, each tied by index to one lazily created fragment in
 * ct_main_container. onCreate runs findViewById, setListener and init in that order. init reads
 * the stored device code, starts CtCoreService and opens tab 0. A tab click maps the view id to
 * its index in tabIds and calls setFragmentIndicator, which hides every existing fragment, adds or
 * shows the chosen one, commits at once and recolors the tab labels. tabIds, tabViews and
 * fragments share one index order.
 */
package com.velviro.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.base.service.CtCoreService;
import com.velviro.base.ui.fragment.IndexFragment;
import com.velviro.base.ui.fragment.MoreServiceFragment;
import com.velviro.base.ui.fragment.MySelfFragment;
import com.velviro.base.ui.fragment.SurroundingFragment;
import com.velviro.common.util.DeviceInfoUtil;
import com.velviro.common.util.PreferencesUtils;

/**
 * 主页面: 底部四个标签 首页 / 服务 / 周边 / 我的
 */
public class CtMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 设备码
     */
    public String imei;

    /**
     * Tab ids in fragment order: 0 home, 1 services, 2 nearby, 3 me.
     */
    private final int[] tabIds = {R.id.ct_main_tab_index, R.id.ct_main_tab_service,
            R.id.ct_main_tab_surrounding, R.id.ct_main_tab_myself};
    /**
     * Filled by findViewById in tabIds order, so index i here is tab i.
     */
    private final TextView[] tabViews = new TextView[4];
    /**
     * A slot stays null until its tab is first chosen, then the fragment is kept so switching back
     * reuses it and its state.
     */
    private final Fragment[] fragments = new Fragment[4];

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_main);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = (TextView) findViewById(tabIds[i]);
        }
    }

    @Override
    protected void setListener() {
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    protected void init() {
        // Reads the device code saved under jkey_phone_imei, passing the code read from the device
        // as the default value.
        imei = PreferencesUtils.getString(this, "jkey_phone_imei", DeviceInfoUtil.getAndroidDeviceInfo(this).getImei());
        fragmentManager = getSupportFragmentManager();

        // 启动核心服务(个推)
        startService(new Intent(this, CtCoreService.class));

        // Must come after fragmentManager is assigned, because setFragmentIndicator uses it.
        setFragmentIndicator(0);
    }

    @Override
    public void onClick(View v) {
        // A linear search over the four ids; a click from any other view matches none and changes
        // nothing.
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                setFragmentIndicator(i);
                break;
            }
        }
    }

    /**
     * 切换到指定标签
     *
     * @param index 0 首页, 1 服务, 2 周边, 3 我的
     */
    public void setFragmentIndicator(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding every fragment first leaves only the chosen one visible, whatever tab was shown
        // before.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // Each fragment is added the first time its tab is chosen and only shown after that.
        if (fragments[index] == null) {
            // For example, the first tap on tab 2 creates SurroundingFragment and adds it; a later
            // tap on tab 2 only shows it again.
            fragments[index] = createFragment(index);
            ft.add(R.id.ct_main_container, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        // Committed at once, so a caller may post an event to the new fragment right after.
        ft.commitNowAllowingStateLoss();

        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            // The chosen tab gets the title-bar blue and the rest deep gray, and setSelected
            // updates each label's selected state to match.
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.blue_title_bar_color : R.color.ct_gray_deep));
        }
    }

    /**
     * Any index other than 1 to 3, including 0, yields the home fragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new MoreServiceFragment();
            case 2:
                return new SurroundingFragment();
            case 3:
                return new MySelfFragment();
            default:
                return new IndexFragment();
        }
    }
}
