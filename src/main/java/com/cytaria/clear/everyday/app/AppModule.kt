package com.cytaria.clear.everyday.app

import com.cytaria.clear.everyday.repository.MRFeedbackhRepository
import com.cytaria.clear.everyday.repository.MRMainhRepository
import com.cytaria.clear.everyday.repository.MRSplashhRepository
import com.cytaria.clear.everyday.repository.datasource.MRRemotehDataSource
import com.cytaria.clear.everyday.vm.MainViewModelMR
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { MRRemotehDataSource() }
    single { MRMainhRepository(get()) }
    single { MRFeedbackhRepository(get()) }
    single { MRSplashhRepository(get()) }
    viewModel { MainViewModelMR(get()) }
}
