/*
 * Builds the JSON body for a paged goods query from a GoodsWords filter. It writes the paging
 * fields into the caller's object and drops negative category ids from the output.
 */
package app.goods;

import com.tordenex.mingo.bean.common.GoodsWords;

import java.util.Map;

import com.tordenex.mingo.tools.JsonUtils;

public class GoodsQueryBuilder {
    public static String buildQuery(int pageNumber, GoodsWords words) {
        if (words.clinicCategoryId > 0) {
            words.columnType = 0;
        }
        words.pageSize = 40;
        words.pageNumber = pageNumber;
        String json = JsonUtils.toJson(words);
        // Round-trips through a map so keys can be removed from the output without touching the
        // object's fields.
        Map<String, Object> map = (Map<String, Object>) JsonUtils.parse(json);
        if (words.pharmaCategoryId < 0) {
            map.remove("pharmaCategoryId");
        }
        if (words.newCategoryLabelId < 0) {
            map.remove("newCategoryLabelId");
        }
        return JsonUtils.toJson(map);
    }
}
