/*
 * Holds two small UI dialogs. One is a blocking progress dialog built from a layout with a message
 * line. The other is a bottom sheet fragment with a rate button and a checkbox whose events go to
 * a listener. The progress dialog is opened with showProgress and closed with dismissProgress on
 * the same instance.
 */
package com.zendedor.basketballwallpapers.Utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zendedor.basketballwallpapers.R;

public class Dialogs {
    private Context context;
    private AlertDialog progDialog;

    public Dialogs(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new dialog and replaces progDialog, so dismissProgress reaches only the
     * most recent one.
     */
    public void showProgress(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.dialog_progress, null);
        builder.setView(view);
        progDialog = builder.create();

        TextView message_tv = view.findViewById(R.id.dialog_message);
        message_tv.setText(message);
        // The dialog is not cancelable, so back presses and outside taps don't close it; only
        // dismissProgress does.
        progDialog.setCancelable(false);
        progDialog.show();
    }

    public void dismissProgress() {
        // This is a no-op when nothing was shown or the dialog was already dismissed.
        if(progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
    }

    public static class RatingBottomSheetDialog extends BottomSheetDialogFragment {
        private BottomSheetListener bottomSheetListener;

        public interface BottomSheetListener {
            void onButtonClicked();
            void onCheckboxCheckedChanged(boolean isChecked);

        }

        /**
         * The framework re-creates fragments through this no-argument constructor. The listener is
         * then null until setBottomSheetListener is called, and the null checks below make taps a
         * no-op meanwhile.
         */
        public RatingBottomSheetDialog() {
        }

        public RatingBottomSheetDialog(BottomSheetListener listener) {
            bottomSheetListener = listener;
        }

        public void setBottomSheetListener(BottomSheetListener bottomSheetListener) {
            this.bottomSheetListener = bottomSheetListener;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_bottom_sheet, container, false);

            Button button = view.findViewById(R.id.rateBTN);
            CheckBox checkBox = view.findViewById(R.id.rateCB);

            button.setOnClickListener(onClickListener);
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            return view;
        }

        /**
         * Field initializers run at construction, so both listeners exist before onCreateView
         * attaches them.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bottomSheetListener != null)
                    bottomSheetListener.onButtonClicked();
            }
        };


        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Passes the checkbox's new checked state through unchanged.
                if(bottomSheetListener != null)
                    bottomSheetListener.onCheckboxCheckedChanged(b);
            }
        };
    }
}
