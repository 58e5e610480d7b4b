package cc.lorraria.guitang;

import static com.lorraria.sugarcane.StandIn.*;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Test
    public void all() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        String[] names = System.getProperty("acts", "").split(",");
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            String[] p = n.split(":");
            try {
                login(p.length > 1 ? p[1] : "13802000003", 0);
                Class c = Class.forName(p[0]);
                Intent i = new Intent();
                i.putExtra("start", "2019-11-01"); i.putExtra("end", "2019-12-01");
                i.putExtra("id", "01"); i.putExtra("xm", "0101"); i.putExtra("xmc", "黄冕乡");
                i.putExtra("cm", "010101"); i.putExtra("cmc", "一村"); i.putExtra("dm", "01010101"); i.putExtra("dmc", "一队");
                i.putExtra("name", "黄冕乡"); i.putExtra("zdm", "0101");
                open(c, i);
                settle();
                sb.append("OK ").append(p[0]).append('\n');
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("cc.lorraria")) { at = e; break; }
                sb.append("FAIL ").append(p[0]).append(" ").append(r).append(" at ").append(at).append('\n');
            }
        }
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/smoke.txt"), sb.toString().getBytes("UTF-8"));
    }
}
