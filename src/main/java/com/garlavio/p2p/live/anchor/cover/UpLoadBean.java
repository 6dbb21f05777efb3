package com.garlavio.p2p.live.anchor.cover;

/**
 * The answer to a picture upload: where the file now lives.
 */
public class UpLoadBean {
    /**
     * code is an int here, while the other beans hold it as a String.
     */
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
