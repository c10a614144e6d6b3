/*
 * Modal dialog that collects a bookmark title and URL, optionally pre-filled, and hands them to a
 * caller-supplied listener. Myshow stores the listener, schedules the keyboard to open and shows
 * the dialog; onCreate, run by show(), builds the views that the click handlers and the delayed
 * keyboard call rely on.
 */
package com.elvirel.video.downloader.videodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.videodownloader.MyApplication;
import com.elvirel.video.downloader.videodownloader.utils.SystemUtils;

public class BookmarksDialog extends Dialog {


    /**
     * Assigned only in onCreate, so it stays null until the dialog has been shown.
     */
    public EditText title;
    private String default_title;
    private String default_url;



    public interface OnResultListner {
        void OnResult(Dialog dialog, String editResult, String urlResult);
    }

    public OnResultListner resultListner;
    public Context context;
    private View view;

    public BookmarksDialog(Context context) {
        super(context, R.style.PromptDialogStyle);
        this.context = context;
    }

    public BookmarksDialog(Context context,String default_title,String default_url) {
        super(context, R.style.PromptDialogStyle);
        this.context = context;
        this.default_title = default_title;
        this.default_url = default_url;

    }

    /**
     * The listener must be set here before confirm can be pressed, since the confirm handler calls
     * it directly.
     */
    public void Myshow(final OnResultListner onResultListner) {
        this.resultListner = onResultListner;
        // Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the UI thread.
        Handler handler = new Handler();
        // The 200 ms delay lets show() run onCreate first, so title is assigned before the
        // keyboard is requested for it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils.showInputmethod(title);
            }
        }, 200);
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.d_dialog_bookmarks, null);
        // Minimum width is the screen width minus 100 dp, e.g. a 1080 px screen at 3x density
        // gives 1080 - 300 = 780 px.
        view.setMinimumWidth(MyApplication.getInstance().getScreenWidth() - SystemUtils.dp2px(context, 100));

        title = view.findViewById(R.id.title_edit);
        final EditText urlEdit = view.findViewById(R.id.url_rdit);
        // Defaults are applied only when non-empty, so null or "" leaves the fields blank.
        if (!TextUtils.isEmpty(default_url))
            urlEdit.setText(default_url);
        if (!TextUtils.isEmpty(default_title))
            title.setText(default_title);


        view.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputmethod(title);
                SystemUtils.hideInputmethod(urlEdit);
                dismiss();
            }
        });

        view.findViewById(R.id.text_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titleString = title.getText().toString();
                String urlString = urlEdit.getText().toString();
                // Title is checked before URL, so if both are empty only the title toast appears
                // and the dialog stays open.
                if (TextUtils.isEmpty(titleString)) {
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.title_not_null), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                   return;
                }
                if (TextUtils.isEmpty(urlString)) {
                    Toast toast = Toast.makeText(context,  context.getResources().getString(R.string.url_not_null), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    return;
                }


                SystemUtils.hideInputmethod(title);
                SystemUtils.hideInputmethod(urlEdit);
                // The dialog is not dismissed here; the listener receives the dialog and decides
                // whether to close it.
                resultListner.OnResult(BookmarksDialog.this, titleString, urlString);
            }
        });
        // Back presses and outside touches are ignored, so only the cancel and confirm buttons can
        // end the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(view);
    }

}
