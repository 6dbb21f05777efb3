package com.ralviria.recordlib.service.stats;

/**
 * Answer of the DNS-info lookup made when a stream starts: a JSON body with ClientIP and LocalDnsIP.
 */
public interface DnsInfoCallback {
    /**
     * code is 0 here, and body is the JSON text.
     */
    void onDnsInfoSuccess(int code, String body);

    /**
     * code is -1 here, and body is a plain reason, not JSON.
     */
    void onDnsInfoFailure(int code, String body);
}
