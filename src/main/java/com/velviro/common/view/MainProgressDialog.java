/*
 * A loading dialog built only through createDialog. That method sets the layout, binds the two
 * views with ButterKnife and centres the window. setMessage sets the label text, and the image's
 * frame animation starts whenever the window's focus changes.
 */
package com.velviro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;

/**
 * 自定义加载dialog
 */
public class MainProgressDialog extends Dialog {
	private Context context = null;
	/**
	 * Holds the most recently created dialog; createDialog replaces it on every call, and
	 * setMessage returns this shared reference.
	 */
	private static MainProgressDialog instance = null;

	@Bind(R.id.loading_msg_tv) TextView loading_msg_tv;
	@Bind(R.id.loading_img) ImageView loading_img;

	private MainProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public static MainProgressDialog createDialog(Context context) {
		instance = new MainProgressDialog(context,R.style.loading_dialog);
		instance.setContentView(R.layout.ct_dialog_loading);
		// Binding has to come after setContentView, because the bound views exist only once the
		// layout has been inflated.
		ButterKnife.bind(instance);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;

	}

	public MainProgressDialog setMessage(String message) {
		// The fields are null until ButterKnife binds them, so the text is set only when the view
		// is there.
		if (loading_msg_tv != null) {
			loading_msg_tv.setText(message);
		}

		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
		AnimationDrawable animationDrawable = (AnimationDrawable) loading_img.getBackground();
		animationDrawable.start();
	}
}
