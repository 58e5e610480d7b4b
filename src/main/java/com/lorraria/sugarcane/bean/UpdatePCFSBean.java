/*
 * Holds five String values, each null until set, with a getter and setter per field and no
 * validation; because all of them are Strings, the object serializes whole.
 */
package com.lorraria.sugarcane.bean;

import java.io.Serializable;

// 筛选条件->更新产量预估赋值算法 参数
// rq : 返回代码描述：请求的代码
//        fs : 返回代码描述：分数
//        pcfs : 返回代码描述：剖层分数
//        czy : 操作员
//        zt : 返回代码或描述：1修改成功；0：收割后去获取返回代码

public class UpdatePCFSBean implements Serializable {
    private String fs;
    private String pcfs;
    /**
     * zt is a String, so a check against the status codes listed above compares text, for example
     * "1".equals(getZt()), which stays false rather than throwing when zt is null.
     */
    private String zt;
    private String czy;
    private String rq;

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getPcfs() {
        return pcfs;
    }

    public void setPcfs(String pcfs) {
        this.pcfs = pcfs;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getCzy() {
        return czy;
    }

    public void setCzy(String czy) {
        this.czy = czy;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }
}
