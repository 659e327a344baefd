package com.tordenex.mingo.bean.min_bean.qual;

import java.util.List;

/**
 * One qualification type with its pictures; qualifyTypeMust 1 means a picture is required.
 */
public class QualItemBean {
    public int qualifyTypeId;
    public String qualifyTypeName;
    public int qualifyTypeMust;
    public List<PictureItem> qualifyPicture;
    public boolean edit;

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
