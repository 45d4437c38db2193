package com.galvovex.liaoyang.digital.data;

import com.galvovex.liaoyang.digital.api.EpaperApi;

/**
 * The e-paper service under the name PaperListFragment uses: getInstance() and every method are
 * EpaperApi's, so both names share one instance and one cache.
 */
public class EpaperDataService extends EpaperApi {
    private EpaperDataService() {
    }
}
