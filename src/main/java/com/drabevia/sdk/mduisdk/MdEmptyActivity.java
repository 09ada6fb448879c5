package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * 从其他应用回到本应用：启动即关闭，露出原来的界面
 */
public class MdEmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
