/*
 * Fetches update information by handing an MRUpdatehRequest to the remote data source's
 * getUpdateStatu call and returning its typed result to the suspending caller.
 */
package com.cytaria.clear.everyday.repository

import com.cytaria.clear.everyday.bean.MRUpdatehBean
import com.cytaria.clear.everyday.bean.MRUpdatehRequest
import com.cytaria.clear.everyday.bean.base.MRResulthData
import com.cytaria.clear.everyday.repository.datasource.MRRemotehDataSource

class MRMainhRepository(
        private val mainDatasource: MRRemotehDataSource
) {

    suspend fun getUpdate(
        request: MRUpdatehRequest
    ): MRResulthData<MRUpdatehBean> {
        val data = mainDatasource.getUpdateStatu(request)
        if (data is MRResulthData.Success) {
        }
        // The object is returned unchanged for every outcome, so callers check Success themselves.
        return data
    }
}
