/*
 * Renders a sectioned list of home functions: header rows show a section title, and item rows show
 * a function's name with its icon drawn above the text. Each row is an IndexSectionBean, and
 * whether it holds header text or a wrapped IndexViewBean decides which of the two layouts the
 * base adapter uses.
 */
package com.velviro.partybuild.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.R;
import com.velviro.partybuild.bean.IndexSectionBean;
import com.velviro.partybuild.bean.IndexViewBean;

import java.util.List;

public class IndexAdapter extends BaseSectionQuickAdapter<IndexSectionBean,BaseViewHolder> {
    public IndexAdapter(int layoutResId, int sectionHeadResId, List<IndexSectionBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, IndexSectionBean item) {
        helper.setText(R.id.id_tv_levelName,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexSectionBean item) {
        // Only item rows reach this method, so t holds an IndexViewBean. Its functionPics value is
        // passed to ContextCompat.getDrawable as a drawable resource id.
        IndexViewBean bean = item.t;
        helper.setText(R.id.id_tvIndex,bean.getFunctionName());
        ((TextView)helper.getView(R.id.id_tvIndex)).setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(mContext,bean.getFunctionPics()),null,null);
    }
}
