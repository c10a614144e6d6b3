/*
 * onCreate inflates the dialog's own layout, fills the name field from the VideoInformation and
 * adds one radio button per UrlInformation. Each button carries its URL in its tag. Both buttons
 * report to the OnclickListner, which must be set before either is tapped, and neither button
 * dismisses the dialog; the listener receives it instead. Myshow only calls show, which runs
 * onCreate the first time.
 */
package com.elvirel.video.downloader.videodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.bean.UrlInformation;
import com.elvirel.video.downloader.videodownloader.bean.VideoInformation;

/**
 * Asks for the file name and one of the video's formats; the listener gets the chosen URL and
 * name.
 */
public class DownloadDialog extends Dialog {

    public interface OnclickListner {
        void cancel(Dialog dialog, String name);

        void Download(Dialog dialog, String url, String name);
    }

    private Context context;
    private VideoInformation videoInformation;
    private OnclickListner onclickListner;

    public DownloadDialog(Context context, VideoInformation videoInformation) {
        super(context, R.style.PromptDialogStyle);
        this.context = context;
        this.videoInformation = videoInformation;
    }

    public void setOnclickListner(OnclickListner onclickListner) {
        this.onclickListner = onclickListner;
    }

    public void Myshow() {
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.d_dialog_download, null);
        final EditText name = view.findViewById(R.id.edit_name);
        name.setText(videoInformation.getVideoname());
        final RadioGroup formats = view.findViewById(R.id.radio_formats);
        for (UrlInformation urlInformation : videoInformation.getUrlInfos()) {
            RadioButton button = new RadioButton(context);
            button.setText(urlInformation.getFormat());
            // The tag lets the download handler read the URL back from whichever button is
            // checked.
            button.setTag(urlInformation.getUrl());
            formats.addView(button);
            // Adding the button to the group gives it a generated id, so this selects the first
            // format; later buttons find a selection already made and stay unchecked.
            if (formats.getCheckedRadioButtonId() == View.NO_ID) {
                formats.check(button.getId());
            }
        }
        view.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the name as the user has edited it, not the original video name.
                onclickListner.cancel(DownloadDialog.this, name.getText().toString());
            }
        });
        view.findViewById(R.id.text_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View checked = formats.findViewById(formats.getCheckedRadioButtonId());
                // With no formats nothing is checked, so findViewById gets NO_ID and returns null,
                // and the tap does nothing.
                if (checked != null) {
                    onclickListner.Download(DownloadDialog.this, (String) checked.getTag(), name.getText().toString());
                }
            }
        });
        this.setContentView(view);
    }
}
