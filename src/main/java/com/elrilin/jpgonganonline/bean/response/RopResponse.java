/*
 * Generic reply envelope: a result string, a message, a total count and a payload of type T.
 */
package com.elrilin.jpgonganonline.bean.response;

public class RopResponse<T> {

    public String result;//结果 “success” 表示成功
    public String message;
    public int total;
    public T data;

    /**
     * Exact, case-sensitive comparison: "success" gives true, but "Success" or "ok" give false.
     * result must be non-null, since equals is called on it.
     */
    public boolean isSuccessful(){
      return   result.equals("success");
    }

    @Override
    public String toString() {
        // Uses the payload's own toString for data.
        return "RopResponse{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", total=" + total +
                ", data=" + data +
                '}';
    }
}
