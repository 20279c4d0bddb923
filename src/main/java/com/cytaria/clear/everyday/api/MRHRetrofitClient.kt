package com.cytaria.clear.everyday.api

import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.app.MRMyhApplication
import com.cytaria.clear.everyday.bean.MRFeedhbackBean
import com.cytaria.clear.everyday.bean.MRUpdatehBean
import com.cytaria.clear.everyday.bean.MRUpdatehRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface MRApihService {
    @POST("feedback")
    suspend fun getFeedResult(@Body bean: MRFeedhbackBean): MRApihResult<String>

    @POST("update")
    suspend fun getUpdate(@Body request: MRUpdatehRequest): MRApihResult<MRUpdatehBean>
}

/** The API server's client; its address is the api_base_url setting. */
class MRHRetrofitClient(type: Int) {
    val service: MRApihService = Retrofit.Builder()
        .baseUrl(MRMyhApplication.CONTEXT.getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MRApihService::class.java)
}
