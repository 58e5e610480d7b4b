/*
 * Robolectric tests for the intake-report screens: the handling list, the report content, the
 * car-type choice, the manual report and the report-info lists. Each test logs in with a fixture
 * phone and opens an activity with optional extras. It then waits for lists or dialogs that fill
 * asynchronously and checks toasts, started intents or returned results. ROW is one report record
 * shared by the content and detail screens.
 */
package cc.lorraria.dongya;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.dongya.activity.BjByHandActivity;
import cc.lorraria.dongya.activity.BjContentActivity;
import cc.lorraria.dongya.activity.BjHandleActivity;
import cc.lorraria.dongya.activity.BjInfoActivity;
import cc.lorraria.dongya.activity.BjInfoContentActivity;
import cc.lorraria.dongya.activity.BjInfo_zzActivity;
import cc.lorraria.dongya.activity.ChoiceCxActivity;
import cc.lorraria.dongya.bean.BjConfig;
import cc.lorraria.dongya.bean.BjObj;
import cc.lorraria.dongya.bean.CxObj;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DongyaBaojinTest {

    /**
     * Gson turns this into the BjObj passed as bjObj; its area name is the text that
     * infoContentShowsTheReport expects to find on screen.
     */
    private static final String ROW = "{\"zzh\":\"ZZ240001\",\"zzm\":\"010101001\",\"zzmc\":\"黄志强\",\"zdm\":\"0101\",\"zdmc\":\"那坡蔗点\",\"jhq\":\"2024-03-05\",\"lxdh\":\"13803000102\",\"llym\":\"L01\",\"llydh\":\"13803000201\",\"bjr\":\"彭勇\",\"bjrs\":\"2024-03-05 08:00:00\",\"pz\":\"桂糖42\",\"state\":\"已完成\",\"ytky\":\"1\",\"yjzc\":\"0\",\"sfjz\":\"0\",\"sflz\":\"0\"}";

    @Test
    public void handlingListsTheEntriesAndOpensOneWithItsConfig() throws Exception {
        login("13803000000", 0);
        BjHandleActivity screen = open(BjHandleActivity.class, null);
        // Rows arrive asynchronously, so a tap made before waitFor sees two rows would hit an
        // empty list.
        waitFor(() -> rows(list(screen)) == 2);
        tap(list(screen), 1);
        Intent next = started(screen);
        assertEquals(BjContentActivity.class.getName(), next.getComponent().getClassName());
        // Index 1 is the second entry, whose permit number ends in 0002, not the one in ROW.
        assertEquals("ZZ240002", ((BjObj) next.getSerializableExtra("bjObj")).getZzh());
        assertEquals("0", ((BjConfig) next.getSerializableExtra("bjConfig")).getCx());
    }

    /**
     * The fixed screen size below makes the reachable check on the submit button depend on a known
     * layout rather than the default device.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void contentSendsTheReportWithTheVarietyAndCarChosen() throws Exception {
        login("13803000000", 0);
        BjConfig config = new Gson().fromJson("{\"ytky\":\"0\",\"yjzc\":\"0\",\"sfjz\":\"0\",\"sflz\":\"0\",\"pz\":\"0\",\"cx\":\"0\",\"zdm\":\"0\"}", BjConfig.class);
        BjContentActivity screen = open(BjContentActivity.class, new Intent()
                .putExtra("bjObj", new Gson().fromJson(ROW, BjObj.class)).putExtra("bjConfig", config));
        assertTrue(reachable(screen, "提交"));
        // Order matters: a first submit with nothing chosen must prompt for the variety, and once
        // the variety is set the next submit prompts for the car type.
        screen.clickSubmit(null);
        assertEquals("请选择品种", toast());
        screen.clickChoiceType(null);
        Dialog pz = ShadowDialog.getLatestDialog();
        ListView varieties = (ListView) pz.findViewById(R.id.lv_pz);
        // The picker dialog fills its lv_pz list asynchronously; row 1 is the variety whose name
        // must land in tv_pzmc.
        waitFor(() -> rows(varieties) == 2);
        tap(varieties, 1);
        assertEquals("新台糖22", ((TextView) screen.findViewById(R.id.tv_pzmc)).getText().toString());
        screen.clickSubmit(null);
        assertEquals("请选择车型", toast());
        screen.clickChoiceCarType(null);
        Intent car = started(screen);
        // Plays back the car-type screen's answer with result code 2, the same code
        // ChoiceCxActivity sets in carTypesAreListedAndTheChoiceGoesBack.
        shadowOf(screen).receiveResult(car, 2, new Intent().putExtra("cxObj", (Serializable) new Gson().fromJson("{\"cmc\":\"汽车\",\"fl\":\"1\"}", CxObj.class)));
        screen.clickSubmit(null);
        // Submit now opens a confirm dialog; only after alrm_confirm does the report go out and
        // the success text appear in the newest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("报进成功"));
    }

    @Test
    public void carTypesAreListedAndTheChoiceGoesBack() throws Exception {
        login("13803000000", 0);
        ChoiceCxActivity screen = open(ChoiceCxActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        tap(list(screen), 1);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("手扶", ((CxObj) shadowOf(screen).getResultIntent().getSerializableExtra("cxObj")).getCmc());
    }

    @Test
    public void byHandNeedsAPermitNumberThenReports() throws Exception {
        login("13803000000", 0);
        BjByHandActivity screen = open(BjByHandActivity.class, null);
        screen.saveBj(null);
        assertEquals("请输入蔗证号", toast());
        ((EditText) screen.findViewById(R.id.tvzzh)).setText("ZZ240009");
        ((EditText) screen.findViewById(R.id.tvzdm)).setText("0101");
        screen.saveBj(null);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("报进成功"));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void infoSearchesByPhoneAndOpensTheDetail() throws Exception {
        login("13803000000", 0);
        BjInfoActivity screen = open(BjInfoActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        settle();
        // On the fixed 360x720dp screen, the first row must lie within view once the list has
        // settled.
        assertTrue(rowReachable(list(screen), 0));
        ((EditText) screen.findViewById(R.id.et_keyWord)).setText("13803000102");
        screen.clickFind(null);
        waitFor(() -> rows(list(screen)) == 2);
        tap(list(screen), 0);
        assertEquals("黄志强", ((BjObj) started(screen).getSerializableExtra("bjObj")).getZzmc());
    }

    @Test
    public void infoKeepsTheCountPastTheLastPage() throws Exception {
        login("13803000000", 0);
        BjInfoActivity screen = open(BjInfoActivity.class, null);
        settle();
        assertEquals(2, rows(list(screen)));
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.listview_bjinfo);
        // OnRefreshListener2 is kept in a private field of PullToRefreshBase, so reflection
        // fetches it to fire a pull-up without a touch gesture.
        Field up = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        up.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<?>) up.get(pull)).onPullUpToRefresh(null);
        waitFor(() -> "没有更多报进信息了".equals(toast()));
        // The empty last page must leave the total at 2, neither reset nor added to.
        assertEquals("共有 2 条数据", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void growerInfoListsTheirReports() throws Exception {
        login("13803000002", 0);
        BjInfo_zzActivity screen = open(BjInfo_zzActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        assertTrue(rowTexts(list(screen)).contains("韦秀兰"));
    }

    @Test
    public void infoContentShowsTheReport() throws Exception {
        login("13803000000", 0);
        BjInfoContentActivity screen = open(BjInfoContentActivity.class,
                new Intent().putExtra("bjObj", new Gson().fromJson(ROW, BjObj.class)));
        // The area name from ROW only has to appear somewhere in the window's text.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("那坡蔗点"));
    }
}
