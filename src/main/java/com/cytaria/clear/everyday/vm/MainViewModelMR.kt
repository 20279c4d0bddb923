package com.cytaria.clear.everyday.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytaria.clear.everyday.bean.MRUpdatehBean
import com.cytaria.clear.everyday.bean.MRUpdatehRequest
import com.cytaria.clear.everyday.bean.base.MRResulthData
import com.cytaria.clear.everyday.repository.MRMainhRepository
import kotlinx.coroutines.launch

class MainViewModelMR(private val repository: MRMainhRepository) : ViewModel() {
    /** The update status of the last check. */
    val data = MutableLiveData<MRResulthData<MRUpdatehBean>>()

    fun getUpdate(request: MRUpdatehRequest) {
        viewModelScope.launch { data.value = repository.getUpdate(request) }
    }
}
