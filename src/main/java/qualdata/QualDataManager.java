/*
 * Singleton, created when the class loads, that keeps the last QualBean passed to
 * saveQualification and looks up its qualification lists by a numeric type. Both getters go
 * through find, which turns the int into a string map key and returns a new empty list when there
 * is no saved bean, no map or no entry. A later saveQualification replaces the bean for all later
 * lookups.
 */
package qualdata;

import com.tordenex.mingo.bean.min_bean.qual.QualBean;
import com.tordenex.mingo.bean.min_bean.qual.QualItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资质数据: 保存最近读到的用户资质, 按主体类型 / 申请类型给出所需的资质项
 */
public class QualDataManager {
    private static final QualDataManager instance = new QualDataManager();
    private QualBean qualification;

    public static QualDataManager getInstance() {
        return instance;
    }

    public void saveQualification(QualBean bean) {
        qualification = bean;
    }

    /**
     * 申请类型 applyType 所需的资质项; 还没有资质数据时为空列表
     */
    public List<QualItemBean> getAuthQualList(int applyType) {
        return find(qualification == null ? null : qualification.authQualify, applyType);
    }

    /**
     * 主体类型 userType 所需的资质项 (1 药店, 2 诊所, 3 连锁公司, 4 商业公司)
     */
    public List<QualItemBean> getUserQualList(int userType) {
        return find(qualification == null ? null : qualification.userQualify, userType);
    }

    private static List<QualItemBean> find(Map<String, List<QualItemBean>> map, int type) {
        List<QualItemBean> list = map == null ? null : map.get(String.valueOf(type));
        // A found list is returned as stored, so a caller's changes reach the saved data; the
        // empty fallback is a fresh list on each call.
        return list == null ? new ArrayList<>() : list;
    }
}
