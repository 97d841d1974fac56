// Stand-in for the host framework.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class ConnectionFactory {
    private String protocol, ip, port, charset, uri = "";
    private int timeoutMillis;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void setConnection(String protocol, String ip, String port, int timeoutMillis, String charset) {
        this.protocol = protocol;
        this.ip = ip;
        this.port = port;
        this.timeoutMillis = timeoutMillis;
        this.charset = charset;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    public String send(String request) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(protocol + "://" + ip + ":" + port + uri).openConnection();
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            headers.forEach(conn::setRequestProperty);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.getBytes(charset));
            }
            return new String(conn.getInputStream().readAllBytes(), charset);
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("HTTP exchange with the bank failed: " + e.getMessage(), e);
        }
    }
}
