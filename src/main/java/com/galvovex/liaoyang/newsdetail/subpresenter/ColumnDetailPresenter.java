package com.galvovex.liaoyang.newsdetail.subpresenter;

import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.newsdetail.presenter.DetailPresenter;

/** An article of a column page (blog, ask-gov ...): loaded with that column's id. */
public class ColumnDetailPresenter extends DetailPresenter {

    public ColumnDetailPresenter(Column column, int newsId) {
        super(column.getColumnId(), newsId, false, false);
    }
}
