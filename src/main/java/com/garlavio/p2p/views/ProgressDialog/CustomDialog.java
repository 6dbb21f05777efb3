package com.garlavio.p2p.views.ProgressDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garlavio.p2p.R;

/**
 * Question dialog: the message with a confirm button and, when two buttons are asked for, a
 * cancel button. Confirm closes it and runs the callback; cancel only closes it.
 */
public class CustomDialog extends Dialog {
    private final String message;
    private final int buttons;
    private CustomDialogCallBack callBack;

    /**
     * Defaults to two buttons, confirm and cancel.
     */
    public CustomDialog(Context context, String message) {
        this(context, message, 2);
    }

    /** buttons: 1 for confirm only, 2 for confirm and cancel. */
    public CustomDialog(Context context, String message, int buttons) {
        super(context);
        this.message = message;
        this.buttons = buttons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window refuses new features once it has
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_dialog_custom);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView cancel = findViewById(R.id.tv_dialog_cancel);
        // Any count above 1 shows cancel; 1 or less hides it.
        cancel.setVisibility(buttons > 1 ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so with no callback set a confirm only closes it.
                dismiss();
                if (callBack != null) {
                    callBack.Confirm();
                }
            }
        });
    }

    /**
     * Can be set after the dialog is shown, because the field is read at click time.
     */
    public void SetCustomDialogCallBack(CustomDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public interface CustomDialogCallBack {
        void Confirm();
    }
}
