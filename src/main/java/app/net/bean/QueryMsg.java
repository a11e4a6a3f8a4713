/*
 * Generic response envelope carrying a result code, a payload, a message, a status flag and a
 * total item count for paged queries. ResponseCallback reads the code and desc of a QueryMsg body
 * to choose between its success and failure hooks.
 */
package app.net.bean;

import java.io.Serializable;

/**
 * 查询接口
 */

public class QueryMsg<T> implements Serializable {

    public int code;
    public T data;
    public String desc;
    public boolean status;
    /**
     * 查询结果的总条目数
     */
    public int total;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getDesc() {
        // A null desc is reported as an empty string, so callers never need a null check.
        return desc == null ? "" : desc;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Prints the raw desc field, so a missing message appears as null here even though getDesc
        // returns an empty string.
        return "QueryMsg{" +
                "code=" + code +
                ", data=" + data +
                ", desc='" + desc + '\'' +
                ", status=" + status +
                ", total=" + total +
                '}';
    }

    public int getTotal() {
        return total;
    }
}
