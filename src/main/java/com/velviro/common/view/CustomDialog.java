/*
 * Builds a two-button message dialog from a fixed layout. Builder setters store the title,
 * message, button texts and listeners. create() then inflates the layout, hides every part whose
 * text is null, and wires the buttons so that each one dismisses the dialog before calling its
 * listener. When only one button remains, create() also gives that button a different background.
 * CustomDialog itself adds only an integer id that callers can set and read.
 */
package com.velviro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.common.util.CtUtil;

public class CustomDialog extends Dialog {

    /**
     * Stays 0 until setDialogId is called.
     */
    private int dialogId;

    public CustomDialog(Context context, int theme) {
        super(context, theme);

    }

    public CustomDialog(Context context) {
        super(context);
    }

    public int getDialogId() {
        return dialogId;
    }

    public void setDialogId(int dialogId) {
        this.dialogId = dialogId;
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
            // By default, cancelling dismisses the dialog. Passing null to setOnCancelListener
            // removes this, and create() then sets no cancel listener.
            this.cancelListener = new DismissOnCancelListener();
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource must be a plain string, because a styled text resource is not a String
            // and the cast would throw.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The int overloads resolve the resource text right away, using the builder's context.
         */
        public Builder setPositiveButton(int positiveText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog. The click handlers read positiveListener and
         * negativeListener from this builder when a click happens, so changing a listener on the
         * builder later also affects dialogs already created.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.CommonDialogStyle);
            View layout = inflater.inflate(R.layout.ct_dialog_custom_horizontal, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            // A null title hides the title view, so the layout takes up no space for it.
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap that CtUtil treats as too fast is ignored. Otherwise the
                        // dialog is dismissed first, so the listener runs after the dialog has
                        // closed.
                        if (!CtUtil.isFastDoubleClick()) {
                            dialog.dismiss();
                            if (positiveListener != null) {
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    }
                });
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // This is null only when the caller passed null to setOnCancelListener.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CtUtil.isFastDoubleClick()) {
                            dialog.dismiss();
                            if (negativeListener != null) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    }
                });
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // With no message, the message view keeps whatever text the layout gives it.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            // When exactly one button is shown, it gets the selector background. When both buttons
            // or neither are shown, the backgrounds stay as the layout defines them.
            if (positiveText == null && negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.ct_whilte_btn_bottom_shape_selector);
            } else if (negativeText == null && positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.ct_whilte_btn_bottom_shape_selector);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Dismisses the dialog it is given as soon as that dialog is cancelled.
         */
        private class DismissOnCancelListener implements OnCancelListener {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        }
    }
}
