/*
 * Stand-in for the mobitide common network library's parser callback (no registry serves it):
 * turns a response body into the parsed result.
 */
package com.mobitide.common.net;

public interface GetParseDataResult {

    Object getParseData(String response) throws Exception;
}
