/*
 * Receives the result of one evaluated script and only logs it, together with the script text read
 * from the owning JsEvalTask.
 */
package com.drabevia.sdk.mduisdk.ad;

import com.drabevia.sdk.mduisdk.download.AdLogger;
import com.tencent.smtt.sdk.ValueCallback;

class JsEvalCallback implements ValueCallback<String> {
    final JsEvalTask task;

    JsEvalCallback(JsEvalTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(String value) {
        AdLogger.debug("ToutiaoAdModel", "callH5Action " + task.script + " response:" + value);
    }
}
