package com.tordenex.mingo.bean.min_bean.qual;

public class PostQualBean {
    /**
     * One submitted qualification: its type id and its picture urls joined with commas.
     */
    public static class ImgInfo {
        public int qualifyTypeId;
        public String url;

        public ImgInfo() {
        }

        public ImgInfo(int qualifyTypeId, String url) {
            this.qualifyTypeId = qualifyTypeId;
            this.url = url;
        }
    }
}
