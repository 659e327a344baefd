package app.goods;

import com.tordenex.mingo.bean.common.GoodsWords;

import java.util.Map;

import com.tordenex.mingo.tools.JsonUtils;

public class GoodsQueryBuilder {
    /**
     * Mutates the passed GoodsWords. Page size is fixed at 40. A clinic category forces columnType
     * 0.
     */
    public static String buildQuery(int pageNumber, GoodsWords s) {
        if (s.clinicCategoryId > 0) {
            s.columnType = 0;
        }
        s.pageSize = 40;
        s.pageNumber = pageNumber;
        String json = JsonUtils.toJson(s);
        // The object is round-tripped through JSON into a map so that negative ids can be omitted
        // instead of sent.
        Map<String, Object> map = (Map<String, Object>) JsonUtils.parse(json);
        if (s.pharmaCategoryId < 0) {
            map.remove("pharmaCategoryId");
        }
        if (s.newCategoryLabelId < 0) {
            map.remove("newCategoryLabelId");
        }
        return JsonUtils.toJson(map);
    }
}
