package demo.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okhttp 回调：成功时给出响应文本
 */
public abstract class JsonCallback implements Callback {

    public abstract void onResponse(String response);

    public abstract void onError(Call call, Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        onError(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                onError(call, new IOException("http code " + response.code()));
                return;
            }
            onResponse(response.body().string());
        } catch (IOException e) {
            onError(call, e);
        }
    }
}
