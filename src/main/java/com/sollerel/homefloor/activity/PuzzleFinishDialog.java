/*
 * Shows a dialog with one OK button, which closes the dialog first and then posts a
 * ShowInterstitialEvent on the default EventBus. What happens next is left to the subscribers of
 * that event.
 */
package com.sollerel.homefloor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sollerel.homefloor.R;
import com.sollerel.homefloor.event.ShowInterstitialEvent;

import org.greenrobot.eventbus.EventBus;

public class PuzzleFinishDialog extends Dialog {

    public PuzzleFinishDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_puzzle_finish);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new ShowInterstitialEvent());
            }
        });
    }
}
