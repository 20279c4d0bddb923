/*
 * Fetches feedback and update-status results from a remote service as MRResulthData: each public
 * method passes its matching request function to safeApiCall, and each request function builds a
 * client, makes one service call and maps the reply code.
 */
package com.cytaria.clear.everyday.repository.datasource

import com.cytaria.clear.everyday.api.MRApihResult
import com.cytaria.clear.everyday.api.MRHRetrofitClient
import com.cytaria.clear.everyday.bean.MRFeedhbackBean
import com.cytaria.clear.everyday.bean.MRUpdatehBean
import com.cytaria.clear.everyday.bean.MRUpdatehRequest
import com.cytaria.clear.everyday.bean.base.MRResulthData
import com.cytaria.clear.everyday.util.safeApiCall
import java.io.IOException

class MRRemotehDataSource {

    suspend fun feedback(bean: MRFeedhbackBean): MRResulthData<String> {
        return safeApiCall(call = { requestFeedback(bean) })
    }

    suspend fun getUpdateStatu(request: MRUpdatehRequest): MRResulthData<MRUpdatehBean> {
        return safeApiCall(call = { updateStatu(request) })
    }

    suspend fun requestFeedback(bean: MRFeedhbackBean): MRResulthData<String> {
        // A new client is built on every call, so no service instance is kept between requests.
        val service = MRHRetrofitClient(2).service
        val result: MRApihResult<String> = service.getFeedResult(bean)
        // Only a code of exactly 200 counts as success, and its data is passed on unchanged. Any
        // other code becomes an Error whose message is the server message appended straight after
        // the fixed text.
        return if (result.code== 200) {
            MRResulthData.Success(result.data)
        } else {
            MRResulthData.Error(IOException("Failed to get feedback" + result.message))
        }
    }


    suspend fun updateStatu(request: MRUpdatehRequest): MRResulthData<MRUpdatehBean> {
        val service = MRHRetrofitClient(2).service
        val result: MRApihResult<MRUpdatehBean> = service.getUpdate(request)
        // This uses the same 200 rule as requestFeedback.
        return if (result.code== 200) {
            MRResulthData.Success(result.data)
        } else {
            MRResulthData.Error(IOException("Failed to ad" + result.message))
        }
    }
}
