/*
 * Turns an alarm broadcast into an activity start that carries the alarm's extras.
 */
package obdavia.tamilfmworld;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives an alarm's broadcast and opens the app at SplashActivity with PLAY=PLAY and the
 * alarm's station and alarm id, so the main screen plays that station.
 */
public class MyScheduledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent start = new Intent(context, SplashActivity.class);
        // Extras are copied first so the PLAY marker added next wins over any extra of that name;
        // NEW_TASK is needed to start an activity from a receiver.
        if (intent.getExtras() != null) start.putExtras(intent.getExtras());
        start.putExtra("PLAY", "PLAY");
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);
    }
}
