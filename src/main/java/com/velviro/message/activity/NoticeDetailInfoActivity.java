/*
 * Shows one notice's title, creation time and content in three text views. The values come from a
 * parcelable NoticeBean that the starting intent carries under notice_obj. onCreate runs the
 * base-class steps in order, so the text views are found before init reads the intent and fills
 * them. If the extra is absent, the views are left as the layout set them. Page start and end are
 * reported to the analytics agent in onResume and onPause.
 */
package com.velviro.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.message.bean.NoticeBean;
import com.umeng.analytics.MobclickAgent;

/*
 * 公告详情页面
 */

public class NoticeDetailInfoActivity extends BaseActivity {
	/**
	 * Page name reported to the analytics agent.
	 */
	private static final String LOG_TAG = NoticeDetailInfoActivity.class.getSimpleName();

	private NoticeDetailInfoActivity activity;
	private TextView titleView;
	private TextView createDateView;
	private TextView contentView;
	private NoticeBean notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_notice_detail_info);
		activity = this;

		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		titleView = (TextView) findViewById(R.id.detail_notice_title_tv);
		createDateView = (TextView) findViewById(R.id.detail_createdate_tv);
		contentView = (TextView) findViewById(R.id.detail_content_tv);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void init() {
		mTitleTextView.setText(R.string.ct_detail_title);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

		Intent intent = getIntent();
		if (intent != null) {
			notice = intent.getParcelableExtra("notice_obj");
			showNotice();
		}
	}

	private void showNotice() {
		if (notice != null) {
			titleView.setText(notice.getTitle());
			createDateView.setText(notice.getCreateTime());
			contentView.setText(notice.getContext());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(LOG_TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(LOG_TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
