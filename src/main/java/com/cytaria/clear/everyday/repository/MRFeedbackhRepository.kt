/*
 * Passes a feedback bean to the remote data source in a suspending call and returns that source's
 * string result to the caller.
 */
package com.cytaria.clear.everyday.repository

import com.cytaria.clear.everyday.bean.MRFeedhbackBean
import com.cytaria.clear.everyday.bean.base.MRResulthData
import com.cytaria.clear.everyday.repository.datasource.MRRemotehDataSource

class MRFeedbackhRepository(private val feedbackDatasource: MRRemotehDataSource) {

    suspend fun feedback(
        bean: MRFeedhbackBean
    ): MRResulthData<String> {
        val data = feedbackDatasource.feedback(bean)
        if (data is MRResulthData.Success) {
        }
        // The result is returned as received, whether or not it is a Success, so callers must
        // branch on its type themselves.
        return data
    }
}
