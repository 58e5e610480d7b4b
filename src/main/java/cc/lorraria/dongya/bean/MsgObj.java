package cc.lorraria.dongya.bean;

/**
 * One message: its text and time (com.lorraria.sugarcane.bean.MsgObj), under this module's name.
 */
public class MsgObj extends com.lorraria.sugarcane.bean.MsgObj {
}
