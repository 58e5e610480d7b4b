package cc.lorraria.guitang.bean;

import com.lorraria.sugarcane.bean.MsgObj;

/**
 * One message of the guitang message list: the core message (text and time).
 */
public class MsgObj_Guitang extends MsgObj {
}
