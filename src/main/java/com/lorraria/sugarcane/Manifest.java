/*
 * Holds one custom permission name as a string constant.
 */
package com.lorraria.sugarcane;

public final class Manifest {
    public static final class permission {
        public static final String sugarcane = "getui.permission.GetuiService.com.lorraria.sugarcane";
    }
}
