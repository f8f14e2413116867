/*
 * Displays one message that the launching intent passes as a Parcelable under "messager_obj".
 * onCreate runs the base-screen steps in order, and the views are looked up in findViewById before
 * init reads the intent. showMessage can then fill the title, date and body. When the first
 * picture URL is not blank, it also reveals the first image view and loads the picture into it
 * through ImageLoader.
 */
package com.velviro.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.StringUtils;
import com.velviro.message.bean.MessagerBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageDetailInfoActivity extends BaseActivity {
    private static final String pageName = MessageDetailInfoActivity.class.getSimpleName();
    
    private TextView             titleView;
    private TextView             contentView;
    private TextView             dateView;
    private ImageView            firstPicView;
    private ImageView            secondPicView;

    private MessagerBean             message;
    
    /**
     * Display options for ImageLoader, built in init from a default logo drawable before
     * showMessage uses them.
     */
    DisplayImageOptions imageOptions;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ct_activity_message_detail_info);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        titleView = (TextView) this.findViewById(R.id.detail_message_title_tv);
        dateView = (TextView) this.findViewById(R.id.detail_createdate_tv);
        contentView = (TextView) this.findViewById(R.id.detail_content_tv);
        firstPicView = (ImageView) this.findViewById(R.id.pic_imageView1);
        secondPicView = (ImageView) this.findViewById(R.id.pic_imageView2);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        
        imageOptions = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo, false);
        mTitleTextView.setText(R.string.ct_detail_title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        Intent intent = getIntent();
        if (intent != null) {
            // With no such extra, message stays null and showMessage leaves the views as laid out.
            message = intent.getParcelableExtra("messager_obj");
            showMessage();
        }
    }

    private void showMessage() {
        if (message != null) {
            titleView.setText(message.getTitle());
            dateView.setText(message.getCreateDate());
            contentView.setText(message.getTextContent());

            String firstPicUrl = message.getPicUrl();
            // A blank or missing picture URL leaves the first image view at its layout visibility
            // and loads nothing.
            if (!StringUtils.isBlank(firstPicUrl)) {
                firstPicView.setVisibility(View.VISIBLE);
                
                ImageLoader.getInstance().displayImage(firstPicUrl, firstPicView, imageOptions, null);
            }
        }
    }
}
