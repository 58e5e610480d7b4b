package cc.lorraria.heshan.bean;

import com.lorraria.sugarcane.bean.MsgObj;

/**
 * One message: its text and time, filled by hand from MESSAGECONTENT and REQUESTTIME.
 */
public class MsgObj_Heshan extends MsgObj {
}
