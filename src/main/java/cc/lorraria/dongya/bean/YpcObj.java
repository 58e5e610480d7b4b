/*
 * Holds eight String fields and parses one object, or a list of them, from a JSON string with
 * Gson. Only id and mc start as "", so after parsing, keys absent from the JSON leave those two as
 * "" and the other six as null. Unlike the parsers in LdObj or YfObj, nothing here reads a nested
 * key or catches exceptions, and the class is not Serializable.
 */
package cc.lorraria.dongya.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YpcObj {


    /**
     * id
     * mc
     * ypc
     * cx1
     * cx2
     * cx3
     * cx4
     * cx5
     */

    private String id = "";
    private String mc = "";
    private String ypc;
    private String cx1;
    private String cx2;
    private String cx3;
    private String cx4;
    private String cx5;


    /**
     * Null or empty str gives null, and malformed JSON raises Gson's JsonSyntaxException to the
     * caller.
     */
    public static YpcObj objectFromData(String str) {

        return new Gson().fromJson(str, YpcObj.class);
    }

    /**
     * The TypeToken subclass keeps the element type, so [{"mc":"a"}] yields one YpcObj with mc
     * "a", id "" and ypc null.
     */
    public static List<YpcObj> arrayYpcObjFromData(String str) {

        Type listType = new TypeToken<ArrayList<YpcObj>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getYpc() {
        return ypc;
    }

    public void setYpc(String ypc) {
        this.ypc = ypc;
    }

    public String getCx1() {
        return cx1;
    }

    public void setCx1(String cx1) {
        this.cx1 = cx1;
    }

    public String getCx2() {
        return cx2;
    }

    public void setCx2(String cx2) {
        this.cx2 = cx2;
    }

    public String getCx3() {
        return cx3;
    }

    public void setCx3(String cx3) {
        this.cx3 = cx3;
    }

    public String getCx4() {
        return cx4;
    }

    public void setCx4(String cx4) {
        this.cx4 = cx4;
    }

    public String getCx5() {
        return cx5;
    }

    public void setCx5(String cx5) {
        this.cx5 = cx5;
    }
}
