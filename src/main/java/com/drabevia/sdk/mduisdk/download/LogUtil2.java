package com.drabevia.sdk.mduisdk.download;

/**
 * AdLogger 的另一个名字
 */
public class LogUtil2 extends AdLogger {
}
