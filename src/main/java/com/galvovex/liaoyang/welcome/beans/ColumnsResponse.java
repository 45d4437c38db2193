package com.galvovex.liaoyang.welcome.beans;

import com.galvovex.liaoyang.bean.Column;

import java.util.ArrayList;

/**
 * Answer of api/getColumns and api/getSubColumns: {"columns":[Column...]}.
 */
public class ColumnsResponse {
    public ArrayList<Column> columns;
}
