package cc.lorraria.dongya.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One 蔗点 (collection point) of SelectZd: its code zdm and name zdmc.
 */
public class ZdObj implements Serializable {

    private String zdm;
    private String zdmc;

    /** Parses a JSON array of points. */
    public static List<ZdObj> arrayFromData(String str) {
        Type listType = new TypeToken<ArrayList<ZdObj>>() {
        }.getType();
        return new Gson().fromJson(str, listType);
    }

    public String getZdm() {
        return zdm;
    }

    public void setZdm(String zdm) {
        this.zdm = zdm;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }
}
