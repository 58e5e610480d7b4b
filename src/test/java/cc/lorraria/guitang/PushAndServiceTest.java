/*
 * Checks two background parts of guitang: the push receiver and QuerySugarService. The receiver
 * must be declared in the manifest. An action-10002 intent must leave its client id in
 * App.getuiID, and an action-10001 payload must end as exactly one notification. QuerySugarService
 * must hand a SugarBuyOrder to a local broadcast on the
 * "cc.lorraria.guitang.service.BroadcastReceiver" action once a grower is logged in and App.zzm is
 * set. That test registers its own listener before the service starts and always destroys the
 * service afterwards.
 */
package cc.lorraria.guitang;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import cc.lorraria.guitang.bean.SugarBuyOrder;
import cc.lorraria.guitang.push.MyPushMessageReceiver;
import cc.lorraria.guitang.service.QuerySugarService;

import com.lorraria.sugarcane.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The guitang push receiver (as the push service would send to it) and the purchase-polling service. */
@RunWith(RobolectricTestRunner.class)
public class PushAndServiceTest {

    @Test
    public void pushReceiverKeepsTheClientIdAndNotifiesThePayload() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getReceiverInfo throws NameNotFoundException for an undeclared receiver, so this checks
        // the manifest entry, which the direct onReceive calls below would otherwise skip.
        assertNotNull(app.getPackageManager().getReceiverInfo(new android.content.ComponentName(app, MyPushMessageReceiver.class), 0));
        MyPushMessageReceiver receiver = new MyPushMessageReceiver();
        receiver.onReceive(app, new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        assertEquals("cid-42", App.getuiID);
        // The payload goes in as bytes; one notification in total also shows that the client-id
        // intent before it posted none.
        receiver.onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", "明日 8:00 开始派车".getBytes()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void querySugarServiceBroadcastsTheWaitingPurchase() throws Exception {
        login("13802000002", 0);
        // zzm is set by hand after login and before the service is built, so it is already in
        // place when the service runs.
        App.zzm = "01010101001";
        // A one-element array lets the anonymous receiver store its result, since a captured local
        // must stay effectively final.
        final SugarBuyOrder[] got = new SugarBuyOrder[1];
        // Registered before the service starts, so a broadcast sent during create or the first
        // command is not lost.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = (SugarBuyOrder) intent.getSerializableExtra("order");
            }
        }, new IntentFilter("cc.lorraria.guitang.service.BroadcastReceiver"));
        ServiceController<QuerySugarService> service = Robolectric.buildService(QuerySugarService.class).create().startCommand(0, 1);
        try {
            // The order is not there when startCommand returns, so the test waits until the
            // receiver has filled got[0].
            waitFor(() -> got[0] != null);
            assertEquals(7, got[0].getXh());
        } finally {
            // Destroying in finally stops the service even when the wait or the assertion fails.
            service.destroy();
        }
    }
}
