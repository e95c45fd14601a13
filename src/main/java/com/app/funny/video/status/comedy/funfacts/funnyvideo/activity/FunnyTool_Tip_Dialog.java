/*
 * A plain dialog built from the tool_tip_dialog layout with its title bar removed; btnOk is the
 * only control the code wires, and it dismisses the dialog.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;

/**
 * A short tip on using the feed, closed by its button.
 */
public class FunnyTool_Tip_Dialog extends Dialog {

    public FunnyTool_Tip_Dialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the platform rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tool_tip_dialog);

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
