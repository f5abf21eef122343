/*
 * Receiver that ignores the intent's action and, for any broadcast it gets, posts a
 * datetime-change UI event on the default EventBus.
 */
package color.fun.coloring.book.color.by.number.quests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import color.fun.coloring.play.item.UINotifyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the UI when the date, time or time zone changes.
 */
public class DateTimeMonitorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each subscriber receives the event on the thread mode it declares.
        EventBus.getDefault().post(new UINotifyEvent(UINotifyEvent.TYPE_DATETIME_CHANGE));
    }
}
