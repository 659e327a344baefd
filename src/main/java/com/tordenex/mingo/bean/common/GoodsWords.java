package com.tordenex.mingo.bean.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Goods search query, sent as JSON. A negative pharmaCategoryId or newCategoryLabelId is left out
 * of the request, so both start at -1.
 */
public class GoodsWords {
    public int pageNumber;
    public int pageSize;
    public int columnType;
    public int searchType;
    public String keyWords;
    public int sortType;
    public int sortOrder;
    public String brandId;
    public String manufacturer;
    public int preferential;
    public String specification;
    public String dosageForm;
    public int containEphedra;
    public int pharmaCategoryId = -1;
    public int newCategoryLabelId = -1;
    public int specialSale;
    public int label;
    public int chineseHerb;
    public int categoryLabel;
    public int customizedLabel;
    public int clinicCategoryId;
    public String spwName;

    private transient String oldString;

    /**
     * Keeps the query as it is now; getOldString returns it for comparison with toString.
     */
    public void saveInitValue() {
        oldString = toString();
    }

    @JSONField(serialize = false)
    public String getOldString() {
        return oldString;
    }

    /**
     * The query without its paging, keys sorted, so two equal queries give equal strings.
     */
    @Override
    public String toString() {
        JSONObject json = (JSONObject) JSON.toJSON(this);
        json.remove("pageNumber");
        json.remove("pageSize");
        return JSON.toJSONString(json, SerializerFeature.MapSortField);
    }
}
