/*
 * Stand-in for the gateway SDK's HttpApiClient, the superclass of the generated clients in com.ali.sdk.
 * The SDK served by the registry (sdk-core-java 1.1.7) lacks this class; this one hands every request on to
 * the SDK's own OkHttp3Client. The generated init always asks for HTTPS at the real gateway's fixed host;
 * the setting edu.zalratec.api.host ("host:port", a system property) points the app at a server on this
 * machine instead, over plain HTTP.
 */
package com.alibaba.cloudapi.sdk.client;

import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

public class HttpApiClient extends OkHttp3Client {

    public static final String HOST_SETTING = "edu.zalratec.api.host";

    @Override
    public void init(HttpClientBuilderParams params) {
        String host = System.getProperty(HOST_SETTING);
        if (host != null) {
            params.setScheme(Scheme.HTTP);
            params.setHost(host);
        }
        super.init(params);
    }
}
