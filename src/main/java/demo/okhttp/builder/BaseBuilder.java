/*
 * Fluent builder base for okhttp requests: a subclass's build() stores a Request in the shared
 * build field, and the returned BaseCall enqueues it asynchronously on HttpUtils' client.
 */
package demo.okhttp.builder;

import demo.okhttp.HttpUtils;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.Request;

public abstract class BaseBuilder {
  protected Map<String ,String> headers;
  protected Map<Object ,Object> params;
  protected Object tag;
  protected String url;
  protected boolean isSecurity=false;

  /**
   * Set by build(); execute() reads it, so build() must run first.
   */
  protected Request build;

  public abstract BaseBuilder tag(Object tag);

  public abstract BaseCall build();

  public abstract BaseBuilder params(Object K,Object V);

  public abstract BaseBuilder url(String url);


  public class BaseCall{
    public void execute(Callback callback){
      HttpUtils.getInstance().getOkHttpClient().newCall(build).enqueue(callback);
    }
  }
}
