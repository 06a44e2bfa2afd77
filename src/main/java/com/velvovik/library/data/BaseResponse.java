package com.velvovik.library.data;

/**
 * A reply that carries only its code and, on failure, the server's error code and message.
 */
public class BaseResponse extends BaseData {
}
