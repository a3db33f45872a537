/*
 * Reuses the url, tag, params, headers and id gathered by the GET builder, but builds the call
 * with the HEAD method through OtherRequest.
 */
package com.lanbevik.common.okhttputils.builder;

import com.lanbevik.common.okhttputils.request.OtherRequest;
import com.lanbevik.common.okhttputils.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }

}
