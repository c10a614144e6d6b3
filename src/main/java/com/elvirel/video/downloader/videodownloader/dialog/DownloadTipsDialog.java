/*
 * Modal tips dialog that shows a bundled screenshot and a tip text, closed only by its OK button.
 * The text defaults to a string resource and can be replaced through the chainable setTips;
 * onCreate, triggered by Myshow, reads the stored text into the view.
 */
package com.elvirel.video.downloader.videodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.utils.SystemUtils;

public class DownloadTipsDialog extends Dialog {

    private Context context;
    private View view;
    private ImageView img;
    private TextView text_tips;
    private String tips;

    public DownloadTipsDialog(Context context) {
        super(context, R.style.PromptDialogStyle);
        this.context = context;
        // Default tip text, used unless setTips is called before the dialog is first shown.
        tips = context.getResources().getString(R.string.download_tips);
    }

    /**
     * The text view is filled only in onCreate, so calling this after the first show leaves the
     * displayed text unchanged.
     */
    public DownloadTipsDialog setTips(String tips){
        this.tips = tips;
        return this;
    }


    public DownloadTipsDialog setDrawable(int d){
        return this;
    }


    public void Myshow() {
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.d_dialog_downloadtips, null);
        view.setMinimumWidth(SystemUtils.dp2px(context,240));
        view.findViewById(R.id.btn_OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        img = view.findViewById(R.id.img);
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/screen2.png"))
                .into(img);
        text_tips = view.findViewById(R.id.text_tips);
        text_tips.setText(tips);
        // Back presses and outside touches are ignored, so the OK button is the only way to
        // dismiss.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(view);
    }

}
