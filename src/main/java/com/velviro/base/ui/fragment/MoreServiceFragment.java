/*
 * Shows a page of service entries: eight of them open a dialog with the ct_action_dev_text message
 * and one ct_good button, and more_tv opens AddServiceSearchActivity for a result.
 * onActivityCreated caches the activity and resources, sets up the title bar, collects the nine
 * TextViews by id, makes this fragment their click listener and sets the title. When the search
 * screen returns RESULT_OK, the main activity's indicator moves to index 2 and, if the returned
 * keywords are not blank, a SurroundEvent with flag 25 carries them to subscribers. Page-view
 * timing starts in onResume and ends in onPause.
 */
package com.velviro.base.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;
import com.velviro.base.ui.activity.AddServiceSearchActivity;
import com.velviro.base.ui.eventbean.SurroundEvent;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多服务界面
 *
 */
public class MoreServiceFragment extends BaseFragment implements View.OnClickListener{
	private final static String TAG = MoreServiceFragment.class.getSimpleName();
    private CtMainActivity activity;
    private Resources resources;
    private View rootView;
    /**
     * The ids are listed only to be looked up and given this fragment as click listener; onClick
     * dispatches by id, so their order does not matter.
     */
    private int[] buttonIds = new int[] {R.id.lifePay_tv,R.id.manage_money_matters_tv,R.id.recharge_tv,
    		R.id.didi_tv,R.id.air_ticke_tv,R.id.train_ticket_tv,R.id.hotel_tv,R.id.expressage_tv,R.id.more_tv};
    /**
     * Filled by findViewById and then walked by setListener, which must run after it.
     */
    private List<TextView> textViews = new ArrayList<TextView>();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.ct_fragment_moreservice_new, container, false);
    	ButterKnife.bind(this, rootView);
    	return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	activity = (CtMainActivity) getActivity();
    	resources = activity.getResources();
    	// The title bar is set up before initData, which writes mTitleTextView.
    	initTitleNavBar(rootView);
    	findViewById();
    	setListener();
        initData();
    }
    
    @Override
    protected void findViewById() {
    	for(int buttonId : buttonIds){
    		TextView tv = (TextView) rootView.findViewById(buttonId);
    		textViews.add(tv);
    	}
    }
    
    @Override
    protected void setListener() {
    	for(TextView tv : textViews){
    		tv.setOnClickListener(this);
    	}
    }
    
    @Override
    protected void initData() {
        mTitleTextView.setText(R.string.ct_service_title_text);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(TAG);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(TAG);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	ButterKnife.unbind(this);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
	public void onClick(View v) {
    	// Taps for which CtUtil.isFastDoubleClick returns true are dropped.
    	if (!CtUtil.isFastDoubleClick()) {
    		switch (v.getId()) {
    		case R.id.lifePay_tv:
				showDevelopingDialog();
				break;
    		case R.id.manage_money_matters_tv:
				showDevelopingDialog();
				break;
    		case R.id.recharge_tv:
				showDevelopingDialog();
				break;
    		case R.id.didi_tv:
				showDevelopingDialog();
				break;
    		case R.id.air_ticke_tv:
				showDevelopingDialog();
				break;
    		case R.id.train_ticket_tv:
				showDevelopingDialog();
				break;
    		case R.id.hotel_tv:
				showDevelopingDialog();
				break;
    		case R.id.expressage_tv:
				showDevelopingDialog();
				break;
			case R.id.more_tv:
				Intent intentMore = new Intent(activity, AddServiceSearchActivity.class);
				// Request code 24 is the one onActivityResult matches to read the returned
				// keywords.
				startActivityForResult(intentMore , 24);
				break;
			default:
				break;
			}
    	}    	
	}
    
    private void showDevelopingDialog(){
    	// The null arguments leave the dialog without a title and with a single button, whose
    	// handler closes the dialog.
    	CtUtil.showYesNoDialog(activity, null, activity.getResources().getString(R.string.ct_action_dev_text), null, activity.getResources().getString(R.string.ct_good), null, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialog.cancel();
			}
		});
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 24:
				if (Activity.RESULT_OK == resultCode) {
					// The indicator moves to index 2 on every RESULT_OK, even when the keywords
					// turn out blank; only the event depends on the text.
					activity.setFragmentIndicator(2);
					String keywords = data.getStringExtra("keywords_return");
					if(!StringUtils.isBlank(keywords)){
						CtUtil.sendEventBusPost(new SurroundEvent(keywords,25));
					}
				}
				break;
			default:
				break;
		}
		// The superclass is called for every request code, after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}
    
}
