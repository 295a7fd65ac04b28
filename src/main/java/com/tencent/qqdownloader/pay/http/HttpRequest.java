/*
 * Sends one form-encoded HTTPS POST that carries the caller's parameters, a block of device
 * identifiers and an encrypted token, then hands the JSON reply to a Listener. A Builder gathers
 * the URL, key, random, key version and parameters. build adds the device fields and binds the
 * builder to a new request, and send queues execute on the shared HttpExecutor pool. execute opens
 * the connection, applies headers, writes the body and reads the reply, then reports to the
 * listener, if one is set: onSuccess with the parsed JSON, or onError with the HTTP status or a
 * negative code.
 */
package com.tencent.qqdownloader.pay.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqdownloader.pay.core.PayAuthStore;
import com.tencent.qqdownloader.pay.model.DeviceInfo2;
import com.tencent.qqdownloader.pay.utils.Codec;
import com.tencent.qqdownloader.pay.utils.Crypto;
import com.tencent.qqdownloader.pay.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * Set only by Builder.build, which is the only place a request is created. Every method below
     * reads the URL, params, key, random and listener through it.
     */
    private Builder builder;
    private final StrictHostnameVerifier hostnameVerifier = new StrictHostnameVerifier();
    private final StrictHostnameVerifier backupHostnameVerifier = new StrictHostnameVerifier();
    /**
     * Used only to URL-encode body values.
     */
    private String charset = "utf-8";
    private String responseBody = "";
    /**
     * Starts at 200 and is overwritten by readResponse. execute asks the connection for the status
     * again instead of reading this field.
     */
    private int responseCode = 200;

    /**
     * When the request goes through send, these callbacks run on the pool thread that ran execute,
     * not on the caller's thread.
     */
    public static interface Listener {
        void onError(int i);

        void onSuccess(JSONObject jSONObject);
    }

    /**
     * HttpRequest reads these package-visible fields directly. headers starts empty, and no setter
     * here fills it.
     */
    public static class Builder {
        String baseUrl;
        Context context;
        Map headers;
        String key;
        Listener listener;
        String pkgName;
        Map params;
        String random;
        int keyVersion = 0;

        /**
         * addParam is a plain put, so these names overwrite any caller parameter of the same name.
         * random is settled here and later encrypted into the crypto field, so the server receives
         * it both in plain form and encrypted.
         */
        private void addDeviceParams() {
            DeviceInfo2 deviceInfo = PayAuthStore.getStorage(this.context);
            // A value from setRandom is kept; only a null or empty one is replaced, with the
            // current time in milliseconds.
            if (TextUtils.isEmpty(this.random)) {
                this.random = "" + System.currentTimeMillis();
            }
            addParam("random", this.random);
            addParam("pkgName", this.pkgName);
            addParam("imei", deviceInfo.getImei());
            addParam("imsi", deviceInfo.getImsi());
            addParam("mac", deviceInfo.getMac());
            addParam("androidId", deviceInfo.getAndroidId());
            addParam("sdkVersion", String.valueOf(deviceInfo.getSdkVersion()));
            addParam("deviceHeight", String.valueOf(deviceInfo.getDeviceHeight()));
            addParam("deviceWidth", String.valueOf(deviceInfo.getDeviceWidth()));
            addParam("module", deviceInfo.getModuleInfo());
            addParam("keyVer", String.valueOf(this.keyVersion));
            addParam("guid", DeviceInfo2.readGuid(this.context));
            // Brand and model are stripped of separators first; for example, a model of "SM-G 960"
            // becomes "SMG960".
            addParam("phoneBrand", sanitize(Build.BRAND));
            addParam("phoneMode", sanitize(Build.MODEL));
            addParam("pseudoId", DeviceInfo2.generatePseudoId());
        }

        // Drops whitespace, control characters and the separators / _ & | -; empty input becomes "NA".
        private String sanitize(String str) {
            StringBuffer stringBuffer = new StringBuffer();
            if (TextUtils.isEmpty(str)) {
                stringBuffer.append("NA");
            } else {
                char[] charArray = str.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    if (charArray[i] > ' ' && charArray[i] != '/' && charArray[i] != '_' && charArray[i] != '&' && charArray[i] != '|' && charArray[i] != '-') {
                        stringBuffer.append(charArray[i]);
                    }
                }
            }
            return stringBuffer.toString();
        }

        /**
         * This is the only public way to get a Builder. The URL comes from PayAuthStore and must
         * be https, because createConnection casts the connection to HttpsURLConnection.
         */
        public static Builder create(Context context) {
            return new Builder(PayAuthStore.getAuthUrl(), context);
        }

        /**
         * A later call with the same name replaces the earlier value. A null value is stored, but
         * it makes URLEncoder.encode throw in buildBody, and execute reports that as onError(-52).
         */
        public Builder addParam(String str, String str2) {
            try {
                this.params.put(str, str2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Each call adds the device fields again to the same map and returns a new request that
         * shares this builder. Setter calls made afterwards therefore also affect requests already
         * built.
         */
        public HttpRequest build() {
            HttpRequest httpRequest = new HttpRequest();
            addDeviceParams();
            httpRequest.builder = this;
            return httpRequest;
        }

        public Builder setKey(String str) {
            this.key = str;
            return this;
        }

        public Builder setKeyVersion(int i) {
            this.keyVersion = i;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRandom(String str) {
            this.random = str;
            return this;
        }

        private Builder(String str, Context context) {
            this.baseUrl = "";
            this.listener = null;
            this.pkgName = "";
            this.baseUrl = str;
            this.params = new HashMap();
            this.context = context;
            this.pkgName = PayAuthStore.getPackageName(context);
            this.headers = new HashMap();
        }
    }

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    private HttpRequest() {
    }

    /**
     * Builds a fresh SSL context on every call and sets the request up as a POST, with output and
     * input enabled and 60-second connect and read timeouts.
     */
    private HttpsURLConnection createConnection(URL url) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
        SSLContext instance = SSLContext.getInstance("SSL");
        // Default trust managers, so server certificates are validated.
        instance.init(null, null, new SecureRandom());
        httpsURLConnection.setSSLSocketFactory(instance.getSocketFactory());
        httpsURLConnection.setConnectTimeout(60000);
        httpsURLConnection.setReadTimeout(60000);
        httpsURLConnection.setRequestMethod("POST");
        httpsURLConnection.setDoOutput(true);
        httpsURLConnection.setDoInput(true);
        return httpsURLConnection;
    }

    /**
     * A body that is not a JSON object throws in the JSONObject constructor and becomes
     * onError(-50). An exception thrown by onSuccess is caught by the same block, so onError(-50)
     * can follow an onSuccess call.
     */
    private void handleResponse(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (this.builder.listener != null) {
                this.builder.listener.onSuccess(jSONObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(-50);
        }
    }

    private void notifyError(int i) {
        if (this.builder.listener != null) {
            this.builder.listener.onError(i);
        }
    }

    /**
     * Encrypts the builder's random with its key and encodes the result with Codec. Any failure
     * yields an empty crypto value instead of stopping the request.
     */
    private String encryptParams() {
        String str;
        try {
            str = Codec.encode(Crypto.encrypt(this.builder.random, this.builder.key));
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * Works on a copy of params, so crypto never lands in the builder's map. The copy is never
     * empty because crypto is always added, and the trailing '&' is removed. For example, {a=1}
     * plus crypto X gives "a=1&crypto=X" or "crypto=X&a=1", since HashMap order is unspecified.
     * Keys are not URL-encoded.
     */
    private String buildBody() throws UnsupportedEncodingException {
        Map hashMap = new HashMap();
        hashMap.putAll(this.builder.params);
        hashMap.put("crypto", encryptParams());
        StringBuffer stringBuffer = new StringBuffer();
        if (!hashMap.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                stringBuffer.append((String) entry.getKey()).append('=');
                stringBuffer.append(URLEncoder.encode((String) entry.getValue(), this.charset));
                stringBuffer.append('&');
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    /**
     * Any status other than 200, including other 2xx codes, returns an empty string, and execute
     * turns that into onError with the status. The body is read as UTF-8 in 1024-character chunks;
     * a failed read also returns empty.
     */
    private String readResponse(HttpsURLConnection httpsURLConnection) throws IOException {
        this.responseCode = httpsURLConnection.getResponseCode();
        Logger2.log("http.post", "recCode:" + this.responseCode);
        if (this.responseCode != 200) {
            return "";
        }
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = httpsURLConnection.getInputStream();
            StringBuilder sb = new StringBuilder();
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            char[] cArr = new char[1024];
            while (true) {
                int read = inputStreamReader.read(cArr);
                if (read == -1) {
                    break;
                }
                sb.append(cArr, 0, read);
            }
            this.responseBody = sb.toString();
            return this.responseBody;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        }
    }

    /**
     * Content-Length must be set before getOutputStream, because the connection accepts no new
     * request properties once its output stream is open.
     */
    private void writeBody(HttpsURLConnection httpsURLConnection) throws IOException {
        String buildBody = buildBody();
        Logger2.log("http.post", "requestbody:" + buildBody);
        byte[] bytes = buildBody.toString().getBytes();
        httpsURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
        OutputStream outputStream = httpsURLConnection.getOutputStream();
        outputStream.write(bytes);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Blocks the calling thread for up to the connect and read timeouts; send is the path that
     * runs it off the caller's thread. Returns the raw body, or an empty string on any failure,
     * and always disconnects in finally.
     */
    final String execute() {
        HttpsURLConnection httpsURLConnection = null;
        this.responseBody = "";
        try {
            try {
                httpsURLConnection = createConnection(new URL(this.builder.baseUrl));
                // Headers are applied before writeBody for the same reason Content-Length is:
                // properties cannot be added after the output stream opens.
                if (this.builder.headers != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) this.builder.headers.entrySet()) {
                        httpsURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                writeBody(httpsURLConnection);
                this.responseBody = readResponse(httpsURLConnection);
                Logger2.log("http.post", this.responseBody.toString());
                // An empty body means a non-200 status, a failed read or an empty 200 reply. The
                // status is read again here, so onError gets, for example, 404 for a not-found
                // reply or 200 for a failed read.
                if (TextUtils.isEmpty(this.responseBody)) {
                    notifyError(httpsURLConnection.getResponseCode());
                } else {
                    handleResponse(this.responseBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.responseBody = "";
                notifyError(-52);
            }
            return this.responseBody;
        } finally {
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }

    /**
     * Returns at once; the result reaches only the listener, and the string that execute returns
     * is dropped.
     */
    public void send() {
        HttpExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }
}
