/*
 * Integer codes 1 through 5, one for each task entry point, held as public static constants.
 */
package com.drabevia.sdk.mduisdk.shouguan;

public class TaskEntrance {
    //预约赚入口常量
    public static final int YU_YUE_ZHUAN = 1;
    public static final int QUICK_APP_NOVEL = 2;
    //预约赚快应用入口常量
    public static final int QUICK_APP_CLICK = 3;
    public static final int RETAIN_TASK4 = 4;
    public static final int RETAIN_TASK5 = 5;
}
