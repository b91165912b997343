package edu.zalratec.model.receivedData;

import java.io.Serializable;

/**
 * A reply that carries only {code, msg}.
 */
public class SimpleData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
