/*
 * Handles a tap on an alarm's remove icon by opening a confirmation dialog on the adapter's
 * context. YES passes this listener, with its adapter and position, to AlarmRemoveConfirmListener.
 * NO closes the dialog without changing anything.
 */
package app.radio;

import android.app.AlertDialog;
import android.view.View;

class AlarmRemoveClickListener implements View.OnClickListener {
    final AlarmListAdapter adapter;
    final int position;
    AlarmRemoveClickListener(AlarmListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context)
                .setTitle("Remove Alarm")
                .setMessage("Do you really want to remove alarm?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("YES", new AlarmRemoveConfirmListener(this))
                .setNegativeButton("NO", null).show();
    }
}
