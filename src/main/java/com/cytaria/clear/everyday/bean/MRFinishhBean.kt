package com.cytaria.clear.everyday.bean

/** A result-screen card; itemId is the result number of the tool it recommends. */
class MRFinishhBean(val itemType: Int) {
    var itemId = 0
}
