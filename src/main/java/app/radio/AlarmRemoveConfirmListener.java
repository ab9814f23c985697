/*
 * Runs when removal is confirmed. It cancels the scheduled alarm by its id parsed as an int,
 * deletes the stored alarm, reloads alarms through RadioHelper and redraws the list. A non-numeric
 * alarmId throws NumberFormatException before anything is deleted.
 */
package app.radio;

import android.content.DialogInterface;

import radio.RadioHelper;

class AlarmRemoveConfirmListener implements DialogInterface.OnClickListener {
    final AlarmRemoveClickListener clickListener;
    AlarmRemoveConfirmListener(AlarmRemoveClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        RadioHelper.cancelAlarm(clickListener.adapter.context, Integer.parseInt(clickListener.adapter.items.get(clickListener.position).alarmId));
        RadioHelper.deleteAlarm(clickListener.adapter.context, clickListener.adapter.items.get(clickListener.position).alarmId);
        RadioHelper.loadAlarms(clickListener.adapter.context);
        clickListener.adapter.notifyDataSetChanged();
    }
}
