/*
 * Sends one binary payload by HTTP POST to the configured server URL and reports the outcome to
 * the handler that owns the request. On WAP access points the connection goes through a carrier
 * HTTP proxy, and otherwise it is opened directly. Each result, whether a response body or only a
 * numeric code, goes to handleResult together with the original payload. The handler's connection
 * field holds the open connection during execute and is cleared in finally.
 */
package com.tencent.tmassistantbase.network;

import android.text.TextUtils;

import com.tencent.tmassistantbase.common.AppConfig;
import com.tencent.tmassistantbase.util.LogUtil;
import com.tencent.tmassistantbase.util.NetworkUtils;
import com.tencent.tmassistantbase.util.StreamUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;

class PostHttpRequest
  implements Callable
{
  /**
   * Shared handler that receives every outcome through handleResult and whose connection field
   * this class opens and clears.
   */
  final HttpRequestHandler request;
  final byte[] payload;
  
  PostHttpRequest(HttpRequestHandler request, byte[] payload)
  {
    this.request = request;
    this.payload = payload;
  }
  
  @Override
  public Object call()
  {
    // Lets the request be submitted to an executor; all the work happens in execute.
    return execute();
  }
  
  public Integer execute()
  {
    InputStream inputStream = null;
    OutputStream outputStream = null;
    try
    {
      URL url = new URL(AppConfig.getInstance().getServerUrl());
      LogUtil.d("PostHttpRequest", "jxlhPush serverUrl=" + url);
      String apn = NetworkUtils.getApn();
      // WAP access points need to go through the carrier's HTTP proxy
      if (!TextUtils.isEmpty(apn))
      {
        // cmwap, 3gwap and uniwap use WAP_PROXY_HOST and ctwap uses CTWAP_PROXY_HOST; any other
        // APN leaves the connection unset.
        if ((!apn.equalsIgnoreCase("cmwap")) && (!apn.equalsIgnoreCase("3gwap")) && (!apn.equalsIgnoreCase("uniwap")))
        {
          if (apn.equalsIgnoreCase("ctwap"))
          {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxyConfig.CTWAP_PROXY_HOST, ProxyConfig.PROXY_PORT));
            this.request.connection = ((HttpURLConnection)url.openConnection(proxy));
          }
        }
        else
        {
          Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxyConfig.WAP_PROXY_HOST, ProxyConfig.PROXY_PORT));
          this.request.connection = ((HttpURLConnection)url.openConnection(proxy));
        }
      }
      // Opens a direct connection when no proxy applied, which relies on finally having cleared
      // the field after the previous run.
      if (this.request.connection == null) {
        this.request.connection = ((HttpURLConnection)url.openConnection());
      }
      // setDoOutput must be set before getOutputStream, otherwise the POST body cannot be written.
      this.request.connection.setDoOutput(true);
      this.request.connection.setDoInput(true);
      this.request.connection.setUseCaches(false);
      this.request.connection.addRequestProperty("User-Agent", "AssistantDownloader");
      this.request.connection.addRequestProperty("Content-Type", "application/octet-stream");
      this.request.connection.setConnectTimeout(30000);
      this.request.connection.setReadTimeout(30000);
      outputStream = this.request.connection.getOutputStream();
      outputStream.write(this.payload);
      outputStream.flush();
      // The payload is written before the response is read; for a 4xx or 5xx status getInputStream
      // usually throws, so that case reaches the generic catch.
      inputStream = this.request.connection.getInputStream();
      if (this.request.connection.getResponseCode() == HttpURLConnection.HTTP_OK)
      {
        if (inputStream != null)
        {
          byte[] body = StreamUtils.readBytes(inputStream);
          // A body of 4 bytes or fewer counts as a failure, so a 4-byte response is reported with
          // code 701 and a 5-byte one with code 0.
          if ((body != null) && (body.length > 4)) {
            this.request.handleResult(this.payload, body, 0);
          } else {
            this.request.handleResult(this.payload, null, 701);
          }
        }
        else
        {
          this.request.handleResult(this.payload, null, 701);
        }
      }
      else
      {
        this.request.handleResult(this.payload, null, 701);
      }
      // The return value is the same for every outcome, so callers must read the result through
      // handleResult.
      return HttpRequestHandler.RESULT;
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
      this.request.handleResult(this.payload, null, 700);
      return HttpRequestHandler.RESULT;
    }
    catch (ConnectException e)
    {
      e.printStackTrace();
      this.request.handleResult(this.payload, null, 1);
      return HttpRequestHandler.RESULT;
    }
    catch (SocketTimeoutException e)
    {
      e.printStackTrace();
      this.request.handleResult(this.payload, null, 602);
      return HttpRequestHandler.RESULT;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.request.handleResult(this.payload, null, 604);
      return HttpRequestHandler.RESULT;
    }
    finally
    {
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      if (outputStream != null) {
        try
        {
          outputStream.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      // Disconnects and nulls the shared field so the next execute on this handler opens a fresh
      // connection.
      if (this.request.connection != null)
      {
        this.request.connection.disconnect();
        this.request.connection = null;
      }
    }
  }
}
