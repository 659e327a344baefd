package model;

/**
 * Answer of the mall API on the HttpUtils path: {code, message, content}.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public T content;
}
