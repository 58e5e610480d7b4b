package cc.lorraria.heshan;

import static com.lorraria.sugarcane.StandIn.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Test
    public void all() throws Exception {
        login("13804000000", 0);
        StringBuilder sb = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get("/tmp/heshan_manifest.txt"))) {
            String cls = line.replaceAll(".*name=\"([^\"]+)\".*", "$1");
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
                Activity a = open(c, new Intent());
                sb.append("OK ").append(cls).append(" toast=").append(toast()).append('\n');
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("cc.lorraria")) { at = e; break; }
                sb.append("FAIL ").append(cls).append(" ").append(r).append(" at ").append(at).append('\n');
            }
        }
        Files.write(Paths.get("/tmp/heshan_smoke.txt"), sb.toString().getBytes("UTF-8"));
    }
}
