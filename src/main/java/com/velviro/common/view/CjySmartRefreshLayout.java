/*
 * Extends SmartRefreshLayout with methods whose names end in Cjy and that pass straight through to
 * the inherited refresh and load-more calls. It also adds a listener interface, which is adapted
 * into the library's OnRefreshLoadmoreListener.
 */
package com.velviro.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class CjySmartRefreshLayout extends SmartRefreshLayout{
	public CjySmartRefreshLayout(Context context) {
		super(context);
	}
	
	public CjySmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CjySmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public boolean autoRefreshCjy() {
		return super.autoRefresh();
	}
	/**
	 * Has the same two callbacks as the library's OnRefreshLoadmoreListener, and each library
	 * callback is handed on to it unchanged.
	 */
	public interface RefreshListenerCjy {
		void onLoadmore(RefreshLayout refreshlayout);
		
		void onRefresh(RefreshLayout refreshlayout);
	}
	
	/**
	 * Wraps the given listener in an anonymous library listener that forwards both callbacks. The
	 * listener must not be null, because the wrapper calls it without a check.
	 */
	public void setOnRefreshLoadmoreListener(final RefreshListenerCjy listener) {
		setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				listener.onLoadmore(refreshlayout);
			}
			
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				listener.onRefresh(refreshlayout);
			}
		});
	}
	
	public boolean isRefreshingCjy() {
		return super.isRefreshing();
	}
	
	public void finishRefreshCjy(boolean success) {
		super.finishRefresh(success);
	}
	
	/**
	 * A pass-through to the inherited setLoadmoreFinished flag.
	 */
	public void setLoadmoreFinishedCjy(boolean finish) {
		super.setLoadmoreFinished(finish);
	}
	
	public void finishLoadmoreCjy(boolean success) {
		super.finishLoadmore(success);
	}
	
	
	
	
	
	
	
	
	
	
}
