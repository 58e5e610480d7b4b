/*
 * Drives the guitang 收购 screens by clicking their views and then reading back started intents,
 * toasts and dialog texts. GROUP is used for the scan, purchase, loading, record and settle
 * screens, and GROWER for the QR code, confirmation and sales screens. Each test logs in first,
 * then opens one activity with the extras it needs. Flows that pass a confirmation dialog click
 * its alrm_confirm button and then wait for the result text instead of asserting at once.
 */
package cc.lorraria.guitang;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.guitang.activity.shougou.*;
import cc.lorraria.guitang.bean.SugarBuyOrder;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.dialog.ActionSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 收购 tools of the 服务组 (type 11) and the grower's (蔗主, type 2) QR code and sales. */
@RunWith(RobolectricTestRunner.class)
public class ShougouScreensTest {

    /**
     * Login numbers for the two roles; the grower tests rely on GROWER carrying zzm 01010101001,
     * which the QR screen is asserted to show.
     */
    private static final String GROUP = "13802000011";
    private static final String GROWER = "13802000002";

    @Test
    public void managerOpensScanAndLoading() throws Exception {
        login(GROUP, 0);
        // CAMERA is granted up front because the scan button leads to a camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShougouManagerActivity_Guitang s = open(ShougouManagerActivity_Guitang.class, null);
        // The click handlers are called with a null View, so they must not use their argument.
        s.clickOpenScanQRCode(null);
        assertEquals(ScanQRCodeActivity_Guitang.class.getName(), started(s).getComponent().getClassName());
        s.clickOpenZc(null);
        // settle lets the action sheet fragment attach before it is looked up by its TAG.
        settle();
        ActionSheetDialog sheet = (ActionSheetDialog) s.getSupportFragmentManager().findFragmentByTag(ActionSheetDialog.TAG);
        ListView items = findList(sheet.getView());
        // Clicking the second entry (position 1) must open the list screen with zclx "2".
        items.performItemClick(null, 1, 1);
        Intent next = started(s);
        assertEquals(FwzShougouListActivity_Guitang.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("zclx"));
    }

    /**
     * Depth-first search returning the first ListView found in pre-order, or null when the tree
     * has none, so the test does not depend on the sheet's exact layout.
     */
    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void scanHandsTheGrowerOn() throws Exception {
        login(GROUP, 0);
        ScanQRCodeActivity_Guitang s = open(ScanQRCodeActivity_Guitang.class, null);
        ZXingView camera = (ZXingView) s.findViewById(R.id.zxingview);
        // A string that is not the expected JSON only raises the toast and starts nothing.
        camera.onScanned("not a grower");
        assertEquals("请扫描正确的二维码", toast());
        // The JSON fields zzm and zzmc must come through as extras of the same names on the submit
        // screen.
        camera.onScanned("{\"zzm\":\"01010101001\",\"zzmc\":\"董勇\",\"lxdh\":\"13802000002\",\"type\":\"1\"}");
        Intent next = started(s);
        assertEquals(SubmitShougouActivity_Guitang.class.getName(), next.getComponent().getClassName());
        assertEquals("01010101001", next.getStringExtra("zzm"));
        assertEquals("董勇", next.getStringExtra("zzmc"));
    }

    @Test
    public void submitShougouSendsThePurchase() throws Exception {
        login(GROUP, 0);
        SubmitShougouActivity_Guitang s = open(SubmitShougouActivity_Guitang.class,
                extras("zzm", "01010101001", "zzmc", "董勇", "lxdh", "13802000002", "type", "1"));
        assertTrue(shows(s, "董勇"));
        // Confirming before any input stops at the weight check.
        s.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入重量(吨)", toast());
        s.findViewById(R.id.tv_choice_pzlb).performClick();
        // choose(0) takes the first entry of the picker that the preceding click opened; the
        // category is chosen before the variety.
        choose(0);
        s.findViewById(R.id.tv_choice_pz).performClick();
        choose(0);
        ((EditText) s.findViewById(R.id.et_zz)).setText("12.5");
        s.findViewById(R.id.btn_confirm).performClick();
        // The valid confirm raises a confirmation dialog, and its alrm_confirm button sends the
        // purchase.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> texts(dialog()).contains("提交成功，等待蔗农确认"));
    }

    @Test
    public void submitZcInfoSendsTheCar() throws Exception {
        login(GROUP, 0);
        SubmitZcInfoActivity_Guitang s = open(SubmitZcInfoActivity_Guitang.class, extras("zclx", "1"));
        ((EditText) s.findViewById(R.id.et_cph)).setText("桂B00000");
        s.findViewById(R.id.btn_confirm).performClick();
        // 桂B00000 has no car record; the answer comes back later, so the test waits for the toast.
        waitFor(() -> "没有该车辆信息".equals(toast()));
        ((EditText) s.findViewById(R.id.et_cph)).setText("桂B12345");
        s.findViewById(R.id.btn_confirm).performClick();
        settle();
        ((EditText) s.findViewById(R.id.et_zzh)).setText("0101010101");
        ((EditText) s.findViewById(R.id.et_cph)).setText("桂B00000"); // edited after its lookup
        s.findViewById(R.id.btn_commit).performClick();
        // The plate was edited after its successful lookup, and commit then asks for a plate even
        // though the field is not empty.
        assertEquals("请输入车牌号", toast());
        ((EditText) s.findViewById(R.id.et_cph)).setText("桂B12345");
        s.findViewById(R.id.btn_commit).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        // Either a toast or a dialog showing 装车成功 counts as success.
        waitFor(() -> "装车成功".equals(toast()) || texts(dialog()).contains("装车成功"));
    }

