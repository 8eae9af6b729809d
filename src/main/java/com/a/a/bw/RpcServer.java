/*
 * Extends the jsonrpc4j JSON-RPC server and only forwards each constructor's arguments to the
 * matching superclass constructor, adding no behaviour of its own.
 */
package com.a.a.bw;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.googlecode.jsonrpc4j.JsonRpcServer;

public class RpcServer extends JsonRpcServer
{
    public RpcServer(ObjectMapper mapper, Object handler, Class<?> remoteInterface)
    {
        super(mapper, handler, remoteInterface);
    }

    public RpcServer(ObjectMapper mapper, Object handler)
    {
        super(mapper, handler);
    }

    public RpcServer(Object handler, Class<?> remoteInterface)
    {
        super(handler, remoteInterface);
    }

    public RpcServer(Object handler)
    {
        super(handler);
    }
}
