/*
 * Builds and at once shows a full-screen text-entry dialog. The constructor copies the builder's
 * context, hint text and callback, then initView inflates the layout, wires both buttons and calls
 * show. Confirming passes non-empty text to OnClick.onSure and closes the dialog; cancelling
 * closes it without any callback.
 */
package com.example.laidianapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.laidianapp.R;

public class EditDialog {
    private Context context;
    private Dialog dialog;
    private String title;
    private EditDialog.OnClick onClick;



    /**
     * Creating an instance is enough to display the dialog, because initView ends with show and
     * there is no separate show method.
     */
    public EditDialog(EditDialog.EditDialogBuilder builder) {
        this.context = builder.context;

        this.title = builder.title;
        this.onClick = builder.onClick;
        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView sureView = view.findViewById(R.id.sureTV);
        TextView cancelView = view.findViewById(R.id.cancelTV);
        EditText contentET = view.findViewById(R.id.contentET);
        // The builder's title appears as the field's hint, not as a heading.
        contentET.setHint(title);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the dialog stays open, so onSure never receives an
                // empty string.
                if (!TextUtils.isEmpty(contentET.getText().toString())) {
                    onClick.onSure(contentET.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public interface OnClick {
        void onSure(String content);
    }

    /**
     * Carries only the three constructor arguments; pass it to the EditDialog constructor to build
     * and show the dialog.
     */
    public static class EditDialogBuilder {
        private Context context;
        private String title;
        private EditDialog.OnClick onClick;


        public EditDialogBuilder(Context context,
                                 String title,
                                 OnClick onClick) {
            this.context = context;
            this.title = title;
            this.onClick = onClick;
        }

    }
}
