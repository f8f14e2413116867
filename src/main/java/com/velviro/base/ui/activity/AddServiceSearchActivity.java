/*
 * Shows a grid of keyword labels loaded from a string-array resource and returns the tapped
 * keyword to the caller. onCreate sets up the title bar, then runs findViewById, setListener and
 * init in that order, because init needs the grid found by findViewById. A tap puts the keyword
 * under "keywords_return", sets RESULT_OK and finishes. onResume and onPause report page start/end
 * and session time to analytics.
 */
package com.velviro.base.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.base.ui.adapter.KeywordsLabelAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class AddServiceSearchActivity extends BaseActivity {

	private final static String logTag = AddServiceSearchActivity.class
			.getSimpleName();
	private AddServiceSearchActivity activity;

	private GridView keywordsGridView;
	private KeywordsLabelAdapter keywordsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_select_keywords);

		// Saved before init, which passes it to the adapter and uses it to read resources.
		activity = this;
		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		keywordsGridView = (GridView) this
				.findViewById(R.id.keywords_labels_gridview);

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void init() {
		mTitleTextView.setText(R.string.ct_moreservice_title_text);
		super.showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		// It is final so the click listener can index it. The adapter is built from this same
		// array in the same order, so a grid position maps directly to an array index. For
		// example, position 2 returns keywordsArray[2].
		final String[] keywordsArray = activity.getResources()
				.getStringArray(R.array.ct_keywords_label_array);
		keywordsAdapter = new KeywordsLabelAdapter(activity,
				Arrays.asList(keywordsArray));
		keywordsGridView.setAdapter(keywordsAdapter);

		keywordsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("keywords_return", keywordsArray[position]);
				setResult(Activity.RESULT_OK, intent);
				AddServiceSearchActivity.this.finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
