package club.tordator.zoombrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class VideoFullScreenActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_full_screen);

        getSupportActionBar().hide();

        LinearLayout linearLayoutPrincipal = findViewById(R.id.layoutPrincipal);

        // With no view in MainActivity.fullScreenVideoView, the activity closes at once. The receiver
        // is registered only when a view is shown, and a "finish_alert" broadcast closes it.
        if(MainActivity.fullScreenVideoView != null) {
            linearLayoutPrincipal.addView(MainActivity.fullScreenVideoView);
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

    @Override
    public void onDestroy() {
        // Registered only when a view was shown; otherwise there is nothing to unregister.
        try {
            unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException ignored) { }
        super.onDestroy();
    }

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
