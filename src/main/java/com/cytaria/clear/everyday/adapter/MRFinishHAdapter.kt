package com.cytaria.clear.everyday.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.bean.MRFinishhBean

/** The result screen's cards: the tool's name and a button (tv_btn) that opens it. */
class MRFinishHAdapter(data: MutableList<MRFinishhBean>) :
    BaseQuickAdapter<MRFinishhBean, BaseViewHolder>(R.layout.mr_item_finish, data) {

    init {
        addChildClickViewIds(R.id.tv_btn)
    }

    override fun convert(holder: BaseViewHolder, item: MRFinishhBean) {
        holder.setText(R.id.tv_name, toolNames[item.itemId] ?: "")
    }

    companion object {
        /** The tools by their result number (from_statu). */
        val toolNames = mapOf(1 to "病毒查杀", 2 to "超强省电", 4 to "深度清理", 5 to "微信专清", 7 to "手机加速", 11 to "电池降温")
    }
}
