package com.mobile.opensdk.bean;

/**
 * The answer of an Ali device service, as Gson reads it: code 200 is success, data the service's
 * values.
 */
public class BaseAliResponse<T> {
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public T getData() {
        return data;
    }

    /** The values the device services answer with. */
    public static class DataBean {
        private int result;
        private int stats;
        private int[] x;
        private int[] y;
        private String[] audio_name;
        private String[] ParamArray;
        private int[] select_type_list;
        private int select_type_count;

        public int getResult() {
            return result;
        }

        public int getStats() {
            return stats;
        }

        public int[] getX() {
            return x;
        }

        public int[] getY() {
            return y;
        }

        public String[] getAudio_name() {
            return audio_name;
        }

        public String[] getParamArray() {
            return ParamArray;
        }

        public int[] getSelect_type_list() {
            return select_type_list;
        }

        public int getSelect_type_count() {
            return select_type_count;
        }
    }
}
