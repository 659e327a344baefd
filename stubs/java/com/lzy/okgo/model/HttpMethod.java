// Stand-in for OkGo's com.lzy.okgo.model.HttpMethod (OkGo is not served from Maven Central).
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST
}
