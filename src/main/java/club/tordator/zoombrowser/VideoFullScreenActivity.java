package club.tordator.zoombrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;

import d.h_2;
import d.v_2;

public class VideoFullScreenActivity extends h_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_full_screen);

        v_2 actionBar = (v_2)r();
        if (!actionBar.q) {
            actionBar.q = true;
            actionBar.g(false);
        }

        LinearLayout linearLayoutPrincipal = findViewById(R.id.layoutPrincipal);

        // With no view in MainActivity.fullScreenView, the activity closes at once. The receiver
        // is registered only when a view is shown, and a "finish_alert" broadcast closes it.
        if(MainActivity.fullScreenView != null) {
            linearLayoutPrincipal.addView(MainActivity.fullScreenView);
            registerReceiver(finishReceiver, new IntentFilter("finish_alert"));
        }else
            finish();
    }

    /**
     * Back is ignored, so only the broadcast or finish closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
