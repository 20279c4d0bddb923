/*
 * Holds a remote data source for the splash flow but exposes no operations.
 */
package com.cytaria.clear.everyday.repository

import com.cytaria.clear.everyday.repository.datasource.MRRemotehDataSource

class MRSplashhRepository(private val splashDatasource: MRRemotehDataSource) {

}