    @Test
    public void fwzShougouListOpensLoadingAndModify() throws Exception {
        login(GROUP, 0);
        FwzShougouListActivity_Guitang s = open(FwzShougouListActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_planOrder)));
        // Row 0's loading button must open the loading screen with zclx "2", and row 1's modify
        // button must pass that row's SugarBuyOrder as "bean".
        row(list(s, R.id.listview_planOrder), 0).findViewById(R.id.btn_goZc).performClick();
        Intent zc = started(s);
        assertEquals(SubmitZcInfoActivity_Guitang.class.getName(), zc.getComponent().getClassName());
        assertEquals("2", zc.getStringExtra("zclx"));
        row(list(s, R.id.listview_planOrder), 1).findViewById(R.id.btn_goModify).performClick();
        Intent modify = started(s);
        assertEquals("赵平", ((SugarBuyOrder) modify.getSerializableExtra("bean")).getZzmc());
    }

    @Test
    public void modifyShougouSendsTheChange() throws Exception {
        login(GROUP, 0);
        Intent i = new Intent();
        // The bean is built from JSON and put in as a Serializable extra, the same way the list
        // screen hands it on.
        i.putExtra("bean", SugarBuyOrder.objectFromData("{\"xh\":2,\"zzm\":\"01010101002\",\"zzmc\":\"赵平\",\"pz\":\"ROC22\",\"pzmc\":\"新台糖22\",\"zl\":\"12\",\"sz\":\"100\",\"pc\":\"1\",\"pcm\":\"F01-1\",\"zclx\":\"1\",\"ffz\":\"F01\",\"state\":\"0\",\"kdkfs\":1}"));
        ModifyShougouActivity_Guitang s = open(ModifyShougouActivity_Guitang.class, i);
        assertTrue(shows(s, "赵平"));
        s.findViewById(R.id.tv_choice_pzlb).performClick();
        // Here the second category is chosen before the variety, unlike the submit test.
        choose(1);
        s.findViewById(R.id.tv_choice_pz).performClick();
        choose(0);
        ((EditText) s.findViewById(R.id.et_zz)).setText("15.5");
        s.findViewById(R.id.btn_confirm).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> texts(dialog()).contains("修改成功"));
    }

    @Test
    public void inCarRecordsList() throws Exception {
        login(GROUP, 0);
        InCarRecordListActivity_Guitang s = open(InCarRecordListActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_planOrder)));
        // The footer text has to agree with the two rows shown.
        assertTrue(shows(s, "共有 2 条数据"));
    }

    @Test
    public void dwRecordsList() throws Exception {
        login(GROUP, 0);
        DwRecordListActivity_Guitang s = open(DwRecordListActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_dw_record)));
        assertTrue(shows(s, "共有 2 条数据"));
    }

    @Test
    public void applySettleAsksThenApplies() throws Exception {
        login(GROUP, 0);
        ApplySettleListActivity_Guitang s = open(ApplySettleListActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_planOrder)));
        row(list(s, R.id.listview_planOrder), 0).findViewById(R.id.btn_apply).performClick();
        // The apply button first asks for confirmation; only alrm_confirm sends the request.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> "申请成功".equals(toast()));
    }

    @Test
    public void myQrCodeShowsTheCodeAndWaitsForAPurchase() throws Exception {
        login(GROWER, 0);
        MyQRCodeActivity_Guitang s = open(MyQRCodeActivity_Guitang.class, null);
        assertTrue(shows(s, "蔗主码：01010101001"));
        // Opening the QR screen must start QuerySugarService by this action string.
        assertEquals("cc.lorraria.guitang.service.QuerySugarService",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        SugarBuyOrder order = SugarBuyOrder.objectFromData("{\"xh\":7,\"zzm\":\"01010101001\",\"zzmc\":\"董勇\",\"zl\":\"12.5\",\"state\":\"0\"}");
        // Sends the same local broadcast QuerySugarService sends, so the screen's reaction is
        // tested without the service.
        LocalBroadcastManager.getInstance(s).sendBroadcast(new Intent("cc.lorraria.guitang.service.BroadcastReceiver").putExtra("order", order));
        settle();
        Intent next = started(s);
        assertEquals(ConfirmShougouActivity_Guitang.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((SugarBuyOrder) next.getSerializableExtra("order")).getXh());
    }

    @Test
    public void confirmShougouAccepts() throws Exception {
        login(GROWER, 0);
        Intent i = new Intent();
        i.putExtra("order", SugarBuyOrder.objectFromData("{\"xh\":7,\"zzm\":\"01010101001\",\"zzmc\":\"董勇\",\"zl\":\"12.5\",\"pzmc\":\"新台糖22\",\"ffzmc\":\"一组\",\"state\":\"0\",\"kdkfs\":1,\"bl\":\"0.5\"}"));
        ConfirmShougouActivity_Guitang s = open(ConfirmShougouActivity_Guitang.class, i);
        assertTrue(shows(s, "董勇"));
        s.findViewById(R.id.btn_confirm).performClick();
        // The screen closes itself after confirming, and only then is the toast checked.
        waitFor(() -> s.isFinishing());
        assertEquals("已确认", toast());
    }

    @Test
    public void zzSellSugarListsSales() throws Exception {
        login(GROWER, 0);
        ZzSellSugarListActivity_Guitang s = open(ZzSellSugarListActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_planOrder)));
    }
}
