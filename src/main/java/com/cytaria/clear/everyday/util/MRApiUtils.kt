package com.cytaria.clear.everyday.util

import com.cytaria.clear.everyday.bean.base.MRResulthData
import java.io.IOException

/** Runs a request; a thrown exception (no server, a bad reply) comes back as an Error. */
suspend fun <T : Any?> safeApiCall(call: suspend () -> MRResulthData<T>): MRResulthData<T> {
    return try {
        call()
    } catch (e: Exception) {
        MRResulthData.Error(IOException("Network error: " + e.message, e))
    }
}
