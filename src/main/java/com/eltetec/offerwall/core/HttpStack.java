package com.eltetec.offerwall.core;

import java.io.IOException;
import java.util.Map;

/**
 * BasicNetwork passes the cache validation headers for the request as additionalHeaders.
 */
public abstract class HttpStack {
	/** Performs the request with the given additional headers. */
	public abstract HttpResponse performRequest(BaseRequest<?> request,
        Map<String, String> additionalHeaders) throws IOException;
}
