/*
 * Same rows and picture upload as QualItemAdapter, with nothing changed; only the type name
 * differs.
 */
package qualadapter;

import com.tordenex.mingo.bean.min_bean.qual.QualItemBean;

import java.util.List;

/**
 * 申请类型所需的资质项: 与 QualItemAdapter 相同的行
 */
public class QualListAdapter extends QualItemAdapter {

    public QualListAdapter(List<QualItemBean> data) {
        super(data);
    }
}
