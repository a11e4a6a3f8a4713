/*
 * Table-style list response with a code, a payload and filtered and total record counts.
 * ResponseCallback checks only its code against -99 and treats every other code as success.
 */
package app.net.bean;

import java.io.Serializable;

/**
 * 查询RowListMsg
 */

public class RowListMsg<T> implements Serializable {


    public int code;
    public T data;
    public int recordsFiltered;
    public int recordsTotal;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public int getRecordsFiltered() {
        return recordsFiltered;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    @Override
    public String toString() {
        // The code field is left out of this text.
        return "RowListMsg{" +
                "recordsTotal=" + recordsTotal +
                ", recordsFiltered=" + recordsFiltered +
                ", data=" + data +
                '}';
    }
}
