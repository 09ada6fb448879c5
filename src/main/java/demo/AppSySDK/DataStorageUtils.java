package demo.AppSySDK;

import demo.Utils.SPUtils;

/**
 * 数据 SDK 的存储工具，与 SPUtils 同一实现
 */
public class DataStorageUtils extends SPUtils {
}
