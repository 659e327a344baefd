/*
 * Checks the JSON query that GoodsQueryBuilder.buildQuery makes from a page number and a
 * GoodsWords filter. A set clinic category forces columnType to 0 whatever was asked, a negative
 * label id is left out, no pharmaCategoryId key appears, and the page size is 40.
 */
package app.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordenex.mingo.bean.common.GoodsWords;

import org.junit.Test;

public class GoodsQueryBuilderTest {

    @Test
    public void dropsNegativeIdsAndForcesColumnZeroForClinicCategory() {
        GoodsWords words = new GoodsWords();
        words.columnType = 3;
        words.newCategoryLabelId = 7;
        words.clinicCategoryId = 5;
        JSONObject query = JSON.parseObject(GoodsQueryBuilder.buildQuery(2, words));

        assertFalse(query.containsKey("pharmaCategoryId"));
        assertEquals(7, query.getIntValue("newCategoryLabelId"));
        assertEquals(0, query.getIntValue("columnType"));
        assertEquals(2, query.getIntValue("pageNumber"));
        assertEquals(40, query.getIntValue("pageSize"));

        // The same words object is reused: clearing the clinic category lets columnType 3 through,
        // and label id -1 checks that negative ids are dropped.
        words.clinicCategoryId = 0;
        words.columnType = 3;
        words.newCategoryLabelId = -1;
        query = JSON.parseObject(GoodsQueryBuilder.buildQuery(1, words));
        assertEquals(3, query.getIntValue("columnType"));
        assertFalse(query.containsKey("newCategoryLabelId"));
    }
}
