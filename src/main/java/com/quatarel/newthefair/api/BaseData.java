package com.quatarel.newthefair.api;

import com.quatarel.newthefair.api.bean.part.ApiMessage;

import java.io.Serializable;

/**
 * The envelope of every server answer: a code (0 on success), an optional message for the user
 * and the payload, typed by the subclass (FooBean extends BaseData&lt;Foo&gt;).
 */
public class BaseData<T> implements Serializable {
    private int code;
    private ApiMessage message;
    private T result;

    /**
     * Any non-zero code is a failure. A response with no code key leaves it at 0 and so counts as
     * success.
     */
    public boolean OK() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ApiMessage getMessage() {
        return message;
    }

    public void setMessage(ApiMessage message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
