/*
 * Inflates the ct_fragment_life layout and does nothing further: onActivityCreated runs the
 * findViewById, setListener and initData hooks in that order, and all three are empty here. The
 * hooks run after onCreateView has stored rootView, so code placed in them can look up views
 * there.
 */
package com.velviro.base.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviro.R;
import com.velviro.base.BaseFragment;
import com.velviro.base.CtMainActivity;

/**
 * 生活缴费界面
 *
 */
public class LifeFragment extends BaseFragment{
    private CtMainActivity activity;
    private View rootView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ct_fragment_life, container, false);
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a CtMainActivity.
        activity = (CtMainActivity) getActivity();
        findViewById();
        setListener();
        initData();
    }
    
    @Override
    protected void findViewById() {
    }
    
    @Override
    protected void setListener() {
    }
    
    @Override
    protected void initData() {
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
