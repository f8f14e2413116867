/*
 * Shows a four-column grid of feature tiles grouped under four header rows, and opens a tile's
 * screen on tap. onCreate binds views, then init copies the fixed sectionItems array into sections
 * and builds the adapter over that same list, so a click position indexes straight into sections.
 * Header rows ignore taps. A tile with a target activity class starts that activity, and a tile
 * without one shows a single-button notice dialog.
 */
package com.velviro.partybuild.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.partybuild.adapter.IndexAdapter;
import com.velviro.partybuild.bean.IndexSectionBean;
import com.velviro.partybuild.bean.IndexViewBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartyBuildActivity extends BaseActivity {

    /**
     * Held so the anonymous listeners can use the activity as a Context.
     */
    private PartyBuildActivity activity;
    private IndexAdapter adapter;
    /**
     * Shared with the adapter; the click listener reads it by adapter position, so it must keep
     * the same order as the rows shown.
     */
    private List<IndexSectionBean> sections = new ArrayList<>();
    @Bind(R.id.index_recycler)
    RecyclerView indexRecycler;


    // 信息集合，分为智慧管理、智慧服务、智慧教育、智慧问政四类
    private IndexSectionBean[] sectionItems = new IndexSectionBean[]{
            new IndexSectionBean(true, "智慧管理"),
            new IndexSectionBean(new IndexViewBean(R.drawable.p101_new, "通知消息", TongZhiActivity.class, true , null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p102_new, "党费管理", null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p103_new, "组织管理", null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p104_new, "党员管理", null, true, null)),
            new IndexSectionBean(true, "智慧服务"),
            new IndexSectionBean(new IndexViewBean(R.drawable.p105_new, "志愿服务", null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p106_new, "党员服务", null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p201_new, "党代表热线" , null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p207_new, "楼宇党建" , null, true, null)),
            new IndexSectionBean(true, "智慧教育"),
            new IndexSectionBean(new IndexViewBean(R.drawable.p202_new, "党务知识", DangWuZhiShiActivity.class, true , null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p205_new, "两学一做", LiangXueYiZuoActivity.class, true , null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p207_new, "党史馆" , null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p204_2_new, "考试中心" , null, true, null)),
            new IndexSectionBean(true, "智慧问政"),
            new IndexSectionBean(new IndexViewBean(R.drawable.p303_2_new, "书记信箱", null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p302_1_new, "问卷调查", null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p301_new, "脑库专家", null, true, null)),
            new IndexSectionBean(new IndexViewBean(R.drawable.p312_new, "意见反馈", null, true, null)),
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_partybuild);
        activity = this;
        // Must run before init, because initRecyclerView reads indexRecycler.
        ButterKnife.bind(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() { }
    @Override
    protected void setListener() { }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_decorate_tv_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        initSections();
        initRecyclerView();
    }

    private void initSections() {
        // Appends rather than replaces; onCreate calls init once, and a second call would
        // duplicate every row.
        sections.addAll(Arrays.asList(sectionItems));
    }

    private void initRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        indexRecycler.setItemAnimator(new DefaultItemAnimator());
        indexRecycler.setLayoutManager(layoutManager);
        adapter = new IndexAdapter(R.layout.ct_item_index, R.layout.ct_item_section, sections);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: position 0 is the first header, so nothing happens; position 1 is the
                // notice tile, which opens TongZhiActivity; position 2 has a null class and shows
                // the dialog.
                IndexSectionBean current = sections.get(position);
                if (!current.isHeader) {
                    onItemSelected(current.t);
                }
            }
        });

        indexRecycler.setAdapter(adapter);
    }

    private void onItemSelected(IndexViewBean item) {
        // Guards rows whose bean holds no tile.
        if (item == null) return;
        if (item.getActivityClass() != null) {
            startActivity(new Intent(activity, item.getActivityClass()));
        } else {
            // Only the three tiles with an activity class (通知消息, 党务知识, 两学一做) skip this branch; the
            // other 13 of the 16 tiles reach it.
            showUnderDevelopmentDialog();
        }
    }


    private void showUnderDevelopmentDialog() {
        // Only the message and one button label are supplied; the listener just closes the dialog,
        // so pressing the button has no other effect.
        CtUtil.showYesNoDialog(
                activity,
                null,
                activity.getResources().getString(R.string.ct_action_dev_text),
                null,
                activity.getResources().getString(R.string.ct_good),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
    }
}
