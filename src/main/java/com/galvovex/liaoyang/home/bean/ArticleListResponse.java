package com.galvovex.liaoyang.home.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List answers of the server: {"list":[{...}]}, each row read as strings.
 */
public class ArticleListResponse {
    public ArrayList<HashMap<String, String>> list;
}
