package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;

import android.app.Activity;
import com.lorraria.sugarcane.StandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    static android.widget.AdapterView find(android.view.View v) {
        if (v instanceof android.widget.AdapterView && !(v instanceof android.widget.Spinner)) return (android.widget.AdapterView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { android.widget.AdapterView r = find(((android.view.ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }
    @Test
    public void all() throws Exception {
        login("13801000000", 0);
        StringBuilder sb = new StringBuilder();
        for (File f : new File("src/main/java/com/lorraria/sugarcane/activity").listFiles()) {
            if (!f.getName().endsWith(".java")) continue;
            String n = f.getName().replace(".java", "");
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.lorraria.sugarcane.activity." + n);
                org.robolectric.shadows.ShadowToast.reset();
                Activity a = open(c, null); settle();
                android.widget.AdapterView av = find(a.getWindow().getDecorView());
                sb.append("OK ").append(n).append(" rows=").append(av == null ? "-" : (av.getAdapter()==null? "null" : String.valueOf(av.getAdapter().getCount()))).append(av==null?"":" id="+a.getResources().getResourceEntryName(((android.view.View)av.getParent()).getId()==-1?av.getId():((android.view.View)av.getParent()).getId())).append(" toast=").append(toast()).append('\n');
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.lorraria")) { at = e; break; }
                sb.append("FAIL ").append(n).append(": ").append(r).append(" @ ").append(at).append('\n');
            }
        }
        java.nio.file.Files.write(new File("/tmp/smoke.txt").toPath(), sb.toString().getBytes("UTF-8"));
    }
}
