package edu.zalratec.model.receivedData;

import java.io.Serializable;

/**
 * A reply whose data is an array: a list of Strings when Gson reads it (the upload reply), an
 * org.json.JSONArray when HttpAPI fills it (exerciseDetail).
 */
public class BaseArrayData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
