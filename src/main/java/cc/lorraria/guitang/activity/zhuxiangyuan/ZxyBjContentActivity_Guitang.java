package cc.lorraria.guitang.activity.zhuxiangyuan;

import cc.lorraria.guitang.activity.BjContentActivity_Guitang;

/**
 * 驻乡员 报进: the guitang 报进 form (BjContentActivity_Guitang) for one plot, with the same extras
 * bjObj and bjConfig.
 */
public class ZxyBjContentActivity_Guitang extends BjContentActivity_Guitang {
}
